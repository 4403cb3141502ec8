/*
 * Forwards view clicks to IconAd.onClick and ignores the clicked View.
 */
package app.task;

import android.view.View;

class IconClickListener implements View.OnClickListener {

    final IconAd owner;

    IconClickListener(IconAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onClick();
    }
}
