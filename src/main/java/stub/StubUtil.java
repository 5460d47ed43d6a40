/*
 * Starts update checks for installed packages and collects the device details sent with each
 * request. checkUpdate skips packages that are not installed. stubRequest then skips any package
 * whose installed version code is below the one saved in preferences, builds the query URL, and
 * hands it to a StubRequest whose listener receives the outcome. checkExtraUniqueKey binds a
 * device-id service to fill a shared static OAID, which stubRequest sends instead of the Android
 * ID when the SIM MCC is in the China list. The store's cached version code chooses which
 * test-file path sets the pd flag.
 */
package stub;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.shortcut.PluginInstaller;
import app.shortcut.UtilityHelper;
import app.toolbar.AppLog;
import com.samsung.android.deviceidservice.IDeviceIdService;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class StubUtil {
    private static final String API_URL_UPDATE_CHECK = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";
    /**
     * System property that points the update check at another server, such as the local stand-in
     * (see README). Without it the store's URL above is used.
     */
    static final String UPDATE_URL_SETTING = "store.update.url";
    static final int REQUEST_UPDATE_CHECK = 1;
    /**
     * Test files on external storage; the QA-folder check picks one of the three by the cached
     * store version code.
     */
    private static final String PD_TEST_FILE_V3 = Environment.getExternalStorageDirectory().getPath() + "/Android/obb/go_to_andromeda.test";
    private static final String PD_TEST_FILE_V2 = Environment.getExternalStorageDirectory().getPath() + "/Android/obb/com.sec.android.app.samsungapps/go_to_andromeda.test";
    private static final String PD_TEST_FILE_V1 = Environment.getExternalStorageDirectory().getPath() + "/go_to_andromeda.test";
    /**
     * Directory under the external storage root whose presence makes getMcc report the China MCC.
     */
    private static final String CHINA_ENABLE_TEST = "china_enable.test";
    private static final String MCC_CHINA = "460";
    private static final String MCC_CHINA2 = "461";
    /**
     * SIM MCCs for which isChina is true, which enables the OAID in place of the Android ID.
     */
    private static final ArrayList<String> CHINA_MCC_LIST = new ArrayList<String>(Arrays.asList(MCC_CHINA, MCC_CHINA2));
    /**
     * Written only by checkOAID's connection after a 64-character value arrives, and read by
     * stubRequest; shared by all calls and null until then.
     */
    private static String sOAID = null;
    /**
     * 0 means not yet looked up, so a lookup that itself yields 0 is repeated on each call.
     */
    private static long mGalaxyStoreVersion = 0;

    /**
     * Uninstalled packages are skipped silently: no request is made and no listener method is
     * called.
     */
    public static void checkUpdate(StubListener stubListener, Context context, String packageName) {
        AppLog.i("GalaxyLabs", " packageName = " + packageName + " isInstalled  = " + PluginInstaller.isPackageInstalled(packageName, context.getPackageManager()) +
                " currentVersion = " + UtilityHelper.getPackageVersionCode(context, packageName));
        if (PluginInstaller.isPackageInstalled(packageName, context.getPackageManager())) {
            stubRequest(context, stubListener, packageName);
        }
    }
    public static void checkGalaxyStoreVersion(Context context) {
        // Once nonzero, the cached value is reused even if the store app is updated later.
        if (mGalaxyStoreVersion == 0) {
            mGalaxyStoreVersion = UtilityHelper.getPackageVersionCode(context, "com.sec.android.app.samsungapps");
            AppLog.i("GalaxyLabs", "version : " + mGalaxyStoreVersion);
        }
    }
    private static void stubRequest(Context context, StubListener stubListener, String packageName) {
        long versionCode = UtilityHelper.getPackageVersionCode(context, packageName);
        long savedVersion = getSaveVersion(context, packageName);
        // Runs only if the installed version code is at least the one saved under the package
        // name; with nothing saved, the default 0 lets any version pass. Example: saved 120 and
        // installed 118 give no request and no callback.
        if (versionCode >= savedVersion) {
            // Refreshes the cached store version before createUri, because getPd reads it to pick
            // the test-file path.
            checkGalaxyStoreVersion(context);
            String extuk = defaultExtuk(context);
            // The OAID replaces the Android ID only when checkExtraUniqueKey has already cached
            // one; otherwise the Android ID is sent even here.
            if (isChina(context)) {
                // oaid only for china
                if (sOAID != null) {
                    extuk = sOAID;
                }
            }
            Uri.Builder builder = createUri(context, extuk, packageName);
            getStubRequest(context, stubListener, builder, packageName).run();
        }
    }

    private static Uri.Builder createUri(Context context, String extuk, String packageName) {
        Uri.Builder builder = Uri.parse(System.getProperty(UPDATE_URL_SETTING, API_URL_UPDATE_CHECK)).buildUpon();
        // Uri.Builder encodes each value; empty strings are still sent, e.g. mcc= when the SIM
        // operator gives no MCC.
        builder.appendQueryParameter("appId", packageName)
                .appendQueryParameter("callerId", context.getPackageName())
                .appendQueryParameter("versionCode", getVersionCode(context, packageName))
                .appendQueryParameter("deviceId", getDeviceId())
                .appendQueryParameter("mcc", getMcc(context))
                .appendQueryParameter("mnc", getMnc(context))
                .appendQueryParameter("csc", getCsc())
                .appendQueryParameter("sdkVer", getSdkVer())
                .appendQueryParameter("systemId", getSystemId())
                .appendQueryParameter("abiType", getAbiType())
                .appendQueryParameter("extuk", extuk)
                .appendQueryParameter("pd", getPd());

        return builder;
    }

    private static StubRequest getStubRequest(Context context,
                                              StubListener stubListener,
                                              Uri.Builder builder,
                                              String packageName) {
        StubRequest stub = new StubRequest();
        stub.setType(REQUEST_UPDATE_CHECK);
        stub.setPackageName(packageName);
        stub.setUrl(builder.toString());
        stub.setListener(stubListener);

        return stub;
    }

    private static long getSaveVersion (Context context, String packageName) {
        long savedVersion = 0;
        SharedPreferences save = context.getSharedPreferences("utility_preference", Context.MODE_PRIVATE);
        // Reads a long stored under the package name in the private utility_preference file, or 0
        // when none is stored.
        savedVersion = save.getLong(packageName, savedVersion);

        return savedVersion;
    }

    static String getIsAutoUpdate () {
        return "0";
    }

    private static String defaultExtuk (Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Calls back at once unless the MCC is in the China list and no OAID is cached. In that case
     * checkOAID calls back after the service answers, or at once if the service package is absent
     * or binding fails. A service that binds but never connects gives no callback.
     */
    public static void checkExtraUniqueKey(Context context, StubListener.GetExtraUniqueKeyCallback callback) {
        AppLog.i("GalaxyLabs","checkExtraUniqueKey");
        if (isChina(context)) {
            if (sOAID == null) {
                checkOAID(context, callback);

                // callback is called from the service connection in checkOAID method,
                // do not trigger callback here
                return;
            }
        }

        if (callback != null) {
            callback.onResponse();
        }
    }

    private static void checkOAID(final Context context, final StubListener.GetExtraUniqueKeyCallback callback) {
        // The connection unbinds itself after its first answer, so each call performs at most one
        // lookup.
        ServiceConnection conn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                AppLog.i("GalaxyLabs","getOAID onServiceConnected");
                IDeviceIdService myService = IDeviceIdService.Stub.asInterface(service);
                try {
                    if (myService != null) {
                        String temp = myService.getOAID();
                        // Only a non-empty value of exactly 64 characters is stored; anything else
                        // keeps the previous value.
                        if (!TextUtils.isEmpty(temp) && temp.length() == 64) {
                            sOAID = temp;
                            AppLog.i("GalaxyLabs","oaid: " + sOAID);
                        } else {
                            AppLog.i("GalaxyLabs","wrong oaid:");
                        }
                    }
                } catch (RemoteException e) {
                    AppLog.e("GalaxyLabs", e.toString());
                } finally {
                    // Placed in finally so the binding is released and the callback fires whether
                    // the lookup stored a value, rejected it, got no interface or threw
                    // RemoteException.
                    context.unbindService(this);
                    if (callback != null) {
                        callback.onResponse();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                AppLog.i("GalaxyLabs","getOAID onServiceDisconnected");
            }
        };

        // Checked before binding so that an absent service package still produces one callback.
        if(!isPackageExist(context, "com.samsung.android.deviceidservice")){
            AppLog.i("GalaxyLabs","getOAID package not exist");
            if (callback != null) {
                callback.onResponse();
            }
            return;
        }

        Intent serviceIntent = new Intent()
                .setClassName("com.samsung.android.deviceidservice",
                        "com.samsung.android.deviceidservice.DeviceIdService");

        // BIND_AUTO_CREATE starts the service if needed; on success the answer arrives later in
        // conn.
        boolean success = context.bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
        if (!success) {
            AppLog.i("GalaxyLabs","getOAID bindService failed");
            if (callback != null) {
                callback.onResponse();
            }
        }
    }


    private static boolean isPackageExist(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null) return true;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return false;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Version code as decimal text, or an empty string when the package is not installed.
     */
    private static String getVersionCode(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);

            return String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e("GalaxyLabs", e.toString());
        }

        return "";
    }

    /**
     * String.valueOf turns a null version name into the text "null".
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            return String.valueOf(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e("GalaxyLabs", e.toString());
        }

        return "";
    }

    private static String getDeviceId() {
        // replaceFirst takes a regex and removes its first match anywhere in Build.MODEL, not only
        // at the start.
        return Build.MODEL.replaceFirst("SAMSUNG-", "");
    }

    private static String getMcc(Context context) {
        // The test directory overrides the SIM. Otherwise the MCC is the first three characters of
        // the SIM operator, which must be longer than three: "46001" gives "460", while "460"
        // alone or no operator gives an empty string.
        if (IsChinaTest()) {
            return MCC_CHINA;
        }

        String mcc = "";

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String sim = tm.getSimOperator();
            if ((sim != null) && (sim.length() > 3)) {
                mcc = sim.substring(0, 3);
            }
        }

        return mcc;
    }

    /**
     * Everything after the first three characters: "46001" gives "01", and three characters or
     * fewer give an empty string. The China test directory does not affect it.
     */
    private static String getMnc(Context context) {
        String mnc = "";

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm.getSimOperator();
        if ((sim != null) && (sim.length() > 3)) {
            mnc = sim.substring(3, sim.length());
        }

        return mnc;
    }

    private static String getSystemId() {
        // Wall-clock time minus time since boot, which approximates the boot moment in epoch
        // milliseconds and shifts if the clock is changed.
        long systemId = System.currentTimeMillis() - SystemClock.elapsedRealtime();

        return String.valueOf(systemId);
    }

    private static String getAbiType() {
        // The ABI arrays exist only from API 21, hence "no" before it; a device supporting both
        // widths reports "64".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "no";
        }

        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            return "64";
        }

        if (Build.SUPPORTED_32_BIT_ABIS.length > 0) {
            return "32";
        }

        return "ex";
    }

    private static String getCsc() {
        String sales_code = "FAIL";
        try {
            // android.os.SystemProperties is hidden from apps, so get is called by reflection; any
            // failure gives "FAIL", and an empty or null value gives "NONE".
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", String.class);

            String name = "ro.csc.sales_code";

            sales_code = (String) method.invoke(SystemProperties, name);
        } catch (Exception e) {
            sales_code = "FAIL";
        }

        if (sales_code == null || sales_code.isEmpty()) {
            sales_code = "NONE";
        }

        return sales_code;
    }

    private static String getSdkVer() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static boolean isSamsungAppsQAFolderExisted() {
        String path = null;
        try {
            // Below 453605000, including 0 when the version was never looked up, this uses the
            // root-level file. From 453605000 up to but not including 454005000 it uses the store
            // package's obb folder, and from 454005000 the obb root. Only existence is checked.
            path = PD_TEST_FILE_V1;
            if (mGalaxyStoreVersion >= 453605000 && mGalaxyStoreVersion < 454005000) {
                path = PD_TEST_FILE_V2;
            } else if (mGalaxyStoreVersion >= 454005000) {
                path = PD_TEST_FILE_V3;
            }
            File file = new File(path);
            if (file.exists()) {
                AppLog.i("GalaxyLabs", "QA folder is true : " + path);
                return true;
            }
        } catch (Exception e) {
            AppLog.e("GalaxyLabs", "getPd : " + e);
        }
        AppLog.i("GalaxyLabs", "QA folder is false :" + path);
        return false;
    }

    private static boolean IsChinaTest () {
        boolean isTest = false;
        String rootPath =  Environment.getExternalStorageDirectory().toString();
        File Test = new File(rootPath, CHINA_ENABLE_TEST);
        // Must be a directory; a plain file with that name does not count.
        if (Test.isDirectory()) {
            isTest = true;
            AppLog.i("GalaxyLabs","China folder test is true");
        } else {
            AppLog.i("GalaxyLabs","China folder test is false");
        }
        return isTest;
    }

    private static String getPd() {
        // Sent as the pd parameter: "1" when the version-chosen test file exists, else "0".
        if (isSamsungAppsQAFolderExisted()) {
            return "1";
        }

        return "0";
    }

    private static boolean isChina(Context context) {
        String mcc = getMcc(context);
        // An empty MCC is never in the list, so a missing SIM means false unless the test
        // directory forces the China MCC.
        if (TextUtils.isEmpty(mcc)) {
            return false;
        }

        return CHINA_MCC_LIST.contains(mcc);
    }

    /**
     * Opens this app's product page in the store client through a deep link; if no activity
     * handles it, the error is only logged.
     */
    public static void callGalaxyAppsClientAppUsingDeepLink(Activity activity) {
        Intent localIntent = new Intent();
        localIntent.setData(Uri.parse("samsungapps://ProductDetail/" + StubUtil.getPackageName(activity.getApplicationContext())));
        localIntent.putExtra("type", "cover");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            activity.startActivity(localIntent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            AppLog.e("GalaxyLabs", "callGalaxyAppsClientAppUsingDeepLink : " + localActivityNotFoundException.toString());
        }
    }

    static boolean isNoMatchingApplication(StubData data) {
        // Each of the three checks calls equals on the constant, so a null result code gives false
        // instead of throwing.
        return StubCodes.STUB_UPDATE_CHECK_NO_MATCHING_APPLICATION.equals(data.getResultCode());
    }

    static boolean isUpdateNotNecessary(StubData data) {
        return StubCodes.STUB_UPDATE_CHECK_UPDATE_NOT_NECESSARY.equals(data.getResultCode());
    }

    static boolean isUpdateAvailable(StubData data) {
        return StubCodes.STUB_UPDATE_CHECK_UPDATE_AVAILABLE.equals(data.getResultCode());
    }

    static boolean isError(StubData data) {
        String resultCode = data.getResultCode();
        // True for any code other than "0", "1" or "2", including null, e.g. "3"; onPostExecute
        // therefore tests it before the three specific checks.
        return !(StubCodes.STUB_UPDATE_CHECK_NO_MATCHING_APPLICATION.equals(resultCode) ||
                StubCodes.STUB_UPDATE_CHECK_UPDATE_NOT_NECESSARY.equals(resultCode) ||
                StubCodes.STUB_UPDATE_CHECK_UPDATE_AVAILABLE.equals(resultCode));
    }
}
