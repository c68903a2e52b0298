// Stand-in for the LayaAir engine's native bridge (not served here): there is no JS runtime, so
// RunJS writes the script that JS would run to the log (tag "ConchJNI").
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
