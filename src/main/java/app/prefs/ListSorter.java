/*
 * Reads and writes the home screen's "utility_preference" file. setFlag only ever writes true, and
 * nothing here clears a flag. The news list is kept as a string set, so saving drops duplicates
 * and the order. getBooleanFlag, setBooleanFlag, loadInstalledPackages and saveInstalledPackages
 * are aliases over the same keys.
 */
package app.prefs;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.toolbar.AppLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Preference helper over "utility_preference": boolean flags, and the "news" list of plugin
 * packages that show the "new" badge (added and removed by the plugins' broadcasts).
 */
public final class ListSorter {
    private static final String KEY_NEWS_PACKAGES = "key_inner_app_news";

    private ListSorter() {
    }

    public static boolean getFlag(Context context, String key) {
        // A key that was never set reads false.
        return AppLog.getUtilityPreferences(context).getBoolean(key, false);
    }

    public static void setFlag(Context context, String key) {
        AppLog.getUtilityPreferences(context).edit().putBoolean(key, true).apply();
    }

    public static boolean getBooleanFlag(Context context, String key) {
        return getFlag(context, key);
    }

    public static void setBooleanFlag(Context context, String key) {
        setFlag(context, key);
    }

    public static ArrayList<String> load(Context context) {
        // A missing key gives an empty list. The list order follows the set's iteration and is not
        // stable.
        return new ArrayList<>(AppLog.getUtilityPreferences(context).getStringSet(KEY_NEWS_PACKAGES, new HashSet<>()));
    }

    public static void save(Context context, List<String> packages) {
        // apply() updates the in-memory copy at once and writes the file later, so a load right
        // after sees the new set.
        AppLog.getUtilityPreferences(context).edit().putStringSet(KEY_NEWS_PACKAGES, new HashSet<>(packages)).apply();
    }

    public static ArrayList<String> loadInstalledPackages(Context context) {
        return load(context);
    }

    public static void saveInstalledPackages(Context context, List<String> packages) {
        save(context, packages);
    }

    public static int checkPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
