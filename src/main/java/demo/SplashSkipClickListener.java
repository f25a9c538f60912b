/*
 * Skip-button handler for the native splash. If an ad is held, it cancels and clears the countdown
 * timer and task so no later tick runs, destroys the ad and hides the splash view, leaving the
 * countdown labels as they were.
 */
package demo;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {

    final SplashFeedListener feedListener;

    SplashSkipClickListener(final SplashFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onClick(View view) {
        if (feedListener.mainActivity.splashNativeAd != null) {
            if (feedListener.mainActivity.splashTimer != null) {
                feedListener.mainActivity.splashTimer.cancel();
                feedListener.mainActivity.splashTimer = null;
            }
            if (feedListener.mainActivity.splashTimerTask != null) {
                feedListener.mainActivity.splashTimerTask.cancel();
                feedListener.mainActivity.splashTimerTask = null;
            }
            feedListener.mainActivity.splashNativeAd.destroy();
            feedListener.mainActivity.splashView.setVisibility(View.INVISIBLE);
        }
    }
}
