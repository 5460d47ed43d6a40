package update;

import android.content.Context;

import app.toolbar.AppLog;

/**
 * Keeps the About page's last update-check result code ("0", "1", "2", or "-1" for a failure),
 * which the page redraws from after recreation and which makes the next start check again after a
 * failure.
 */
public final class UpdateStateStore {

    private UpdateStateStore() {
    }

    public static void saveResultCode(Context context, String resultCode) {
        AppLog.getPrefs(context).edit().putString("key_last_update_result_code", resultCode).apply();
    }
}
