/*
 * Runs on the main handler after IconAd builds its view. It detaches the view from any previous
 * parent, hands it to the listener and reports a show.
 */
package app.task;

import android.view.ViewGroup;

class IconShowTask implements Runnable {

    final IconAd owner;

    IconShowTask(IconAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A View can have only one parent, so the view is removed first so that the listener can
        // add it to its own container.
        ViewGroup parent = (ViewGroup) owner.iconView.getParent();
        if (parent != null) {
            parent.removeView(owner.iconView);
        }
        if (owner.adData == null) {
            return;
        }
        // The listener is not null-checked here, because IconAd posts this task only when one is
        // set.
        try {
            // 展示，计算
            TaskLog.log(AdConstants.SOURCE, AdConstants.ICON, null, "show==>" + owner.adData.pkgname);

            // 回调中的show操作后置
            owner.listener.onAdViewLoaded(owner, owner.iconView);

            // 上报
            if (AdDebug.reportEnabled) {
                AdReporter
                        .report(AdConstants.ICON, null, AdReporter.SHOW, owner.adData);
            }

        } catch (Exception e) {
            TaskLog.error(e);
        }
    }
}
