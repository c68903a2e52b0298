// Stand-in for the LayaAir engine (not served here): it runs no game. It writes the options and
// the life-cycle calls that it is handed to the log (tag "GameEngine") and shows a plain View.
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final View mView;

    public GameEngine(Context context) {
        mView = new View(context);
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        Log.i(TAG, "runtime proxy " + proxy.getClass().getName());
    }

    public void game_plugin_set_option(String key, String value) {
        Log.i(TAG, "option " + key + "=" + value);
    }

    public void game_plugin_init(int threadMode) {
        Log.i(TAG, "init " + threadMode);
    }

    public View game_plugin_get_view() {
        return mView;
    }

    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestroy");
    }
}
