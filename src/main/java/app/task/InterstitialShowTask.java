package app.task;

/**
 * Shows the interstitial of the given page on its own thread.
 */
class InterstitialShowTask implements Runnable {
    /**
     * Created only when the interstitial is not null, so run can use it directly.
     */
    final FineInterstitialAd ad;
    final String pageName;

    InterstitialShowTask(FineInterstitialAd ad, String pageName) {
        this.ad = ad;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        ad.interstitial.show(pageName);
    }
}
