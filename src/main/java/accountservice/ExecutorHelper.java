package accountservice;

import android.app.Activity;
import android.content.Context;

import stub.StubListener;
import stub.StubUtil;

/**
 * The entry points the screens call for the store update check; the work is StubUtil's.
 */
public final class ExecutorHelper {

    private ExecutorHelper() {
    }

    /** Reads the store's version once, which picks the QA test file isUpdateCheckForced looks for. */
    public static void initialize(Context context) {
        StubUtil.checkGalaxyStoreVersion(context);
    }

    /** True while the store's QA test file exists: the home screen then checks on every start. */
    public static boolean isUpdateCheckForced() {
        return StubUtil.isSamsungAppsQAFolderExisted();
    }

    /**
     * Starts the OAID lookup at app start; the key is kept for later checks.
     */
    public static void initAccount(Context context, StubListener.GetExtraUniqueKeyCallback callback) {
        StubUtil.checkExtraUniqueKey(context, callback);
    }

    /** Runs the callback (an UpdateCheckTask) once the device's extra unique key is known. */
    public static void execute(Context context, StubListener.GetExtraUniqueKeyCallback callback) {
        StubUtil.checkExtraUniqueKey(context, callback);
    }

    /**
     * Checks packageName against the store. accountResult is the account step's answer ("NONE",
     * "FAIL" or its value); the request does not carry it.
     */
    public static void checkUpdate(Context context, StubListener listener, String packageName, String accountResult) {
        StubUtil.checkUpdate(listener, context, packageName);
    }

    public static void checkUpdateFor(Context context, StubListener listener, String packageName, String accountResult) {
        StubUtil.checkUpdate(listener, context, packageName);
    }

    /** Opens this app's page in the store app. */
    public static void openSupport(Activity activity) {
        StubUtil.callGalaxyAppsClientAppUsingDeepLink(activity);
    }
}
