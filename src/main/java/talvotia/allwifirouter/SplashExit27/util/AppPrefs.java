/*
 * A thin wrapper over the private app_prefs file. Every getInstance call builds a new wrapper, but
 * all of them read and write the same preferences, so a value written through one is seen by any
 * other.
 */
package talvotia.allwifirouter.SplashExit27.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the app's SharedPreferences.
 */
public class AppPrefs {
    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    /** Returns "" when the key is absent. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is stored before putString returns and a test
        // can read it right away.
        prefs.edit().putString(key, value).commit();
    }
}
