/*
 * Static holder for the shared IDataManager; getInstance returns null until setInstance has run.
 */
package com.android.samsung.utilityapp.app.data;

public class DataManagerDI {
    private static IDataManager sDataManager;

    public static IDataManager getInstance() {
        return sDataManager;
    }

    public static void setInstance(IDataManager dataManager) {
        sDataManager = dataManager;
    }
}
