/*
 * Static helpers that build intents and platform requests around the companion packages this app
 * manages. These include pinned and dynamic launcher shortcuts, launching a package, a feedback
 * email, a store link, sharing and a high-importance notification. createShortcut and
 * addPackageShortcut both use the package name as the shortcut id and route through HiddenActivity
 * with a packageName extra, so enableShortcut and disableShortcut act on the same id. Version
 * checks compare the installed version code with one saved in SharedPreferences, and the storage
 * helpers turn total disk size into a rounded threshold string.
 */
package com.android.samsung.utilityapp.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Point;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PersistableBundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.home.UtilityHomeActivity;
import com.samsung.android.utilityapp.common.AppLog;
import com.samsung.android.utilityapp.common.CommonAppUtils;
import com.samsung.android.utilityapp.common.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUtils extends CommonAppUtils {

    private static final String TAG = "GalaxyLabs";

    public static void shareApp(Context context, String packageName) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The shared text is the package name appended to a fixed store-link prefix from
        // Constants.
        share.putExtra(Intent.EXTRA_TEXT, Constants.SAMSUNG_APPS_FOR_SHARE_TEXT + packageName);
        share.setType("text/plain");
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_app)));
    }

    public static void addToHomeScreen(Context context, String labelName, String packageName) {
        AppLog.i(TAG, " addToHomeScreen packageName " + packageName);
        ShortcutManager shortcutManager =
                context.getSystemService(ShortcutManager.class);
        // requestPinShortcut only asks the launcher, which usually shows a confirmation; the null
        // callback means no result is delivered back, and the else branch also runs when pinning
        // is unsupported.
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            shortcutManager.requestPinShortcut(createShortcut(context,labelName,
                    packageName), null);
        } else {
            AppLog.e(TAG, " shortcutManager is null");
        }
    }

    /**
     * Shortcut id equals packageName, so repeat calls for the same package refer to one shortcut,
     * and that id is what enableShortcut and disableShortcut pass.
     */
    public static ShortcutInfo createShortcut(Context context, String labelName,
                                              String packageName) {
        AppLog.i(TAG, " createShortcut packageName " + packageName);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("packageName", packageName);
        intent.setClassName("com.android.samsung.utilityapp",
                "com.android.samsung.utilityapp.app.presentation.HiddenActivity");
        // CLEAR_TOP with SINGLE_TOP reuses an existing HiddenActivity instance, and NEW_TASK is
        // needed because a launcher starts the intent outside any task of this app.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        int icon = getIconResourceId(packageName);

        PersistableBundle extras = new PersistableBundle();
        // Stores this app's own version code in the shortcut extras, or 0 if the lookup fails, so
        // the version the shortcut was made with can be read back from it.
        extras.putLong("key_galaxy_labs_shortcut_version",
                getPackageVersionCode(context, "com.android.samsung.utilityapp"));
        return new ShortcutInfo.Builder(context, packageName)
                .setIntent(intent)
                .setShortLabel(labelName)
                .setIcon(Icon.createWithResource(context, icon))
                .setExtras(extras)
                .build();
    }

    public static void addPackageShortcut(Context context, String labelName, String packageName) {
        ShortcutManager shortcutManager =
                (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("packageName", packageName);
            intent.setClassName("com.android.samsung.utilityapp",
                    "com.android.samsung.utilityapp.app.presentation.HiddenActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // This path publishes a dynamic shortcut through the compat library with no version
            // extras, and when pinning is unsupported it does nothing and logs nothing.
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, packageName)
                    .setShortLabel(labelName)
                    .setIcon(IconCompat.createWithResource(context,
                            getIconResourceId(packageName)))
                    .setIntent(intent)
                    .build();
            List<ShortcutInfoCompat> shortcuts = new ArrayList<>();
            shortcuts.add(shortcut);
            ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts);
        }
    }

    /**
     * Any package not listed falls back to the generic launcher icon; a null packageName throws
     * NullPointerException from the string switch.
     */
    public static int getIconResourceId(String packageName) {
        switch (packageName) {
            case "com.samsung.android.memoryguardian":
                return R.drawable.ic_launcher_memory_guardian;
            case "com.android.samsung.icebox":
                return R.drawable.ic_launcher_file_guardian;
            case "com.samsung.android.statsd":
                return R.drawable.ic_launcher_battery_guardian;
            case "com.samsung.android.thermalguardian":
                return R.drawable.ic_launcher_thermal_guardian;
            case "com.samsung.android.appbooster":
                return R.drawable.ic_launcher_appbooster;
            case "com.samsung.android.mediaguardian":
                return R.drawable.ic_launcher_media_file_guardian;

            case "com.android.samsung.batteryusage":
                return R.drawable.ic_launcher_battery_tracker;

            default:
                return R.mipmap.ic_launcher_good_guardians;
        }
    }

    public static void disableShortcut(Context context, String packageName) {
        AppLog.i(TAG," disableShortcut packageName = " + packageName);
        ShortcutManager shortcutManager =
                context.getSystemService(ShortcutManager.class);
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            List<String> disableShortcutList = new ArrayList<>();
            disableShortcutList.add(packageName);
            shortcutManager.disableShortcuts(disableShortcutList);
        } else {
            AppLog.e(TAG," disableShortcut shortcutManager is null");
        }
    }

    public static void enableShortcut(Context context, String packageName) {
        AppLog.i(TAG," enableShortcut packageName = " + packageName);
        ShortcutManager shortcutManager =
                context.getSystemService(ShortcutManager.class);
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            List<String> enabledShortcutList = new ArrayList<>();
            enabledShortcutList.add(packageName);
            shortcutManager.enableShortcuts(enabledShortcutList);
        } else {
            AppLog.e(TAG," enableShortcut shortcutManager is null");
        }
    }

    public static void contactUs(Context context, String packageLabel, String packageName) {
        String platformVer, appVersion, buildVersion;
        String salesCode, countryCode;
        int SDKver;
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the match to email handlers, which
        // resolveActivity checks below before launching.
        emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this

        emailIntent.putExtra(Intent.EXTRA_EMAIL
                , new String[]{context.getString(R.string.email_feedback)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                String.format(context.getString(R.string.app_feedback)
                        , packageLabel));
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        SDKver = android.os.Build.VERSION.SDK_INT;
        platformVer = "" + android.os.Build.VERSION.SEM_PLATFORM_INT;
        // appVersion stays null if the package is not installed, and the body then shows the text
        // "null" for it.
        appVersion = null;
        buildVersion = android.os.Build.VERSION.INCREMENTAL;
        // System property lookups with "Unknown" passed as the fallback value.
        salesCode = getProp("ro.csc.sales_code", "Unknown");
        countryCode = getProp("ro.csc.country_code", "Unknown");

        try {
            PackageInfo pInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The blank lines between the two dividers leave room for the user to type feedback above
        // the device details.
        String contents = context.getString(R.string.please_write_feedback_content)
                + "\n---------------------------------------------"
                + "\n\n\n\n\n\n\n---------------------------------------------\n";

        contents += context.getString(R.string.sep_ver) + " " + platformVer + "\n";
        contents += context.getString(R.string.android_sdk_ver) + " " + SDKver + "\n";
        contents += context.getString(R.string.build_ver) + " " + buildVersion + "\n";
        contents += context.getString(R.string.app_ver) + " " + appVersion + "\n";
        contents += context.getString(R.string.sales_code) + " " + salesCode + "\n";
        contents += context.getString(R.string.country_code) + " " + countryCode + "\n";

        emailIntent.putExtra(Intent.EXTRA_TEXT, contents);

        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            // The chooser carries its own new-task flag, so a non-activity context can start it.
            context.startActivity(Intent.createChooser(emailIntent,
                    context.getString(R.string.send_feedback)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Toast.makeText(context, context
                            .getString(R.string.no_email_clients_installed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void showNotification(Context context, int id, String content, int priority) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel id and name are both the app name string; on repeat calls Android keeps the
        // existing channel with that id instead of adding another.
        NotificationChannel channel = new NotificationChannel(context.getString(R.string.app_name),
                context.getString(R.string.app_name),
               NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(false);
        mNotificationManager.createNotificationChannel(channel);

        Intent stateIntent = new Intent(context, UtilityHomeActivity.class);
        stateIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with the same target intent means every notification from here shares one
        // PendingIntent to the home screen.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                stateIntent, getPendingIntentMutableFlag(false));
        Notification notification = new NotificationCompat.Builder(context,
                context.getString(R.string.app_name))
               .setSmallIcon(R.drawable.ic_noti)
               .setContentTitle(content)
               .setShowWhen(false)
               .setAutoCancel(true)
               .setContentIntent(contentIntent)
               .setPriority(priority)
                .build();
        // Posting again with the same id replaces the earlier notification instead of adding one.
        mNotificationManager.notify(id, notification);
    }

    public static long getPackageVersionCode(Context context, String packageName) {
        long versionCode;
        try {
            // getLongVersionCode combines the major and minor version code into one long; a
            // package that is not installed yields 0.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0)
                    .getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }
        return versionCode;
    }

    public static boolean isUpdateAvailable(Context context, String packageName) {
        SharedPreferences prefs = context
                .getSharedPreferences("utility_preference", 0);
        // Mode 0 is private mode; a package with no saved value reads 0, so the comparison below
        // is false unless a positive newer code was stored.
        long versionCode = prefs.getLong(packageName, 0);
        // An uninstalled package returns 0 here, so any stored positive code reports an update.
        return (getPackageVersionCode(context, packageName) < versionCode);
    }

    public static void startInnerAppOpening(Context context,
                                            String packageName, boolean isStartFromHome) {
        // Null when the package is missing or has no launcher activity; the method then logs and
        // returns without starting anything.
        Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (appIntent == null) {
            AppLog.e(TAG, "Not found launch intent for package: " + packageName);
            return;
        }
        appIntent.putExtra("isStartFromHomeScreen", isStartFromHome);
        appIntent.setAction(Intent.ACTION_VIEW);
        AppLog.i(TAG, "Open plugin " + packageName);

        if (packageName.equals("com.samsung.android.appbooster")) {
            // Only this one package receives the game package list from PackageUtils as an extra.
            appIntent.putStringArrayListExtra("list_pkg_game", PackageUtils.getGameList());
        }
        appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "" + e);
        }
    }

    // Rounds up to the next value of the form 2^n * 1000^k (n from 0 to 9).
    private static long roundStorageSize(long size) {
        // For example, size 3000 steps through 1 to 512, then multiplier 1000 gives 1000, 2000 and
        // 4000, so 4000 is returned; any size of 1 or less returns 1.
        long val;
        long unit = 1;
        long multiplier = 1;
        while (true) {
            val = unit * multiplier;
            if (val >= size) {
                return val;
            }
            unit <<= 1;
            if (unit > 512) {
                multiplier *= 1000;
                unit = 1;
            }
        }
    }

    /**
     * Reports 5 percent of the rounded total storage in binary gigabytes, and before API 30 it
     * returns a fixed "1GB".
     */
    public static String getThresholdExhausted() {
        if (Build.VERSION.SDK_INT > 29) {
            // Sums the data and system partition sizes. A total of 200,000,000,000 bytes rounds to
            // 256,000,000,000, giving 12,800,000,000 as 5 percent and 11.92 after dividing by
            // 2^30, so the result is "11.9GB".
            final long total = Environment.getDataDirectory().getTotalSpace()
                    + Environment.getRootDirectory().getTotalSpace();
            final long roundedTotal = roundStorageSize(total);
            final long exhaustedThreshold = (roundedTotal * 5L) / 100L;

            final float exhaustedExceptWithInRom =
                    (float) ((float) exhaustedThreshold / (1 << 30));
            // Formatting uses the default locale, so the decimal separator can differ from a dot.
            return String.format("%.1fGB", exhaustedExceptWithInRom);
        } else {
            return "1GB";
        }
    }

    /**
     * getSize reports the area available to the app, excluding system bars, unlike getRealSize
     * below, which reports the full physical display.
     */
    public static Point getDisplaySize(Context context) {
        Point screenSizePt;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        screenSizePt = new Point();
        display.getSize(screenSizePt);
        return screenSizePt;
    }

    public static Point getRealSize(Context context) {
        Point screenSizePt;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        screenSizePt = new Point();
        display.getRealSize(screenSizePt);
        return screenSizePt;
    }


    public static void showGalaxyStoreLink(Context context, String packageName) {
        try {
            String uri = Constants.SAMSUNG_APPS + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            // INCLUDE_STOPPED_PACKAGES lets the store app match even if it has never been
            // launched; if no app handles the URI, only a log line is written.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            AppLog.e(TAG, "Exception. Show app info. Package=" + packageName);
        }
    }
}
