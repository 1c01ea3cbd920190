package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's ExportJavaFunction, which no registry serves. Where the engine
 * hands a value to the JS listening on a key, this logs the key and the value under the tag
 * ExportJavaFunction, so a run or a test reads what JS would get.
 */
public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String key, String value) {
        Log.i("ExportJavaFunction", key + " " + value);
    }
}
