// Stand-in for the vendor platform's persona (work profile / Secure Folder) service, com.samsung.android.knox.SemPersonaManager.
package com.samsung.android.knox;

import android.content.Context;

public class SemPersonaManager {
    /** The Secure Folder's user id; this device has no Secure Folder, so 0 (no user). */
    public static int getSecureFolderId(Context context) {
        return 0;
    }
}
