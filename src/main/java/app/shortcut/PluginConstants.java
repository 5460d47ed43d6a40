/*
 * Holds lookup tables for the seven known plugin packages, plus the two prefixes for building
 * store links. The tables map each package name to its shortcut icon, title string, description
 * string and list position. Interface fields are implicitly public static final, so each table is
 * built once by its private static factory when the interface is first initialized. After that,
 * every user shares it.
 */
package app.shortcut;

import com.android.samsung.utilityapp.R;

public interface PluginConstants {
    /**
     * The same package-to-icon pairs are hard-coded again in the switch of
     * UtilityHelper.createShortcut, so a new plugin needs an entry in both places.
     */
    PackageIntMap iconResIds = createIconResIds();

    private static PackageIntMap createIconResIds() {
        PackageIntMap result = new PackageIntMap();
        result.put("com.android.samsung.icebox", R.drawable.shortcut_ic_galaxylab_filequardian);
        result.put("com.android.samsung.batteryusage", R.drawable.shortcut_ic_galaxylab_bug_report);
        result.put("com.samsung.android.statsd", R.drawable.shortcut_ic_galaxylab_battery);
        result.put("com.samsung.android.appbooster", R.drawable.shortcut_ic_galaxylab_appbooster);
        result.put("com.samsung.android.thermalguardian", R.drawable.shortcut_ic_galaxylab_thermalguardian);
        result.put("com.samsung.android.memoryguardian", R.drawable.shortcut_ic_galaxylab_memoryguardian);
        result.put("com.samsung.android.mediaguardian", R.drawable.shortcut_ic_galaxylab_mediaguardian);
        return result;
    }

    /**
     * Every table keys the same seven packages, so a package found in one is found in all of them.
     */
    PackageIntMap labelResIds = createLabelResIds();

    private static PackageIntMap createLabelResIds() {
        PackageIntMap result = new PackageIntMap();
        result.put("com.android.samsung.icebox", R.string.plugin_name_title_padapp);
        result.put("com.android.samsung.batteryusage", R.string.plugin_name_title_battery_deck);
        result.put("com.samsung.android.statsd", R.string.plugin_name_title_battery_utility);
        result.put("com.samsung.android.appbooster", R.string.plugin_name_title_app_booster);
        result.put("com.samsung.android.thermalguardian", R.string.plugin_name_title_thermal_guardian);
        result.put("com.samsung.android.memoryguardian", R.string.plugin_name_title_memory_guardian);
        result.put("com.samsung.android.mediaguardian", R.string.plugin_name_title_media_guardian);
        return result;
    }

    /**
     * Completed by appending a package name directly, e.g. storeUrlPrefix +
     * "com.samsung.android.appbooster", to form the store deep link that
     * UtilityHelper.openAppStore opens.
     */
    String storeUrlPrefix = createStoreUrlPrefix();

    private static String createStoreUrlPrefix() {
        return "samsungapps://ProductDetail/";
    }

    /**
     * Web counterpart of storeUrlPrefix, also completed by appending the package name.
     */
    String webUrlPrefix = createWebUrlPrefix();

    private static String createWebUrlPrefix() {
        return "https://apps.samsung.com/appquery/appDetail.as?appId=";
    }

    PackageIntMap descriptionResIds = createDescriptionResIds();

    private static PackageIntMap createDescriptionResIds() {
        PackageIntMap result = new PackageIntMap();
        result.put("com.android.samsung.icebox", R.string.plugin_name_desc_padapp);
        result.put("com.android.samsung.batteryusage", R.string.plugin_name_desc_battery_deck);
        result.put("com.samsung.android.statsd", R.string.plugin_name_desc_battery_utility);
        result.put("com.samsung.android.appbooster", R.string.plugin_name_desc_app_booster);
        result.put("com.samsung.android.thermalguardian", R.string.plugin_name_desc_thermal_guardian);
        result.put("com.samsung.android.memoryguardian", R.string.plugin_name_desc_memory_guardian);
        result.put("com.samsung.android.mediaguardian", R.string.plugin_name_desc_media_guardian);
        return result;
    }

    /**
     * Indexes 0 to 6 run in the same order as the entries of the other tables.
     */
    PackageIntMap pluginIndexes = createPluginIndexes();

    private static PackageIntMap createPluginIndexes() {
        PackageIntMap result = new PackageIntMap();
        result.put("com.android.samsung.icebox", 0);
        result.put("com.android.samsung.batteryusage", 1);
        result.put("com.samsung.android.statsd", 2);
        result.put("com.samsung.android.appbooster", 3);
        result.put("com.samsung.android.thermalguardian", 4);
        result.put("com.samsung.android.memoryguardian", 5);
        result.put("com.samsung.android.mediaguardian", 6);
        return result;
    }
}
