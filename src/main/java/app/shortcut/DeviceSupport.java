/*
 * Decides for each plugin package whether this device can offer that plugin, using system
 * properties, a package signature check, a stored flag and a thermistor probe. Costly results are
 * cached in static fields or, for the thermal plugin, stored through ListSorter, so later calls
 * skip the probe. Unknown package names are always treated as supported.
 */
package app.shortcut;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.toolbar.AppLog;
import app.prefs.ListSorter;

import com.samsung.android.os.SemTemperatureManager;

public abstract class DeviceSupport {

    public static final boolean supportsLrp = true;

    public static final boolean atLeastS = true;

    public static final boolean atLeastT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /**
     * -1 means not yet measured; after measuring, 1 marks a low-RAM device and 0 a device with
     * enough memory.
     */
    public static int lowRamState = -1;
    /**
     * Stays -1 until isFileGuardianSupported first reads the property; later calls reuse the
     * parsed value.
     */
    public static int firstApiLevel = -1;

    public static boolean isFileGuardianSupported(Context context) {
        if (firstApiLevel == -1) {
            String value = UtilityHelper.getSystemProperty("ro.product.first_api_level", "0");
            // A missing property yields 0, which passes the final check; a non-numeric value makes
            // parseInt throw.
            firstApiLevel = Integer.parseInt(value);
        }
        if (DeviceSupport.atLeastS && !PluginInstaller.isPackageInstalled("com.android.samsung.icebox", context.getPackageManager())) {
            AppLog.debug("GalaxyLabs", "isSupportFileGuardian  AT_LEAST_S =" + DeviceSupport.atLeastS + "not installed >> hide FG");
            return false;
        }
        // Only devices that first shipped at API 29 or lower qualify: 29 gives true and 30 gives
        // false.
        return firstApiLevel <= 29;
    }

    public static boolean isPluginSupported(Context context, String packageName) {

        switch (packageName) {
            case "com.android.samsung.icebox":
                return isFileGuardianSupported(context);
            case "com.samsung.android.thermalguardian":
                if (!DeviceSupport.supportsLrp) {
                    return false;
                }
                // Only positive results are stored, so a device without the sensor is probed again
                // on every call.
                if (ListSorter.getFlag(context, "key_support_thermal_guardian")) {
                    return true;
                }
                boolean supportThermistor = SemTemperatureManager.getThermistor(9) != null;
                AppLog.debug("GalaxyLabs", "supportThermistor: SUPPORT_LRP " + supportThermistor);
                if (supportThermistor) {
                    ListSorter.setFlag(context, "key_support_thermal_guardian");
                }
                return supportThermistor;
            case "com.android.samsung.batteryusage":
                if (DeviceSupport.supportsLrp) {
                    return true;
                }
                if (lowRamState == -1) {
                    ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                    ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(outInfo);
                    // Devices with less than 3 GB of RAM count as low-RAM
                    lowRamState = (outInfo.totalMem / 1024L) < 3145728L ? 1 : 0;
                    AppLog.debug("GalaxyLabs", "IS_LOW_RAM_DEVICE " + lowRamState);
                }
                return lowRamState == 0;

        }
        return true;
    }
}
