/*
 * Opens HiddenActivity the way a home-screen shortcut does and checks what it does next under
 * Robolectric. The checks cover which activity it starts (read from the shadow application's queue
 * of started activities), whether it finishes, which dialog it shows, the plugin states stored in
 * the utility_preference file, and the SleepManager states of the agent and of this app. install
 * puts packages into the shadow package manager with a launcher activity, and the SleepManager
 * calls use the ApplicationInfo it returns. Only create runs before the checks, followed by one
 * idle of the main looper, so state writes that land later are polled for.
 */
package com.android.samsung.utilityapp.app.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.di.AppComponent;
import app.toolbar.SleepManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HiddenActivityTest {
    /**
     * The blocked-agent test expects the agent to be opened at AGENT +
     * ".app.presentation.HiddenActivity".
     */
    private static final String AGENT = "com.android.samsung.utilityagent";
    private static final String BOOSTER = "com.samsung.android.appbooster";
    private static final String MEMORY = "com.samsung.android.memoryguardian";
    private static final String THERMAL = "com.samsung.android.thermalguardian";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Installs a package with a launcher activity, as a plugin or the agent is on a device. */
    private ApplicationInfo install(String packageName, long versionCode) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Unlike StartApp.installPlatformSigned, no signature is set; only the package, its
        // version code and a launcher activity.
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        // The activity is named packageName + ".MainActivity" and carries the MAIN/LAUNCHER
        // filter, so the package has an entry point to start.
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
        // Returned so that tests can hand the same ApplicationInfo to SleepManager.
        return info.applicationInfo;
    }

    /** Opens the screen as a shortcut does: action VIEW, extra packageName (none when null). */
    private HiddenActivity open(String packageName) {
        Intent intent = new Intent(app, HiddenActivity.class).setAction(Intent.ACTION_VIEW);
        if (packageName != null) {
            intent.putExtra("packageName", packageName);
        }
        // Only create runs; there is no start or resume.
        HiddenActivity activity = Robolectric.buildActivity(HiddenActivity.class, intent).create().get();
        // Runs what create posted to the main looper before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private int storedState(String packageName) {
        return AppComponent.from(app).getPluginStateUseCase.getPluginState(packageName);
    }

    @Test
    public void shortcutLaunchesInstalledPluginAndMarksItUnlessUpdatable() throws Exception {
        install(MEMORY, 1);
        install(THERMAL, 1);
        // Seeds the stored states directly: MEMORY at 0 and THERMAL at 4.
        app.getSharedPreferences("utility_preference", Context.MODE_PRIVATE).edit().putString("key_inner_app_state",
                "[{\"packageName\":\"" + MEMORY + "\",\"state\":0},{\"packageName\":\"" + THERMAL + "\",\"state\":4}]").commit();

        HiddenActivity activity = open(MEMORY);
        // getNextStartedActivity takes the entry off the queue, so each later call sees only newer
        // starts.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(MEMORY, launched.getComponent().getPackageName());
        assertTrue(launched.getBooleanExtra("isStartFromHomeScreen", false));
        assertTrue(activity.isFinishing());

        open(THERMAL);
        assertEquals(THERMAL, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The state is written off the main looper, so this polls up to 1,000 times with 10 ms
        // sleeps, about ten seconds, until it reads 2.
        for (int i = 0; i < 1000 && storedState(MEMORY) != 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, storedState(MEMORY));
        // THERMAL was launched too but keeps its stored 4, unlike MEMORY's 0, which became 2.
        assertEquals(4, storedState(THERMAL));
    }

    @Test
    public void oldAppBoosterGetsDialogWhoseButtonsActAndClose() throws Exception {
        // Version code 250000004 gets the dialog; after reinstalling at 250000005 the plugin is
        // launched directly.
        install(BOOSTER, 250000004L);
        HiddenActivity activity = open(BOOSTER);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts a view of the package's detail page in the store and finishes
        // the activity.
        assertEquals("samsungapps://ProductDetail/" + BOOSTER, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        activity = open(BOOSTER);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // Installs the package again, now with the newer version code.
        install(BOOSTER, 250000005L);
        open(BOOSTER);
        assertEquals(BOOSTER, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withoutPackageNothingIsLaunched() {
        // With no packageName extra and no agent installed, nothing starts and the screen closes.
        HiddenActivity activity = open(null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blockedOrDisabledAgentIsOpened() throws Exception {
        ApplicationInfo agent = install(AGENT, 1);
        // A blocked agent is opened at its own HiddenActivity with openHomeGalaxyLabs false;
        // reading it with a default of true makes a missing extra fail.
        SleepManager.getInstance(app).setState(SleepManager.STATE_BLOCKED, agent);
        open(null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AGENT + ".app.presentation.HiddenActivity", opened.getComponent().getClassName());
        assertFalse(opened.getBooleanExtra("openHomeGalaxyLabs", true));

        SleepManager.getInstance(app).activate(agent);
        // Once the agent is active but disabled in the package manager, the agent's package is
        // still what gets started.
        app.getPackageManager().setApplicationEnabledSetting(AGENT, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        open(null);
        assertEquals(AGENT, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void sleepingAgentOrRestrictedAppIsWoken() throws Exception {
        ApplicationInfo agent = install(AGENT, 1);
        SleepManager sleepManager = SleepManager.getInstance(app);
        sleepManager.setState(SleepManager.STATE_SLEEPING, agent);
        sleepManager.setState(SleepManager.STATE_SLEEPING, app.getApplicationInfo());
        // Both the agent and this app are set to sleeping, and the app is marked as
        // background-restricted.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(true);
        open(null);
        // The first open starts nothing and wakes only the agent.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(sleepManager.isSleeping(agent));
        assertTrue(sleepManager.isSleeping(app.getApplicationInfo()));

        // A second open wakes this app too.
        open(null);
        assertFalse(sleepManager.isSleeping(app.getApplicationInfo()));
    }
}
