// Stand-in for the LayaAir engine (the real engine is not rebuilt): a plain view stands for the
// game's surface, and the lifecycle calls only set and log the engine's state.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {

    static final String TAG = "LayaGameEngine";

    final Context context;
    public IPluginRuntimeProxy runtimeProxy;
    public final HashMap<String, String> options = new HashMap<>();
    /**
     * created, init, paused, resumed or destroyed.
     */
    public String state = "created";
    TextView view;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        runtimeProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int type) {
        // Unlike LayaAir, which loads and runs the game at gameUrl, init here only builds a
        // labelled view and reads no other option.
        view = new TextView(context);
        view.setText("LayaAir " + options.get("gameUrl"));
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(20, 40, 80));
        view.setGravity(Gravity.CENTER);
        setState("init");
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        setState("paused");
    }

    @Override
    public void game_plugin_onResume() {
        setState("resumed");
    }

    @Override
    public void game_plugin_onDestory() {
        setState("destroyed");
    }

    void setState(String state) {
        this.state = state;
        Log.i(TAG, "engine " + state);
    }
}
