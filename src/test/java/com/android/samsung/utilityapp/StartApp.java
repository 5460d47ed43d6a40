package com.android.samsung.utilityapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): boots the app in Robolectric as a device would (the Application
 * from the manifest, then the launcher activity or the one named by -Dstart.activity with the
 * extras of -Dstart.extras=key=value,...), lets the main looper run, follows the activities each
 * screen starts while finishing, prints the visible views of the last one (and of a dialog it
 * shows) and writes a PNG of it to target/start-NAME.png. -Dstart.packages=package:versionCode,...
 * installs the other apps the code looks for (the agent, the plugins), platform-signed, each with a
 * launcher activity. -Dstart.props=key=value,... sets the device's system properties, and
 * -Dstart.user=N runs the app as user N (a Secure Folder's). The device is one of the plugins'
 * vendor (platform version 15.0). Not a test: the normal run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The platform key: a package signed with it passes the app's "installed" check. */
    public static final Signature PLATFORM_SIGNATURE = new Signature("0123456789abcdef");

    /** Installs packageName with versionCode, signed with the platform key like the "android" package. */
    public static void installPlatformSigned(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        info.versionName = String.valueOf(versionCode);
        info.signatures = new Signature[] {PLATFORM_SIGNATURE};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Gives packageName a launcher activity, as an installed app has on a device. */
    public static void addLauncherActivity(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The device is one of the plugins' vendor, platform version 15.0.
        ShadowSystemProperties.override("ro.build.version.sep", "150000");
        installPlatformSigned("android", 1);
        // This app's notification permission was granted when it first asked.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // The notification permission group, as the device's system declares it, with the system's "Notifications" label.
        PermissionGroupInfo notifications = new PermissionGroupInfo();
        notifications.name = "android.permission-group.NOTIFICATIONS";
        notifications.packageName = "android";
        notifications.labelRes = com.android.internal.R.string.accessibility_system_action_notifications_label;
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(notifications);
        // The device's own system properties, e.g. a vendor thermistor or a Secure Folder.
        for (String property : System.getProperty("start.props", "").split(",")) {
            int split = property.indexOf('=');
            if (split > 0) {
                ShadowSystemProperties.override(property.substring(0, split), property.substring(split + 1));
            }
        }
        // The user the app runs as, e.g. the Secure Folder's.
        int user = Integer.getInteger("start.user", 0);
        if (user > 0) {
            ShadowProcess.setUid(user * 100000 + android.os.Process.myUid() % 100000);
        }
        for (String item : System.getProperty("start.packages", "").split(",")) {
            if (!item.isEmpty()) {
                String[] parts = item.split(":");
                installPlatformSigned(parts[0], parts.length > 1 ? Long.parseLong(parts[1]) : 1);
                addLauncherActivity(parts[0]);
                System.out.println("Installed " + item);
            }
        }
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        }
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int split = extra.indexOf('=');
            if (split > 0) {
                intent.putExtra(extra.substring(0, split), extra.substring(split + 1));
            }
        }
        Activity activity = null;
        // A screen that finishes and starts another one hands over to it, as on a device.
        for (int step = 0; step < 5 && intent != null; step++) {
            ComponentName component = intent.getComponent();
            System.out.println("Starting " + component.getClassName() + " " + intent.getExtras());
            try {
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, intent).setup().get();
                // Work on the background dispatchers (the home lists' loads) lands on the main looper in a moment.
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            } catch (Throwable e) {
                System.out.println("Failed to start " + component.getClassName() + ": " + e);
                for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                    System.out.println("  caused by " + cause);
                }
                throw e;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            intent = activity.isFinishing() && next != null && next.getComponent() != null
                    && app.getPackageName().equals(next.getComponent().getPackageName()) ? next : null;
            if (next != null && intent == null) {
                System.out.println("It started " + next);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on it:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + png.getPath());
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.isEnabled() ? " enabled" : " disabled");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
