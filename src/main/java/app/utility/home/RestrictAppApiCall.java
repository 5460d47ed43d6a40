/*
 * Runs one restrict-app action on the SleepManager held by the provider and records answers in the
 * caller's bundle. c copies the same context, action, provider, app and bundle with a new
 * continuation. h logs the thread name and the caller's app-restriction permission result, then
 * dispatches on the action string, and k chains c and h. The bundle is written in place, so the
 * caller reads results from the object it passed in.
 */
package app.utility.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.android.samsung.utilityapp.app.presentation.home.RestrictAppApiProvider;

import app.toolbar.AppLog;
import app.toolbar.SleepManager;

// Coroutine body that runs one restrict-app API action and writes its result into the reply bundle.
public final class RestrictAppApiCall extends P2.g_2 implements V2.c_2 {
    public final ApplicationInfo appInfo;
    public final Bundle bundle;
    public final Context context;
    /**
     * Selects the case in h; an unrecognised action leaves the bundle untouched.
     */
    public final String action;
    public final RestrictAppApiProvider provider;

    public RestrictAppApiCall(Context context, String action, RestrictAppApiProvider provider,
                       ApplicationInfo appInfo, Bundle bundle, N2.d_2 c) {
        super(2, c);
        this.context = context;
        this.action = action;
        this.provider = provider;
        this.appInfo = appInfo;
        this.bundle = bundle;
    }

    @Override
    public final N2.d_2 c(N2.d_2 c, Object obj) {
        return new RestrictAppApiCall(context, action, provider, appInfo, bundle, c);
    }

    @Override
    public final Object h(Object obj) {
        n2.b_2.N(obj);
        // The permission result is only logged and does not gate any action below.
        AppLog.verbose("GG.Utility.RestrictAppApiProvider", " withContext Main : " + Thread.currentThread().getName() + " checkCallingOrSelfPermission " + context.checkCallingOrSelfPermission("com.samsung.android.permission.SEM_APP_RESTRICTION"));
        String str = this.action;
        // Each hash case also checks equals, so a different string with the same hash breaks out
        // with no effect.
        switch (str.hashCode()) {
            case -536817022:
                if (!str.equals("is_sleeping_app")) {

                    break;
                }
                this.bundle.putBoolean("key_is_sleeping_app", ((SleepManager) this.provider.sleepManager.getValue()).isSleeping(this.appInfo));
                break;
            case -361010186:
                if (str.equals("get_can_restrict_app")) {
                    this.bundle.putBoolean("key_can_put_to_sleep", ((SleepManager) this.provider.sleepManager.getValue()).canRestrict(this.appInfo));
                    break;
                }
                break;
            case 432686630:
                // Wakes the app and writes nothing into the bundle.
                if (!str.equals("active_sleeping_app")) {

                    break;
                }
                ((SleepManager) this.provider.sleepManager.getValue()).activate(this.appInfo);
                break;
            case 983272353:
                if (!str.equals("put_app_to_sleep")) {

                    break;
                }
                SleepManager sleepManager = (SleepManager) this.provider.sleepManager.getValue();
                // The app is put to sleep only when the manager has a store and the app is not
                // already asleep; otherwise nothing happens and no reply is written.
                if (sleepManager.sleepStore != null && !sleepManager.isSleeping(this.appInfo)) {
                    sleepManager.setState(1, this.appInfo);
                    break;
                }
                break;
            default:
                break;
        }
        return J2.n_2.a;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        // Builds a fresh instance through c, using the second argument as the continuation, then
        // runs h on it.
        return ((RestrictAppApiCall) c((N2.d_2) obj2, (l4.t_2) obj)).h(J2.n_2.a);
    }
}
