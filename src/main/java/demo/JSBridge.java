/*
 * Each call into the game builds one fixed line of script, so the game must define
 * window.PlatformUtil with these functions. Script calls run on whatever thread calls them, while
 * hideSplash alone moves its work to the main thread.
 */
package demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import layaair.game.browser.ConchJNI;

/**
 * Calls between the game's JS and the activity. Calls to the game go through ConchJNI.RunJS.
 */
public class JSBridge {

    /**
     * Bound to the main looper when the class loads, so anything posted here runs on the UI thread
     * whichever thread posts it.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static Activity mMainActivity = null;

    public static void reportAnalyise(String event, String params) {
        // event goes inside single quotes and params is pasted in unchanged, so params must
        // already be a script value: reportAnalyise("x", "{}") runs
        // window.PlatformUtil.reportAnalyise('x',{}).
        ConchJNI.RunJS("window.PlatformUtil.reportAnalyise('" + event + "'," + params + ")");
    }

    public static void loadImgSuccess() {
        ConchJNI.RunJS("window.PlatformUtil.loadImgSuccess()");
    }

    public static void loadImgFail() {
        ConchJNI.RunJS("window.PlatformUtil.loadImgFail()");
    }

    public static void loadRewardSuccess() {
        ConchJNI.RunJS("window.PlatformUtil.loadRewardSuccess()");
    }

    public static void loadRewardFail() {
        ConchJNI.RunJS("window.PlatformUtil.loadRewardFail()");
    }

    public static void setOffLine() {
        ConchJNI.RunJS("window.PlatformUtil.setOffLine()");
    }

    /**
     * Called by the game once it has loaded; closes the startup splash on the main thread.
     */
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // splashDialog is null until the activity has made its splash, and in that case
                // the call does nothing.
                if (MainActivity.splashDialog != null) MainActivity.splashDialog.dismissSplash();
            }
        });
    }
}
