// Stand-in for the vendor app-sleep service's blocked state, read from the same store as SleepManager.
package app.toolbar;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppStateChecker {
    private AppStateChecker() {
    }

    public static boolean isStateBlocked(Context context, ApplicationInfo info) {
        return SleepManager.getInstance(context).getState(info) == SleepManager.STATE_BLOCKED;
    }
}
