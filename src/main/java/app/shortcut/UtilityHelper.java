/*
 * Collects helpers that the plugin screens call directly: a feedback email, launcher shortcuts
 * that route through HiddenActivity, and reflective reads of hidden system properties and Samsung
 * services. Others check whether an installed plugin is older than a stored version, adjust
 * fullscreen, and launch a plugin or its store page. The methods share no state. Several fall back
 * to a default instead of throwing: getSystemProperty returns the given default,
 * getPackageVersionCode returns 0 and getSecureFolderId returns -1.
 */
package app.shortcut;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.toolbar.AppLog;
import app.toolbar.GameListBase;

import com.android.samsung.utilityapp.R;
import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.knox.SemPersonaManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class UtilityHelper {
    /**
     * SENDTO with a bare mailto: URI limits the chooser to email apps. The body puts a separator
     * and blank lines for the user's text above a block of device details.
     */
    public static void sendFeedbackEmail(ContextWrapper contextWrapper, String caller, String pluginName) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{contextWrapper.getString(R.string.feedback_email)});
        intent.putExtra("android.intent.extra.SUBJECT", String.format(contextWrapper.getString(R.string.app_name_subject), caller));

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int sdkVersion = Build.VERSION.SDK_INT;
        // A missing property gives 0; a non-numeric value makes parseInt throw before any intent
        // is started.
        int platformVersion = Integer.parseInt(getSystemProperty("ro.build.version.sep", "0"));
        String buildId = Build.VERSION.INCREMENTAL;
        String salesCode = getSystemProperty("ro.csc.sales_code", "Unknown");
        String countryCode = getSystemProperty("ro.csc.country_code", "Unknown");
        String versionName = null;

        try {
            // If pluginName is not installed, the version line reads null and the email is still
            // prepared.
            versionName = contextWrapper.getPackageManager().getPackageInfo(pluginName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        intent.putExtra("android.intent.extra.TEXT", contextWrapper.getString(R.string.mail_body) + "\n---------------------------------------------\n\n\n\n\n\n\n" + "---------------------------------------------\n" + contextWrapper.getString(R.string.platform_version) + " " + platformVersion + "\n" + contextWrapper.getString(R.string.sdk_version) + " " + sdkVersion + "\n" + contextWrapper.getString(R.string.build_id) + " " + buildId + "\n" + contextWrapper.getString(R.string.version) + " " + versionName + "\n" + contextWrapper.getString(R.string.sales_code) + " " + salesCode + "\n" + contextWrapper.getString(R.string.country_code) + " " + countryCode + "\n");
        ComponentName resolveActivity = intent.resolveActivity(contextWrapper.getPackageManager());
        // Without an email app, a toast is shown instead of starting the chooser.
        if (resolveActivity != null) {
            contextWrapper.startActivity(Intent.createChooser(intent, contextWrapper.getString(R.string.send_feedback)));
        } else {
            Toast.makeText(contextWrapper, contextWrapper.getString(R.string.warning_no_application_to_handle_email), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The shortcut id is the package name, which enableShortcut later uses to find it. Tapping the
     * shortcut opens HiddenActivity with the package in the packageName extra.
     */
    public static ShortcutInfo createShortcut(Context context, String label, String packageName) {
        AppLog.debug("GalaxyLabs", " createShortcut packageName " + packageName);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.putExtra("packageName", packageName);
        intent.setClassName("com.android.samsung.utilityapp", "com.android.samsung.utilityapp.app.presentation.HiddenActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Unknown packages keep the launcher icon; the pairs below repeat
        // PluginConstants.iconResIds.
        int iconRes = R.mipmap.ic_launcher;
        switch (packageName) {
            case "com.android.samsung.icebox":
                iconRes = R.drawable.shortcut_ic_galaxylab_filequardian;
                break;
            case "com.samsung.android.appbooster":
                iconRes = R.drawable.shortcut_ic_galaxylab_appbooster;
                break;
            case "com.samsung.android.statsd":
                iconRes = R.drawable.shortcut_ic_galaxylab_battery;
                break;
            case "com.android.samsung.batteryusage":
                iconRes = R.drawable.shortcut_ic_galaxylab_bug_report;
                break;
            case "com.samsung.android.mediaguardian":
                iconRes = R.drawable.shortcut_ic_galaxylab_mediaguardian;
                break;
            case "com.samsung.android.memoryguardian":
                iconRes = R.drawable.shortcut_ic_galaxylab_memoryguardian;
                break;
            case "com.samsung.android.thermalguardian":
                iconRes = R.drawable.shortcut_ic_galaxylab_thermalguardian;
                break;
        }
        PersistableBundle bundle = new PersistableBundle();
        String key = "key_galaxy_labs_shortcut_version";
        // Stores this app's own version code in the shortcut extras, or 0 when it cannot be looked
        // up.
        long versionCode = getPackageVersionCode(context, "com.android.samsung.utilityapp");
        bundle.putLong(key, versionCode);
        return new ShortcutInfo.Builder(context, packageName).setIntent(intent)
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(context, iconRes)).setExtras(bundle).build();
    }

    /**
     * Returns quietly when there is no manager or pinning is unsupported; otherwise it re-enables
     * the shortcut whose id equals packageName.
     */
    public static void enableShortcut(Context context, String packageName) {
        AppLog.debug("GalaxyLabs", " enableShortcut packageName = " + packageName);
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
            AppLog.error("GalaxyLabs", " enableShortcut shortcutManager is null");
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(packageName);
        shortcutManager.enableShortcuts(list);
    }

    /**
     * Returns 0 for a package that is not installed, which isVersionStale and createShortcut rely
     * on as their fallback.
     */
    public static long getPackageVersionCode(Context context, String packageName) {
        long versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0L;
        }

        return versionCode;
    }

    /**
     * Calls the hidden static SystemProperties.get(String, String) by reflection, so the class
     * object passed as receiver is ignored. Any reflection failure is logged and the supplied
     * default is returned.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Class<?>[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = String.class;
            defaultValue = (String) c.getDeclaredMethod("get", paramTypes).invoke(c, key, defaultValue);
            return defaultValue;
        } catch (Exception ignored) {
            AppLog.error("GalaxyLabs", "error from getprop");
            return defaultValue;
        }
    }

    /**
     * Uses getRealSize, which reports the full display rather than only the area left for the app
     * window.
     */
    public static Point getDisplaySize(Activity caller) {

        Display display = ((WindowManager) caller.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point point = new Point();
        display.getRealSize(point);
        return point;
    }

    /**
     * Reads the secure folder user id by reflection. Zero, negative results and the caught
     * reflection exceptions all come back as -1, so 150 stays 150 but 0 becomes -1.
     */
    public static int getSecureFolderId(Activity caller) {
        SemPersonaManager semPersonaManager = (SemPersonaManager) caller.getSystemService("persona");

        int secureFolderId = -1;

        try {
            Class<?> c = SemPersonaManager.class;
            Class<?>[] parameterTypes = new Class[1];
            parameterTypes[0] = Context.class;
            Method declaredMethod = c.getDeclaredMethod("getSecureFolderId", parameterTypes);
            secureFolderId = (int) declaredMethod.invoke(semPersonaManager, caller);

        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        int userId = secureFolderId;
        if (userId <= 0) {
            userId = -1;
        }
        return userId;
    }

    /**
     * True only when the version stored under the package name in utility_preference is higher
     * than the installed one: stored 300 with 250 installed gives true. With nothing stored, the
     * default 0 never counts as newer. An uninstalled package reads as 0, so it is stale against
     * any positive stored value.
     */
    public static boolean isVersionStale(ContextWrapper plugin, String packageName) {
        SharedPreferences prefs = plugin.getSharedPreferences("utility_preference", 0);
        long latestVersionCode = prefs.getLong(packageName, 0L);

        long currentVersionCode = getPackageVersionCode(plugin, packageName);
        return currentVersionCode < latestVersionCode;
    }

    /**
     * Fullscreen is set only on a non-tablet whose multi-window mode is 0, in landscape, with
     * smallest width under 420dp. A phone at 411dp in landscape goes fullscreen; the same phone in
     * portrait, or a 600dp device, has the flag cleared.
     */
    public static void updateWindowFlags(Activity caller) {
        boolean isTablet = "1".equals(getSystemProperty("screen.res.tablet", "0"));
        if (!isTablet && new SemMultiWindowManager().getMode() == 0) {
            Window window = caller.getWindow();
            if (caller.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && caller.getResources().getConfiguration().smallestScreenWidthDp < 420) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            }
        }
        caller.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds the store deep link from PluginConstants.storeUrlPrefix. If no app handles it, the
     * failure is only logged and nothing is shown to the user.
     */
    public static void openAppStore(Context caller, String pluginPackage) {
        try {
            String uri = PluginConstants.storeUrlPrefix + pluginPackage;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            caller.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            AppLog.error("GalaxyLabs", "Exception. Show app info. Package=" + pluginPackage);
        }
    }

    /**
     * Returns quietly when the package has no launch intent, for example when it is not installed.
     */
    public static void launchPlugin(ContextWrapper plugin, String pluginPackage, boolean isStartFromHome) {
        Intent intent = plugin.getPackageManager().getLaunchIntentForPackage(pluginPackage);

        if (intent == null) {
            AppLog.error("GalaxyLabs", "Not found launch intent for package: " + pluginPackage);
            return;
        }
        intent.putExtra("isStartFromHomeScreen", isStartFromHome);
        intent.setAction("android.intent.action.MAIN");
        AppLog.debug("GalaxyLabs", "Open plugin " + pluginPackage);
        // Only the app booster plugin receives the game package list.
        if (pluginPackage.equals("com.samsung.android.appbooster")) {
            intent.putStringArrayListExtra("list_pkg_game", GameListBase.gamePackages(plugin));
        }

        // setFlags replaces every flag the launch intent came with, so this is the complete set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            plugin.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.error("GalaxyLabs", "" + e);
        }
    }
}
