// Stand-in for the vendor platform's temperature service (com.samsung.android.os.SemTemperatureManager, not in the public SDK).
package com.samsung.android.os;

public final class SemTemperatureManager {
    private SemTemperatureManager() {
    }

    /** The vendor thermistor of the given type; this device has none, so null. */
    public static Object getThermistor(int type) {
        return null;
    }
}
