// Stand-in for the vendor platform's temperature service (com.samsung.android.os.SemTemperatureManager, not in the public SDK).
package com.samsung.android.os;

import android.os.SystemProperties;

public final class SemTemperatureManager {
    private SemTemperatureManager() {
    }

    /**
     * The vendor thermistor of the given type: the device names it in the system property
     * "ro.sem.thermistor.TYPE" (e.g. ro.sem.thermistor.9=AP); null where it has none (not set).
     */
    public static Object getThermistor(int type) {
        String name = SystemProperties.get("ro.sem.thermistor." + type, "");
        return name.isEmpty() ? null : name;
    }
}
