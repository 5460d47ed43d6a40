// Stand-in for the vendor diagnostics SDK's setup (not served): the Application starts it; here it only logs that it ran.
package app.setup;

import android.app.Application;
import android.util.Log;

public final class AppSetup {
    private static final String TAG = "GG-DiagMonLog";

    private AppSetup() {
    }

    public static void initialize(Application application) {
        Log.i(TAG, "initialize " + application.getPackageName());
    }

    public static void configure(Application application) {
        Log.i(TAG, "configure " + application.getPackageName());
    }
}
