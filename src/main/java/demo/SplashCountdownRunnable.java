/*
 * Runs one countdown tick for the native splash on the handler's thread. It decrements the shared
 * counter and shows it. At zero it cancels and clears the timer and task, swaps the countdown
 * labels for labelJump, destroys the splash ad and hides the splash view. For example, starting at
 * 5, the ticks show 4, 3, 2, 1 and 0, and the fifth tick closes the splash.
 */
package demo;

import android.view.View;

class SplashCountdownRunnable implements Runnable {

    final SplashCountdownTask countdownTask;

    SplashCountdownRunnable(final SplashCountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        countdownTask.labelJump2.setText(String.valueOf(--countdownTask.feedListener.mainActivity.splashCountdown));
        if (countdownTask.feedListener.mainActivity.splashCountdown <= 0) {
            if (countdownTask.feedListener.mainActivity.splashTimer != null) {
                countdownTask.feedListener.mainActivity.splashTimer.cancel();
                countdownTask.feedListener.mainActivity.splashTimer = null;
            }
            if (countdownTask.feedListener.mainActivity.splashTimerTask != null) {
                countdownTask.feedListener.mainActivity.splashTimerTask.cancel();
                countdownTask.feedListener.mainActivity.splashTimerTask = null;
            }
            countdownTask.labelJump2.setVisibility(View.INVISIBLE);
            countdownTask.labelJump1.setVisibility(View.INVISIBLE);
            countdownTask.labelJump.setVisibility(View.VISIBLE);

            countdownTask.feedListener.mainActivity.splashNativeAd.destroy();
            countdownTask.feedListener.mainActivity.splashView.setVisibility(View.INVISIBLE);
        }
    }
}
