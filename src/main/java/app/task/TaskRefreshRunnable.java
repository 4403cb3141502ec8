/*
 * Closes the task dialog when run. handleHomeInterstitial posts it with an 8000 ms delay. Failures
 * are logged rather than thrown.
 */
package app.task;

class TaskRefreshRunnable implements Runnable {

    final OfferModuleManager manager;

    TaskRefreshRunnable(OfferModuleManager offermodulemanager) {
        manager = offermodulemanager;
    }

    @Override
    public void run() {
        try {
            TaskStatusManager.getInstance().closeDialog();
        } catch (Exception e) {
            TaskLog.logException(e);
        }
    }
}
