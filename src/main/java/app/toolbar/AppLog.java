package app.toolbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.analytics.EventLogger;

/**
 * The app's logger and the holder of its two preference files: {@link #getUtilityPreferences} is "utility_preference"
 * (the home screen's file), the other getters the app's default file ("<package>_preferences", as
 * PreferenceManager names it), which the About pages use. The code calls the logger under several
 * names (d/debug/logDebug/D, i/info, w/warn, e/error, v/verbose/logVerbose); each writes one line to
 * the system log.
 */
public final class AppLog {
    public static final String PREFERENCE_FILE = "utility_preference";

    /** The analytics event logger the Application installs; read by the screens that send events. */
    public static EventLogger eventLogger;

    private AppLog() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences preferences(Context context) {
        return getPrefs(context);
    }

    public static SharedPreferences getUtilityPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void log(String msg) {
        Log.i("GalaxyLabs", msg);
    }
}
