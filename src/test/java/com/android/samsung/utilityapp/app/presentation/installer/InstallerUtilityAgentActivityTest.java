/*
 * Drives the activity that gates the app on a companion agent package, under Robolectric, through
 * its three start states (no agent, an old agent, a current agent) and its install flow. Each test
 * fakes the package manager with install(), builds the activity through setup(), then reads the
 * button text, the progress dialog, toasts and the next started intent. No install result comes
 * from the platform here. Instead, after clicking the install button, a test calls
 * deliverInstallResult, which hands a status intent straight to the static receiver in
 * PluginInstaller.
 */
package com.android.samsung.utilityapp.app.presentation.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.home.UtilityHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.shortcut.PluginInstaller;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InstallerUtilityAgentActivityTest {
    /**
     * Package name of the agent; install() adds it to the package manager with a chosen version
     * code, and deliverInstallResult names it in the result.
     */
    private static final String AGENT = "com.android.samsung.utilityagent";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test starts with a package named android, carrying the same signature bytes that
        // install() gives each package it adds.
        install("android", 1);
    }

    @Test
    public void withoutTheAgentTheButtonInstallsItAndShowsTheNotificationPermission() {
        // A notifications permission group whose label resource is agent_app_name, so the label
        // the activity takes from the package manager can be recognised in the asserts below.
        PermissionGroupInfo notifications = new PermissionGroupInfo();
        notifications.name = "android.permission-group.NOTIFICATIONS";
        notifications.labelRes = R.string.agent_app_name;
        notifications.icon = R.drawable.img_intro_1;
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(notifications);

        InstallerUtilityAgentActivity activity = Robolectric.buildActivity(InstallerUtilityAgentActivity.class).setup().get();

        assertEquals(activity.getString(R.string.install), buttonText(activity));
        assertEquals(activity.getString(R.string.agent_app_name), ((TextView) activity.findViewById(R.id.notification_label)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_icon).getVisibility());
        // With no agent installed, the activity stays open on the install button instead of moving
        // on.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anOldAgentAsksForTheUpdate() {
        // A version code one below 700800000 gives the Update button and keeps the activity open;
        // the next test shows that 700800000 itself opens home.
        install(AGENT, 700799999L);
        InstallerUtilityAgentActivity activity = Robolectric.buildActivity(InstallerUtilityAgentActivity.class).setup().get();
        assertEquals(activity.getString(R.string.update), buttonText(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCurrentAgentOpensHome() {
        install(AGENT, 700800000L);
        InstallerUtilityAgentActivity activity = Robolectric.buildActivity(InstallerUtilityAgentActivity.class).setup().get();
        assertHomeStarted(activity);
    }

    @Test
    public void theButtonInstallsTheBundledAgentAndSuccessOpensHome() {
        InstallerUtilityAgentActivity activity = Robolectric.buildActivity(InstallerUtilityAgentActivity.class).setup().get();

        activity.findViewById(R.id.button_install).performClick();

        // The click copies the bundled APK into filesDir under this name, opens exactly one
        // installer session and shows the progress dialog naming the agent.
        assertTrue(new File(app.getFilesDir(), "GoodGuardiansAgent.apk").exists());
        assertTrue(activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.installing_app, activity.getString(R.string.agent_app_name)),
                ((TextView) activity.dialog.findViewById(R.id.progress_text)).getText().toString());
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());

        // A success status closes the dialog and starts the home screen, finishing this activity.
        deliverInstallResult(PackageInstaller.STATUS_SUCCESS);

        assertFalse(activity.dialog.isShowing());
        assertHomeStarted(activity);
    }

    @Test
    public void aFailedInstallIsToldAndTheGateStays() {
        InstallerUtilityAgentActivity activity = Robolectric.buildActivity(InstallerUtilityAgentActivity.class).setup().get();
        activity.findViewById(R.id.button_install).performClick();

        // A failure status closes the dialog, shows agent_install_failed as a toast and leaves the
        // activity open.
        deliverInstallResult(PackageInstaller.STATUS_FAILURE);

        assertFalse(activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.agent_install_failed, activity.getString(R.string.agent_app_name)), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInstallThatCannotStartIsToldAndTheGateStays() {
        // The bundled APK can't be copied out: a folder stands where the copy goes.
        assertTrue(new File(app.getFilesDir(), "GoodGuardiansAgent.apk").mkdirs());
        InstallerUtilityAgentActivity activity = Robolectric.buildActivity(InstallerUtilityAgentActivity.class).setup().get();
        activity.findViewById(R.id.button_install).performClick();

        // Here the failure comes from the click itself, before any result is delivered: the dialog
        // is already closed and the toast shown when the click returns.
        assertFalse(activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.agent_install_failed, activity.getString(R.string.agent_app_name)), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** The installer's result reaches the receiver the gate registered, as the platform sends it. */
    private void deliverInstallResult(int status) {
        Intent result = new Intent("com.android.samsung.utilityapp.INSTALLER_CALLBACK")
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, AGENT);
        // onReceive is called directly on the test thread, so its work has run before this method
        // returns and the asserts that follow see its effect.
        PluginInstaller.installCallbackReceiver.onReceive(app, result);
    }

    private static String buttonText(InstallerUtilityAgentActivity activity) {
        return ((TextView) activity.findViewById(R.id.button_install)).getText().toString();
    }

    private static void assertHomeStarted(InstallerUtilityAgentActivity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each call returns the next one, or null when none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UtilityHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the long version code is set, so the old-agent and current-agent tests differ in
        // nothing but this number.
        info.setLongVersionCode(versionCode);
        info.signatures = new Signature[]{new Signature("platform".getBytes())};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
