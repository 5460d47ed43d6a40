/*
 * Installs, uninstalls and checks plugin packages. copyApkFromAssets copies a plugin APK bundled
 * in the app's assets into internal storage, and installApk streams it into a PackageInstaller
 * session and commits it. The outcome arrives later as a broadcast to a single receiver held in a
 * static field. That receiver must be registered before a commit or uninstall is issued. It stays
 * registered, with the callback it was created with, until unregisterInstallReceiver clears it.
 */
package app.shortcut;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.callback.PluginInstallCallback;
import app.receiver.InstallReceiver;
import app.toolbar.AppLog;
import app.toolbar.GameListBase;
import app.prefs.ListSorter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PluginInstaller extends GameListBase {
    /**
     * Shared by every install and uninstall in the process; null means no receiver is registered.
     */
    public static InstallReceiver installCallbackReceiver;

    /**
     * Returns false when the package is absent, because getPackageInfo then throws and the flag
     * stays false. The fetched PackageInfo is only logged.
     */
    public static boolean isPackageInstalled(String pkg, PackageManager packageManager) {
        boolean signatureMatch = false;

        try {
            PackageInfo info = packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);

            Log.d("PackageUtil", " isPackageInstalled packageInfo " + (info != null));

            // Only packages signed with the platform key count as installed
            if (PackageManager.SIGNATURE_MATCH == packageManager.checkSignatures("android", pkg)) {
                signatureMatch = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtil", " NameNotFoundException packageInfo " + pkg);
        }

        Log.i("PackageUtil", " isPackageInstalled " + pkg + " signatureMatch " + signatureMatch);

        return signatureMatch;
    }

    /**
     * Any failure, such as no app handling the URI, is logged and swallowed, so the caller gets no
     * signal.
     */
    public static void openDownloadLink(Context context, String name) {
        AppLog.info("GalaxyLabs", "link: " + name);
        try {
            Uri uri = Uri.parse(name);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.debug("GalaxyLabs", "exception downloadPlugin " + e.toString());
        }
    }

    /**
     * Returns the absolute path of the copy, or null on failure. It picks the first root asset
     * whose name contains the package name, compared case-insensitively, so an asset named
     * com.samsung.android.appbooster.apk matches the package com.samsung.android.appbooster.
     */
    public static String copyApkFromAssets(Context context, String pluginPackage) {
        String apkFileName = null;
        AssetManager assetManager = context.getAssets();

        try {
            String[] assetNames = assetManager.list("");
            if (assetNames != null) {
                for (String assetName : assetNames) {
                    if (assetName.toLowerCase().contains(pluginPackage.toLowerCase())) {
                        apkFileName = assetName;
                        AppLog.info("GalaxyLabs", "apkFileName = " + apkFileName);
                        break;
                    }
                }
            }
        } catch (IOException e) {
            AppLog.error("GalaxyLabs", " " + e.toString());
        }

        AppLog.info("GalaxyLabs", "apk name is " + apkFileName);

        // With no matching asset, apkFileName is still null, open throws, and the catch turns that
        // into a null return. A file of the same name already in filesDir is overwritten.
        try (InputStream inputStream = context.getAssets().open(apkFileName);
             OutputStream outputStream = new FileOutputStream(context.getFilesDir() + "/" + apkFileName)) {
            byte[] buffer = new byte[1000000];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            String result = context.getFilesDir() + "/" + apkFileName;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The request code is the session id, so different sessions get distinct PendingIntents, and
     * setPackage keeps the broadcast inside this app. The intent stays mutable on both API
     * branches because the installer adds its result extras to it.
     */
    public static IntentSender createCallbackSender(Context context, int sessionId) {
        Intent intent = new Intent("com.android.samsung.utilityapp.INSTALLER_CALLBACK");
        intent.setPackage(context.getPackageName());
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT
                : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        return PendingIntent.getBroadcast(context, sessionId, intent, flags).getIntentSender();
    }

    public static void installApk(Context context, String filePath, InstallCallback callback) {
        PackageManager pm = context.getPackageManager();
        PackageInstaller packageInstaller = pm.getPackageInstaller();

        // Full install into internal storage only. The session is created only after the APK file
        // opens, so a missing file leaves no session to abandon.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setInstallLocation(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY);

        PackageInstaller.Session session = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // A failed copy gives a null path, which fails here and is reported like any other.
            File file = new File(filePath);
            in = new FileInputStream(file);
            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);
            out = session.openWrite(file.getName(), 0, file.length());
            byte[] buffer = new byte[65536];
            while (true) {
                int read = in.read(buffer);
                // End of stream is -1, so any result of 0 or less ends the copy.
                if (read <= 0) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            // Forces the written bytes to disk before the stream is closed and the session
            // committed.
            session.fsync(out);
            in.close();
            in = null;
            out.close();
            out = null;
            // Must come before commit so the result broadcast has a receiver. If a receiver is
            // already registered, this callback is not used and the earlier one gets the result.
            registerInstallReceiver(context, callback);
            session.commit(createCallbackSender(context, sessionId));
        } catch (Exception e) {
            e.printStackTrace();
            // The package name is not known here, so implementations must accept null.
            callback.onInstallFailed(null);
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // Without a session there is nothing to close. Otherwise it is abandoned, and execution
            // falls through to close it after the catch.
            if (session == null) {
                return;
            }
            session.abandon();
        } catch (Throwable t) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (session != null) {
                session.close();
            }
            throw t;
        }
        // Commit returns at once, so the session is closed here while the install result arrives
        // later through the receiver.
        session.close();
    }

    /**
     * Only starts uninstalling the package; the result reaches the receiver registered just
     * before, through a sender with request code 0. Nothing here installs the package again.
     */
    public static void reinstallPlugin(Context context, String pluginPackage, boolean isFinish) {
        AppLog.debug("GalaxyLabs", "action reInstallPlugin");

        PluginInstallCallback installCallback = new PluginInstallCallback(context, false);
        registerInstallReceiver(context, installCallback);

        PackageInstaller pkgInstaller = context.getPackageManager().getPackageInstaller();
        pkgInstaller.uninstall(pluginPackage, createCallbackSender(context, 0));

        // The activity finishes right after the request, without waiting for the uninstall result.
        if (isFinish && (context instanceof Activity)) {
            ((Activity) context).finish();
        }
    }

    /**
     * No-op while a receiver is registered. From API 33 the flags overload is used. Below that,
     * the app's own dynamic-receiver permission must be granted, or this throws.
     */
    public static void registerInstallReceiver(Context context, InstallCallback installCallback) {
        if (installCallbackReceiver == null) {
            // The callback is bound once here; to switch callbacks, unregisterInstallReceiver must
            // run first.
            installCallbackReceiver = new InstallReceiver(3, installCallback);
            IntentFilter filter = new IntentFilter("com.android.samsung.utilityapp.INSTALLER_CALLBACK");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RECEIVER_NOT_EXPORTED blocks broadcasts from other apps. The installer's result
                // still arrives because the PendingIntent is sent with this app's identity.
                context.registerReceiver(installCallbackReceiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
                return;
            }
            String dynamicReceiverPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (ListSorter.checkPermission(context, dynamicReceiverPermission) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Permission " + dynamicReceiverPermission + " is required by your application to receive broadcasts, please add it to your manifest");
            }
            context.registerReceiver(installCallbackReceiver, filter, dynamicReceiverPermission, null);
        }
    }

    /**
     * Clearing the field lets the next registration create a fresh receiver with a new callback;
     * with nothing registered, this does nothing.
     */
    public static void unregisterInstallReceiver(Context context) {
        if (installCallbackReceiver != null) {
            context.unregisterReceiver(installCallbackReceiver);
            installCallbackReceiver = null;
        }
    }
}
