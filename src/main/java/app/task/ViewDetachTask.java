/*
 * Removes the AdContainer's view from any current parent, then passes it to the listener through
 * onAdViewLoaded.
 */
package app.task;

import android.view.ViewGroup;

class ViewDetachTask implements Runnable {

  final AdContainer owner;

  ViewDetachTask(AdContainer owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ViewGroup parent = (ViewGroup) owner.view.getParent();
    if (parent != null) {
      parent.removeView(owner.view);
    }
    // The listener is called without a null check, so it must be set before this task runs.
    owner.listener.onAdViewLoaded(owner, owner.view);
  }

}
