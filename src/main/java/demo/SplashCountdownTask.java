/*
 * Timer task that the native splash countdown fires every second. It only posts a
 * SplashCountdownRunnable to JSBridge's handler, because the Timer's own thread must not touch
 * views, and it holds the three countdown labels for that runnable.
 */
package demo;

import android.widget.TextView;

import java.util.TimerTask;

class SplashCountdownTask extends TimerTask {

    final SplashFeedListener feedListener;
    final TextView labelJump2;
    final TextView labelJump1;
    final TextView labelJump;

    SplashCountdownTask(final SplashFeedListener feedListener,
                        final TextView labelJump2,
                        final TextView labelJump1,
                        final TextView labelJump) {
        this.feedListener = feedListener;
        this.labelJump2 = labelJump2;
        this.labelJump1 = labelJump1;
        this.labelJump = labelJump;

    }

    @Override
    public void run() {
        // 倒计时在主线程更新界面
        JSBridge.m_Handler.post(new SplashCountdownRunnable(this));
    }
}
