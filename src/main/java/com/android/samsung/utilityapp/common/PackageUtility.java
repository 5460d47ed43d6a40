/*
 * Installs, uninstalls and checks app packages through the platform PackageInstaller and
 * PackageManager. An APK bundled in the assets is found by a name fragment, copied into internal
 * storage, streamed into an installer session and committed. Install and uninstall both report
 * through one shared static broadcast receiver, which reads the installer's status broadcast and
 * forwards it to an InstallerCallback. The receiver must be registered before the installer can
 * send its result, and it unregisters itself after any final status. Other helpers check whether a
 * package is present, whether its signer is in a fixed certificate list, and open a store link to
 * download a package again.
 */
package com.android.samsung.utilityapp.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.samsung.utilityapp.R;
import com.samsung.android.utilityapp.common.AppLog;
import com.samsung.android.utilityapp.common.CommonAppUtils;
import com.samsung.android.utilityapp.common.PackageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PackageUtility extends PackageUtils {

    private static final String TAG = "PackageUtil";

    public static final int DELETE_ALL_USERS = 2;

    /**
     * Only one receiver exists at a time, shared by every install and uninstall. While it is
     * registered, later calls to registerReceiver keep it and the callback it captured, so a new
     * callback takes effect only after unRegisterReceiver has cleared this field.
     */
    private static BroadcastReceiver mReceiver = null;
    /**
     * The action is set on both the PendingIntent's intent and the receiver's IntentFilter, so the
     * installer's result broadcast lands in this class's receiver.
     */
    private static final String ACTION_INSTALLER_CALLBACK = "com.android.samsung.utilityapp.INSTALLER_CALLBACK";

    /**
     * These three certificates are the only signers isPackageInstalled accepts. Comparison uses
     * Signature.equals on the encoded certificate bytes.
     */
    private static final Signature[] SIGNATURES = new Signature[]{
            new Signature("3082041e30820306a003020102020601670c2687f3300d06092a864886f70d01010505003081c4310b3009060355040613024b52311a30180603550408131152657075626c6963206f66204b6f726561311330110603550407130a5375776f6e204369747931253023060355040a131c53616d73756e6720456c656374726f6e69637320436f2e204c74642e31273025060355040b131e4d6f62696c6520436f6d6d756e69636174696f6e7320427573696e657373313430320603550403132b53616d73756e6720506c6174666f726d204b657920666f72206e6f6e2d47616c61787920646576696365733020170d3138313131333038313833315a180f32313138313131323135303030305a3081c4310b3009060355040613024b52311a30180603550408131152657075626c6963206f66204b6f726561311330110603550407130a5375776f6e204369747931253023060355040a131c53616d73756e6720456c656374726f6e69637320436f2e204c74642e31273025060355040b131e4d6f62696c6520436f6d6d756e69636174696f6e7320427573696e657373313430320603550403132b53616d73756e6720506c6174666f726d204b657920666f72206e6f6e2d47616c617879206465766963657330820122300d06092a864886f70d01010105000382010f003082010a0282010100f7049ae9aa6c64c27ebcf799f32bd9118c2870a54b4c9cd200aa33d2f332903b2a6430c608aac3038b65f644d7a82127ec187099beb680c71d3593d2522f94c894c018fb8fb08d3282bea8feafe902ce1a11da806d63366f514b97c6e286221537f758ece2bcb0b2278c4ae9217ff1c078ddb9401ce490f07557b50f6ddbbe43aacae52849a5e465010af4bdf13eae532771f6c8dc370fe715988d615e67dff7870bd4393490d17ab71584dbe7eb549df5b402fb7f0b4db5cc86e4a818601a183fe94a4a2bafd29367507f131490ac3e4e38c61f9f86c82cf2b583656b95139ce4e46c3ce04d9a9587316a47062ced72e186d546bcc39896491ad3242bb658b70203010001a3123010300e0603551d0f0101ff0404030205a0300d06092a864886f70d010105050003820101003347014ea4d8c43a387b28331fd3ba02a4aee7b9ecd340bce8e517c21ee6cc0e295d999ac5e68352ca59f30b82aa2c0736715cc20710338c34beacec99ba7a153cead3ec03640f6b764dcfa0fabfa4df5972b7abbecf532238ae1a1e2b404379f065c4ea8d148f60eb6f51c783b82b28bc97cc4486bfb08f9bba956323044b67d4fefb560c44fa18aeb397c0d87841295de021be9599396a0e734d2ec69dde9b70545db7aa106901437f07dc6d26f99d97b83380bad7b42536a47742935fe143684d8f31f07df44a7c274eaa33ba51863dbe57a1bc66cb988a97ed17f0f86e596c03a511391ec72dc4c79c039657d8b4b4ddd8a2910fa4872a3935d93a6947ad"),
            new Signature("308204d4308203bca003020102020900d20995a79c0daad6300d06092a864886f70d01010505003081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d301e170d3131303632323132323531325a170d3338313130373132323531325a3081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100c986384a3e1f2fb206670e78ef232215c0d26f45a22728db99a44da11c35ac33a71fe071c4a2d6825a9b4c88b333ed96f3c5e6c666d60f3ee94c490885abcf8dc660f707aabc77ead3e2d0d8aee8108c15cd260f2e85042c28d2f292daa3c6da0c7bf2391db7841aade8fdf0c9d0defcf77124e6d2de0a9e0d2da746c3670e4ffcdc85b701bb4744861b96ff7311da3603c5a10336e55ffa34b4353eedc85f51015e1518c67e309e39f87639ff178107f109cd18411a6077f26964b6e63f8a70b9619db04306a323c1a1d23af867e19f14f570ffe573d0e3a0c2b30632aaec3173380994be1e341e3a90bd2e4b615481f46db39ea83816448ec35feb1735c1f3020103a382010b30820107301d0603551d0e04160414932c3af70b627a0c7610b5a0e7427d6cfaea3f1e3081d70603551d230481cf3081cc8014932c3af70b627a0c7610b5a0e7427d6cfaea3f1ea181a8a481a53081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d820900d20995a79c0daad6300c0603551d13040530030101ff300d06092a864886f70d01010505000382010100329601fe40e036a4a86cc5d49dd8c1b5415998e72637538b0d430369ac51530f63aace8c019a1a66616a2f1bb2c5fabd6f313261f380e3471623f053d9e3c53f5fd6d1965d7b000e4dc244c1b27e2fe9a323ff077f52c4675e86247aa801187137e30c9bbf01c567a4299db4bf0b25b7d7107a7b81ee102f72ff47950164e26752e114c42f8b9d2a42e7308897ec640ea1924ed13abbe9d120912b62f4926493a86db94c0b46f44c6161d58c2f648164890c512dfb28d42c855bf470dbee2dab6960cad04e81f71525ded46cdd0f359f99c460db9f007d96ce83b4b218ac2d82c48f12608d469733f05a3375594669ccbf8a495544d6c5701e9369c08c810158"),
            new Signature("308202c3308201aba003020102020432cdf6a8300d06092a864886f70d01010b050030123110300e060355040a130753616d73756e67301e170d3139303531333130343631385a170d3434303530363130343631385a30123110300e060355040a130753616d73756e6730820122300d06092a864886f70d01010105000382010f003082010a0282010100c74f7c25cbb1439e1e15656214bb5d2cd0294548e211b9246e6c8d1b44e39b364645b7f085bec8cd04fa2b6a51ecfba627f23fee3cfe0e8b033928d71fc747933496fa3fe34f17a2f96a28c2f7f3f5185c93bcd4805947145821263897b90348dc1cb86ce6828ff35a8b4055d685b9b552943dc647a724d60b4050fd57220b817bf9e4d9161b38c5ea670de1f07893d938b81cf6f7e3346b43f422261f8b030341f58b7791670c4378fe6ff7b187a658eb5debbf1c64dc5c73bf67828c72d8e02d1a0869875662af155cf2b2edc23e95d344d5df1bcab549d3b455eca1180ae7812fa99203818dd5c23d80e904e71c263d993c6754219f56c2a59ac81645fe3f0203010001a321301f301d0603551d0e04160414232bc79b8e17814034bc8c4c57bef80396f08ae9300d06092a864886f70d01010b050003820101007aeae6c203e626ee222d2594624bea43786a200b5abd91788c0fc9c870a555be92a42f1e524670170484d3aec892c59448d35e3721db91dbea2025d3c37d7b63a56ac4a81f22f162b1bfa47a8858132911ae4d645e1514074bf18ccd4eb300cc7f8a01f38e92091879bfc02fa9d42b0fc2d799c37dc4f01b89139c0f95821eb00873673787de46546ac80498db5b123a8f3205e41fb3ab9f9f1d1f34baf72fc5651fef83e84edff0ce3527e1e6e46795ac920ec3c31eb8ffd70083839f85fccf8d7c5a74a07a02a46f0c5e6ecde871be80ba37298d7c068dcef0d81bd7b1853ab43962cbba5f9d8d68a0d22bd5040c359eb7a7a4c693110162e4c87fa502150e")};

    /**
     * The result is null if no asset name contains the prefix or if copying fails. Otherwise it is
     * the path of the copy under getFilesDir(), ready to pass to installApk.
     */
    public static String getApkFilePath(Context context, String apkFilePrefix) {
        String apkFileName = getApkFileName(context, apkFilePrefix);

        return copyApkToStorage(context, apkFileName);
    }

    /**
     * Streams the file into a new session and commits it. The outcome reaches installerCallback
     * asynchronously. If anything throws before commit, the session is abandoned, the receiver is
     * unregistered and the callback gets onFailure.
     */
    public static void installApk(Context context, String filePath, final InstallerCallback installerCallback) {
        PackageManager packageManager = context.getPackageManager();
        PackageInstaller installer = packageManager.getPackageInstaller();
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // INSTALL_LOCATION_INTERNAL_ONLY keeps the installed app off external storage.
        sessionParams.setInstallLocation(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY);

        File file = new File(filePath);
        InputStream inStream = null;
        PackageInstaller.Session session = null;
        OutputStream outStream = null;
        try {
            inStream = new FileInputStream(file);
            // The session id is also used as the PendingIntent request code in getIntentSender, so
            // each session gets its own PendingIntent.
            int sessionId = installer.createSession(sessionParams);
            session = installer.openSession(sessionId);
            // Passing file.length() as the declared size lets the installer reserve space up
            // front. Offset 0 writes the APK from its start under the file's own name.
            outStream = session.openWrite(file.getName(), 0, file.length());
            byte[] buffer = new byte[64 * 1024];

            int count;
            // read returns -1 at end of stream. The > 0 test also stops the loop then, because a
            // buffer of 64 KiB never makes read return 0.
            while ((count = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, count);
            }

            // fsync flushes the written bytes to disk before the streams are closed and the
            // session is committed, so the installer reads a complete APK.
            session.fsync(outStream);
            inStream.close();
            // Nulling each stream after it closes stops the finally block from closing it a second
            // time.
            inStream = null;
            outStream.close();
            outStream = null;

            // The receiver is registered before commit so the result broadcast cannot arrive while
            // nothing is listening.
            registerReceiver(context, installerCallback);
            IntentSender intentSender = getIntentSender(context, sessionId);
            session.commit(intentSender);
        } catch (Exception e) {
            e.printStackTrace();
            if (session != null) {
                session.abandon();
            }
            // Undoes the registration made just before commit, in case commit itself threw.
            unRegisterReceiver(context);
            // The package name is unknown here, so the callback gets null. This differs from
            // broadcast-driven failures, which pass the EXTRA_PACKAGE_NAME value.
            installerCallback.onFailure(null);
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (session != null) {
                // Closing the local session handle after commit does not abandon the install; a
                // failed one was abandoned above.
                session.close();
            }
        }
    }

    public static void uninstall(Context context, String packageName, final InstallerCallback installerCallback) {
        registerReceiver(context, installerCallback);
        // Request code 0 is used because there is no session. PendingIntent.getBroadcast returns
        // the same PendingIntent for an equal intent and request code, so repeated uninstalls
        // share one sender.
        IntentSender intentSender = getIntentSender(context, 0);
        PackageManager packageMgr = context.getPackageManager();
        PackageInstaller installer = packageMgr.getPackageInstaller();
        // Only the status broadcast reports the outcome. If the system needs confirmation, the
        // receiver first gets STATUS_PENDING_USER_ACTION, and the final status arrives later.
        installer.uninstall(packageName, intentSender);
    }

    /**
     * Returns true only when the package exists and one of its signers matches an entry in
     * SIGNATURES. A missing package, no signers, or only unknown signers all give false.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // GET_SIGNING_CERTIFICATES fills packageInfo.signingInfo. getApkContentsSigners reads
            // the certificates the APK contents are currently signed with.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();

            if (signatures == null)
                return false;

            boolean isSamsung = false;

            for (Signature user : signatures) {
                for (Signature sig : SIGNATURES) {
                    if (sig.equals(user)) {
                        isSamsung = true;
                        // This break leaves only the inner loop. The outer loop checks the
                        // remaining signers, but the result is already fixed as true.
                        break;
                    }
                }
            }

            return isSamsung;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the sender the installer fires with its result. The installer adds EXTRA_STATUS,
     * EXTRA_STATUS_MESSAGE and EXTRA_PACKAGE_NAME to the intent when it sends it, and the receiver
     * reads those extras.
     */
    private static IntentSender getIntentSender(Context context, int sessionId) {
        final Intent intent = new Intent(ACTION_INSTALLER_CALLBACK);
        // Restricting the intent to this package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                sessionId,
                intent,
                CommonAppUtils.getPendingIntentMutableFlag(true));

        return pendingIntent.getIntentSender();
    }

    /**
     * Does nothing when a receiver is already registered. For example, if a second install starts
     * before the first finishes, both results are delivered to the first call's callback.
     */
    private static void registerReceiver(Context context, final InstallerCallback installerCallback) {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d(TAG, "onReceive [" + intent + "]");

                    // This is the result receiver for the installer. This code checks the status of the
                    // operation and reports it to the callback.
                    int result = intent.getIntExtra(
                            PackageInstaller.EXTRA_STATUS,
                            // Default to failure, so we catch potential failures
                            // that haven't been handled.
                            PackageInstaller.STATUS_FAILURE);

                    String statusMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
                    String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
                    Log.d(TAG, "PackageInstallerListener: result [" + result + "], message [" +
                            statusMessage + "], packageName [" + packageName + "]");

                    switch (result) {
                        // The receiver stays registered here because the installer sends a final
                        // status once the user acts on the confirmation screen.
                        case PackageInstaller.STATUS_PENDING_USER_ACTION:
                            Log.d(TAG, "INSTALL UNINSTALL - STATUS_PENDING_USER_ACTION");
                            // The confirmation activity comes from EXTRA_INTENT.
                            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver runs on the
                            // application context, not an activity.
                            context.startActivity(((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        case PackageInstaller.STATUS_SUCCESS:
                            Log.d(TAG, "INSTALL UNINSTALL - STATUS_SUCCESS");
                            installerCallback.onSuccess(packageName);
                            // Unregistering after a final status clears mReceiver, so the next
                            // install or uninstall registers a fresh receiver with its own
                            // callback.
                            unRegisterReceiver(context);
                            break;
                        // Every other failure status (blocked, invalid, conflict, storage,
                        // incompatible) is reported as a failure too.
                        case PackageInstaller.STATUS_FAILURE:
                        default:
                            Log.d(TAG, "INSTALL UNINSTALL - STATUS_FAILURE");
                            installerCallback.onFailure(packageName);
                            unRegisterReceiver(context);
                            break;
                        // Although this case follows default, Java matches STATUS_FAILURE_ABORTED
                        // to its own label, so an abort reaches onFailureAborted and not
                        // onFailure.
                        case PackageInstaller.STATUS_FAILURE_ABORTED:
                            Log.d(TAG, "INSTALL UNINSTALL - STATUS_FAILURE_ABORTED");
                            installerCallback.onFailureAborted(packageName);
                            unRegisterReceiver(context);
                            break;
                    }
                }
            };

            IntentFilter filter = new IntentFilter(ACTION_INSTALLER_CALLBACK);
            // Not exported. The installer sends the PendingIntent on this app's behalf, so it
            // still reaches this receiver.
            // Registered on the application context, so it outlives an activity that finishes
            // before the result arrives.
            context.getApplicationContext().registerReceiver(mReceiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Safe to call when nothing is registered, because the null check turns that into a no-op. It
     * must use the application context, matching where registerReceiver registered.
     */
    public static void unRegisterReceiver(Context context) {
        if (mReceiver != null) {
            context.getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Returns the first root asset whose name contains the prefix, ignoring case, in the order
     * AssetManager.list returns. For example, the prefix "plugin" matches "MyPlugin.apk". It
     * returns null when nothing matches or listing fails.
     */
    private static String getApkFileName(Context context, String apkFilePrefix) {
        AssetManager assetManager = context.getAssets();
        String[] files;

        try {
            files = assetManager.list("");
            if (files != null) {
                for (String file : files) {
                    if (file.toLowerCase().contains(apkFilePrefix.toLowerCase())) {
                        AppLog.d("GalaxyLabs", "apkFileName = " + file);
                        return file;
                    }
                }
            }
        } catch (IOException e) {
            AppLog.e("GalaxyLabs", " " + e.toString());
        }

        return null;
    }

    /**
     * Writes to getFilesDir()/apkFileName. FileOutputStream truncates any existing file of that
     * name, so an older copy is replaced. Any exception leaves null as the result.
     */
    private static String copyApkToStorage(Context context, String apkFileName) {
        AppLog.d("GalaxyLabs", "apk name is " + apkFileName);
        AssetManager assetManager = context.getAssets();

        try (InputStream inputStream = assetManager.open(apkFileName);
             OutputStream outputStream = new FileOutputStream(context.getFilesDir() + "/" + apkFileName)) {
            int nRead;
            // A fixed buffer of 1,000,000 bytes. Each read copies at most that many bytes, and an
            // asset of 2.5 MB takes three reads.
            byte[] data = new byte[1000000];

            while ((nRead = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, nRead);
            }

            outputStream.flush();
            return context.getFilesDir() + "/" + apkFileName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true whenever getPackageInfo finds the package, whatever its signer. This is a
     * looser test than isPackageInstalled.
     */
    public static boolean isPackageExist(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null) return true;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return false;
    }

    /**
     * Uninstalls the package and, once the result broadcast reports success, opens the store page
     * for it so it can be installed again.
     */
    public static void reInstall(final Context context, final String packageName, boolean finish) {
        AppLog.i("GalaxyLabs", "action reInstallPlugin");

        uninstall(context, packageName, new InstallerCallback() {
            @Override
            public void onSuccess(String packageName) {
                // The download link is Constants.SAMSUNG_APPS with the package name appended.
                // downloadPlugin then opens it with ACTION_VIEW.
                downloadPlugin(context, Constants.SAMSUNG_APPS + packageName);
            }

            @Override
            public void onFailure(String packageName) {
                AppLog.i("GalaxyLabs", "reInstallPlugin onFailure : " + packageName);
                Toast.makeText(context, R.string.uninstall_failure, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailureAborted(String packageName) {
                AppLog.i("GalaxyLabs", "reInstallPlugin onFailureAborted : " + packageName);
            }
        });
        // The activity finishes straight after the uninstall request, not after its result. The
        // callback still runs because the receiver is registered on the application context.
        if (finish) {
            if (context instanceof Activity)
                ((Activity) context).finish();
        }
    }

    /**
     * Exceptions from parsing or starting the activity, such as no app handling the link, are
     * logged and swallowed. The caller gets no sign of failure.
     */
    public static void downloadPlugin(Context context, String downloadUrl) {
        AppLog.d("GalaxyLabs", "link: " + downloadUrl);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(downloadUrl));
            // FLAG_ACTIVITY_NEW_TASK lets this run from a non-activity context. SINGLE_TOP with
            // CLEAR_TOP reuses an existing instance of the target activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.i("GalaxyLabs", "exception downloadPlugin " + e.toString());
        }
    }

    /**
     * Receives one outcome per operation. The package name comes from EXTRA_PACKAGE_NAME and may
     * be null, and installApk passes null when it fails before commit.
     */
    public interface InstallerCallback {
        void onSuccess(String packageName);

        void onFailure(String packageName);

        void onFailureAborted(String packageName);
    }
}
