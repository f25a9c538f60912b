// Stand-in for the LayaAir engine's JS bridge (the real engine is not rebuilt): each script that
// the app hands to the game is logged, so that a run sees every call.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {

    /**
     * Only logs; LayaAir evaluates the script in the game.
     */
    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS " + script);
    }
}
