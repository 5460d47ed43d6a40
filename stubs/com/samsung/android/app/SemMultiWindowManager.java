// Stand-in for the vendor platform's multi-window service (com.samsung.android.app.SemMultiWindowManager, not in the public SDK).
package com.samsung.android.app;

public class SemMultiWindowManager {
    /** The vendor multi-window mode; 0 is the plain single-window mode, the only one this device has. */
    public int getMode() {
        return 0;
    }
}
