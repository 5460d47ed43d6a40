// Stand-in for the vendor app-sleep (app restriction) service: keeps each package's sleep state in a store of its own.
package app.toolbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SleepManager {
    public static final int STATE_ACTIVE = 0;
    public static final int STATE_SLEEPING = 1;
    public static final int STATE_BLOCKED = 2;

    public final SharedPreferences sleepStore;
    private final Context context;

    private SleepManager(Context context) {
        this.context = context;
        this.sleepStore = context.getSharedPreferences("app_sleep_service", Context.MODE_PRIVATE);
    }

    public static SleepManager getInstance(Context context) {
        return new SleepManager(context.getApplicationContext());
    }

    public int getState(ApplicationInfo info) {
        return sleepStore.getInt(info.packageName, STATE_ACTIVE);
    }

    public void setState(int state, ApplicationInfo info) {
        sleepStore.edit().putInt(info.packageName, state).apply();
    }

    public boolean isSleeping(ApplicationInfo info) {
        return getState(info) == STATE_SLEEPING;
    }

    /** Wakes the package. */
    public void activate(ApplicationInfo info) {
        setState(STATE_ACTIVE, info);
    }

    /** Only installed packages that are not part of the system can be put to sleep. */
    public boolean canRestrict(ApplicationInfo info) {
        try {
            ApplicationInfo installed = context.getPackageManager().getApplicationInfo(info.packageName, 0);
            return (installed.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
