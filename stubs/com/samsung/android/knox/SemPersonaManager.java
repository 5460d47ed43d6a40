// Stand-in for the vendor platform's persona (work profile / Secure Folder) service, com.samsung.android.knox.SemPersonaManager.
package com.samsung.android.knox;

import android.content.Context;
import android.os.SystemProperties;

public class SemPersonaManager {
    /**
     * The Secure Folder's user id, which the device gives in the system property
     * "ro.sem.secure_folder_id"; 0 (no user) where it has no Secure Folder (not set).
     */
    public static int getSecureFolderId(Context context) {
        return SystemProperties.getInt("ro.sem.secure_folder_id", 0);
    }
}
