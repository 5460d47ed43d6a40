/*
 * Drives the home screen through the real UtilityHomeActivity and its UtilityHomeFragment under
 * Robolectric, on the device that device() prepares: platform-signed agent, statsd and App Booster
 * packages, notification permission granted, and both periodic checks marked as just run. The
 * plugin and tip lists load off the main thread, so open(), reload() and waitFor() pump the main
 * looper and poll until the expected state shows. Plugin states and tips arrive by the broadcasts
 * that storeState() and saveTip() send. Results are read back from the fragment's view model, the
 * rows' views, started intents, dialogs, popups and toasts.
 */
package com.android.samsung.utilityapp.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.prefs.ListSorter;
import app.toolbar.AppLog;
import app.toolbar.SleepManager;
import app.utility.home.UtilityHomeFragment;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.StartApp;
import com.android.samsung.utilityapp.app.presentation.aboutpage.AboutActivity;
import com.android.samsung.utilityapp.app.presentation.installer.InstallerUtilityAgentActivity;
import com.android.samsung.utilityapp.app.presentation.testmode.TestGoodGuardianTipActivity;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, through the real activity and fragment on a device with the agent and some plugins. */
@RunWith(RobolectricTestRunner.class)
public class UtilityHomeActivityTest {
    /**
     * The agent package. When it is absent the screen opens the installer and finishes; when it is
     * disabled the screen opens the agent's HiddenActivity.
     */
    private static final String AGENT = "com.android.samsung.utilityagent";
    /**
     * device() installs App Booster at 250000005. Tests reinstall it at 250000004 to get the
     * update action and dialog, and at 250000005 with a launcher to get a plain launchable row.
     */
    private static final String BOOSTER = "com.samsung.android.appbooster";
    private static final String STATSD = "com.samsung.android.statsd";
    /**
     * Not installed by device(), so its row shows the download action until a test installs it.
     */
    private static final String MEMORY = "com.samsung.android.memoryguardian";
    /**
     * Store links are this prefix followed by the package name; tests compare the started intent's
     * data against it.
     */
    private static final String STORE = "samsungapps://ProductDetail/";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause and resume the same activity, as the daily-permission test does.
     */
    private ActivityController<UtilityHomeActivity> controller;
    private UtilityHomeActivity activity;

    @Before
    public void device() {
        // Set before any activity is built, so anything reading this system property during setup
        // sees the overridden value.
        ShadowSystemProperties.override("ro.build.version.sep", "150000");
        StartApp.installPlatformSigned("android", 1);
        StartApp.installPlatformSigned(AGENT, 700800000);
        StartApp.installPlatformSigned(STATSD, 300);
        StartApp.installPlatformSigned(BOOSTER, 250000005);
        // Granted so the screen does not ask for it;
        // permissionsAreAskedForTheAgentDailyAndForThisAppOnce denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The daily agent-permission dialog and the two-day update check have just run.
        AppLog.getUtilityPreferences(app).edit().putLong("key_check_agent_permission", System.currentTimeMillis())
                .putLong("key_time_check_update", System.currentTimeMillis()).apply();
    }

    private UtilityHomeActivity start(Intent intent) {
        // setup() runs the lifecycle through resume, and the idle() that follows runs whatever
        // resume posted. Unlike open(), start() does not wait for the list, so tests where the
        // screen leaves early use it.
        controller = Robolectric.buildActivity(UtilityHomeActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private UtilityHomeActivity open(Intent intent) {
        start(intent);
        // The list is known to have loaded once the adapter exists and has at least one row.
        waitFor(() -> plugins().getAdapter() != null && plugins().getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Reloads the list, as the screen does on each resume, until the plugin shows the state. */
    private void reload(String packageName, int state) {
        // The condition reads the view model's list rather than the views, so it holds as soon as
        // a load with the wanted state lands.
        BooleanSupplier shown = () -> fragment().viewModel.plugins.stream().anyMatch(p -> p.packageName.equals(packageName) && p.state == state);
        // A load still running from an earlier resume may land after this one: reload until the state shows.
        for (int i = 0; i < 20 && !shown.getAsBoolean(); i++) {
            // Each round asks the fragment to load again and polls 50 times. After 20 rounds, the
            // final waitFor polls up to 1000 more times and throws if the state still does not
            // show.
            fragment().onUtilityAgentReady();
            waitFor(shown, 50);
        }
        waitFor(shown);
    }

    private UtilityHomeActivity open() {
        return open(new Intent(app, UtilityHomeActivity.class));
    }

    /** Lets the main looper run until the condition holds: the lists load on the IO dispatcher. */
    private static void waitFor(BooleanSupplier condition) {
        // With a 10 ms sleep after each failed poll, 1000 tries give roughly ten seconds of
        // waiting before the assertion error.
        waitFor(condition, 1000);
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    /**
     * Returns quietly when tries run out. Callers that need the condition must check it
     * afterwards, as the one-argument waitFor does.
     */
    private static void waitFor(BooleanSupplier condition, int tries) {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives the background dispatcher time to post its result to the main
                // looper before the next idle().
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private UtilityHomeFragment fragment() {
        // Looked up on each call rather than cached, so it always belongs to the current activity,
        // even after a test opens a second one.
        return (UtilityHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView plugins() {
        return activity.findViewById(R.id.recycler_plugins);
    }

    private View row(String packageName) {
        for (int i = 0; i < fragment().viewModel.plugins.size(); i++) {
            if (fragment().viewModel.plugins.get(i).packageName.equals(packageName)) {
                // Assumes the adapter position equals the index in the view model's list. A null
                // holder means the row is not laid out, and the assertion then names the package.
                RecyclerView.ViewHolder holder = plugins().findViewHolderForAdapterPosition(i);
                assertNotNull(packageName, holder);
                return holder.itemView;
            }
        }
        throw new AssertionError(packageName + " not listed");
    }

    private static int drawableOf(View row, int id) {
        // Compares icons by the resource id the drawable was created from, so tests can match it
        // against R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The next activity started, once the clicks posted to the main looper have run. */
    private Intent nextStarted() {
        // Clicks post their work to the main looper, so it is idled before the started-intent
        // queue is read. The queue returns null once it is empty.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void addLauncher(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".MainActivity";
        // Registers a launcher activity named packageName + ".MainActivity" for a launcher intent
        // scoped to the package. Row clicks, tips and package-added handling launch that
        // component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), info);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A plugin reports its state, as plugins do by broadcast. */
    private void storeState(String packageName, int state) {
        // Blocks until the stored state read through getPluginStateUseCase equals the one sent, so
        // the receiver has finished before the test goes on.
        app.sendBroadcast(new Intent("com.android.samsung.utilityapp.ACTION_CHECK_SUPPORTED_APP")
                .putExtra("inner_app_package_name", packageName).putExtra("inner_app_state", state));
        waitFor(() -> AppComponent.from(app).getPluginStateUseCase.getPluginState(packageName) == state);
    }

    /** A plugin sends a tip, as plugins do by broadcast. */
    private void saveTip(String id, String title, String packageName) {
        app.sendBroadcast(new Intent("com.android.samsung.utilityapp.ACTION_TIP_NOTIFY").putExtra("tip_id", id)
                .putExtra("inner_app_package_name", packageName).putExtra("tip_message", "message").putExtra("tip_title", title));
        // The tips live as one preference string; the broadcast counts as handled once that string
        // contains the tip id.
        waitFor(() -> AppLog.getUtilityPreferences(app).getString("key_inner_app_tips", "").contains(id));
    }

    @Test
    public void titleBackAndFullScreenOnALandscapePhone() {
        open();
        assertEquals(app.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.app_name), activity.collapsingToolbarLayout.getTitle().toString());

        // setQualifiers only changes the resource configuration. onConfigurationChanged is called
        // by hand because the activity is neither recreated nor notified otherwise.
        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        RuntimeEnvironment.setQualifiers("+port");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Back on the home screen finishes it rather than leaving it in the back stack.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuSharesContactsAndOpensAboutWithABadgeAndTestModeOnlyWhenSet() {
        // The update check saved a newer version of this app than the installed one.
        AppLog.getUtilityPreferences(app).edit().putLong(app.getPackageName(), 500000000L).apply();
        open();
        Menu menu = activity.mToolbar.getMenu();
        // The saved version under this package name is newer than the installed one, so the About
        // item's title carries the new badge as a suffix.
        assertTrue(menu.findItem(R.id.action_about).getTitle().toString().endsWith(app.getString(R.string.new_badge_text)));
        assertFalse(menu.findItem(R.id.action_test_mode).isVisible());

        // Share starts a chooser that wraps a send intent; the store link travels in the inner
        // intent's EXTRA_TEXT.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_share));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://apps.samsung.com/appquery/appDetail.as?appId=" + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(menu.findItem(R.id.action_contact_us));
        // Robolectric's package manager has no email app, so contact-us falls back to the warning
        // toast.
        assertEquals(app.getString(R.string.warning_no_application_to_handle_email), ShadowToast.getTextOfLatestToast());

        activity.onOptionsItemSelected(menu.findItem(R.id.action_about));
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The menu only picks up the flag after invalidateOptionsMenu(), and idling lets the
        // rebuilt menu be created before its items are read.
        AppLog.getPrefs(app).edit().putBoolean("pref_key_gg_test_mode", true).apply();
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mToolbar.getMenu().findItem(R.id.action_test_mode).isVisible());
        activity.onOptionsItemSelected(activity.mToolbar.getMenu().findItem(R.id.action_test_mode));
        assertEquals(TestGoodGuardianTipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void missingAgentOpensTheInstallerAndCloses() {
        // start() is used because with the agent missing the list never loads, and open() would
        // time out.
        shadowOf(app.getPackageManager()).removePackage(AGENT);
        start(new Intent(app, UtilityHomeActivity.class));
        assertEquals(InstallerUtilityAgentActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disabledAgentIsOpenedAndASleepingOneIsWoken() throws Exception {
        // A user-disabled agent makes the screen start the agent's HiddenActivity with
        // openHomeGalaxyLabs set to true.
        app.getPackageManager().setApplicationEnabledSetting(AGENT, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        start(new Intent(app, UtilityHomeActivity.class));
        Intent agent = nextStarted();
        assertEquals(AGENT + ".app.presentation.HiddenActivity", agent.getComponent().getClassName());
        assertTrue(agent.getBooleanExtra("openHomeGalaxyLabs", false));

        app.getPackageManager().setApplicationEnabledSetting(AGENT, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        SleepManager sleep = SleepManager.getInstance(app);
        // The agent is marked sleeping through SleepManager before opening; after the home screen
        // loads it is awake again.
        sleep.setState(SleepManager.STATE_SLEEPING, app.getPackageManager().getApplicationInfo(AGENT, 0));
        open();
        assertFalse(sleep.isSleeping(app.getPackageManager().getApplicationInfo(AGENT, 0)));
    }

    @Test
    public void permissionsAreAskedForTheAgentDailyAndForThisAppOnce() {
        // Removing the timestamp makes the daily agent check due, and denying the permission makes
        // the screen request its own notification permission.
        AppLog.getUtilityPreferences(app).edit().remove("key_check_agent_permission").apply();
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        start(new Intent(app, UtilityHomeActivity.class));
        // This app's own permission is asked first; the agent check waits for the answer.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // Drops intents started so far, so the later nextStarted() calls see only what follows.
        shadowOf(app).clearNextStartedActivities();
        // Answering with a denial still records the permission flag, so this app's own request is
        // not repeated and the agent check can run.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_DENIED});
        waitFor(() -> plugins().getAdapter().getItemCount() > 0);
        assertTrue(ListSorter.getBooleanFlag(app, "key_check_requested_utility_permission"));

        // Only after that answer does the agent-permission dialog appear; its positive button
        // opens the agent's HiddenActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.utility_plugin_permission), text(dialog, androidx.appcompat.R.id.alertTitle));
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(AGENT + ".app.presentation.HiddenActivity", nextStarted().getComponent().getClassName());

        // The next resume on the same day asks neither again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the first one and nothing new is started, because the daily
        // timestamp and the asked-once flag are both set.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void rowsShowIconTitleDescriptionNewsBadgeAndActionByState() {
        // Overrides the 250000005 install from device(), so App Booster's row shows the refresh
        // (update) action.
        StartApp.installPlatformSigned(BOOSTER, 250000004);
        // Saving MEMORY in the sorter's list is what makes its row show the installed_badge view;
        // statsd is not in the list and its badge stays gone.
        ListSorter.save(app, Collections.singletonList(MEMORY));
        open();
        View memory = row(MEMORY);
        assertEquals("Memory Guardian", ((TextView) memory.findViewById(R.id.title)).getText().toString());
        assertEquals(app.getString(R.string.plugin_name_desc_memory_guardian), ((TextView) memory.findViewById(R.id.description)).getText().toString());
        assertEquals(R.drawable.shortcut_ic_galaxylab_memoryguardian, drawableOf(memory, R.id.icon));
        assertEquals(View.VISIBLE, memory.findViewById(R.id.installed_badge).getVisibility());
        // Not installed: download; an App Booster below 250000005: update; installed: none.
        assertEquals(R.drawable.ic_button_download, drawableOf(memory, R.id.action_icon));
        assertEquals(R.drawable.ic_button_refresh, drawableOf(row(BOOSTER), R.id.action_icon));
        assertEquals(View.GONE, row(STATSD).findViewById(R.id.action_icon).getVisibility());
        assertEquals(View.GONE, row(STATSD).findViewById(R.id.installed_badge).getVisibility());
    }

    @Test
    public void rowClickLaunchesAnInstalledPluginAndLinksTheStoreForAMissingOne() {
        // The launcher registration gives the click something to start; state 3 is stored and
        // reloaded first so the row click sees it.
        addLauncher(STATSD);
        ListSorter.save(app, Collections.singletonList(MEMORY));
        open();
        storeState(STATSD, 3);
        reload(STATSD, 3);

        row(STATSD).performClick();
        Intent launch = nextStarted();
        assertEquals(STATSD + ".MainActivity", launch.getComponent().getClassName());
        // The launch carries isStartFromHomeScreen set to false; the default of true in the read
        // makes a missing extra fail the check.
        assertFalse(launch.getBooleanExtra("isStartFromHomeScreen", true));
        // Launching the plugin changes its stored state from 3 to 2.
        waitFor(() -> AppComponent.from(app).getPluginStateUseCase.getPluginState(STATSD) == 2);

        row(MEMORY).performClick();
        assertEquals(Uri.parse(STORE + MEMORY), nextStarted().getData());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(MEMORY).findViewById(R.id.installed_badge).getVisibility());
        assertFalse(ListSorter.load(app).contains(MEMORY));

        // The action icon of a missing plugin opens its store page too.
        row(MEMORY).findViewById(R.id.action_icon).performClick();
        assertEquals(Uri.parse(STORE + MEMORY), nextStarted().getData());
    }

    @Test
    public void appBoosterBelowTheThresholdGetsItsDialogAndAtItIsLaunched() {
        StartApp.installPlatformSigned(BOOSTER, 250000004);
        open();
        // Below the threshold, the action icon opens a dialog instead of the store; its positive
        // button then opens the store page.
        row(BOOSTER).findViewById(R.id.action_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Galaxy App Booster", text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals(app.getString(R.string.utility_plugin_nori_stop_desc), text(dialog, android.R.id.message));
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse(STORE + BOOSTER), nextStarted().getData());

        // The first activity is finished before App Booster is reinstalled at the threshold with a
        // launcher, so open() builds a new screen that loads the new state.
        activity.finish();
        StartApp.installPlatformSigned(BOOSTER, 250000005);
        addLauncher(BOOSTER);
        open();
        assertEquals(View.GONE, row(BOOSTER).findViewById(R.id.action_icon).getVisibility());
        row(BOOSTER).performClick();
        assertEquals(BOOSTER + ".MainActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void longPressMenuUninstallsInstallsAndPinsAShortcut() {
        open();
        // Statsd is installed, so the long-press popup hides Install and offers Uninstall.
        row(STATSD).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(popup.getMenu().findItem(R.id.popup_install).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.popup_uninstall));
        // The package installer answers the uninstall with its result broadcast.
        app.sendBroadcast(new Intent("com.android.samsung.utilityapp.INSTALLER_CALLBACK").setPackage(app.getPackageName())
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS).putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, STATSD));
        // The success broadcast turns statsd's stored state to 0, after which its row shows the
        // download action.
        waitFor(() -> AppComponent.from(app).getPluginStateUseCase.getPluginState(STATSD) == 0);
        assertEquals(app.getString(R.string.uninstall_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_button_download, drawableOf(row(STATSD), R.id.action_icon));

        row(BOOSTER).performLongClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.popup_uninstall));
        // A failure result only produces the failure toast; the test does not wait for a state
        // change.
        app.sendBroadcast(new Intent("com.android.samsung.utilityapp.INSTALLER_CALLBACK").setPackage(app.getPackageName())
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE).putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, BOOSTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.uninstall_failure), ShadowToast.getTextOfLatestToast());

        // The popup from App Booster's long press is reused. Add-to-home pins a shortcut whose id
        // is the package, targeting this app's HiddenActivity with the package in its
        // "packageName" extra.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.popup_add_to_home));
        ShortcutInfo pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals(BOOSTER, pinned.getId());
        assertEquals("com.android.samsung.utilityapp.app.presentation.HiddenActivity", pinned.getIntent().getComponent().getClassName());
        assertEquals(BOOSTER, pinned.getIntent().getStringExtra("packageName"));

        // For a missing plugin the popup hides Uninstall, and Install opens its store page.
        row(MEMORY).performLongClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(popup.getMenu().findItem(R.id.popup_uninstall).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.popup_install));
        assertEquals(Uri.parse(STORE + MEMORY), nextStarted().getData());
    }

    @Test
    public void atMostTwoTipsShowAndAClickActsOnThePluginAndDropsTheTip() throws Exception {
        // The launcher for statsd lets a tip click start it.
        addLauncher(STATSD);
        // The newest tip comes first.
        saveTip("third", "Third", STATSD);
        saveTip("com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID", "Boost again", BOOSTER);
        // This tip has no title: its row shows the app label as the title and the fd-limit text
        // formatted with that label. Saved last, it is shown first.
        saveTip("com.android.samsung.icebox.TIP_ID_FD_LIMIT", null, STATSD);
        open();
        RecyclerView tips = activity.findViewById(R.id.recycler_tips);
        waitFor(() -> tips.getAdapter() != null);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // Three tips are saved but the list shows two: the fd-limit tip and the update tip, newest
        // first.
        assertEquals(2, tips.getAdapter().getItemCount());
        String label = app.getPackageManager().getApplicationLabel(app.getPackageManager().getApplicationInfo(STATSD, 0)).toString();
        View first = tips.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(label, ((TextView) first.findViewById(R.id.tipTitle)).getText().toString());
        assertEquals(String.format(app.getString(R.string.t_fd_limit_desc), label), ((TextView) first.findViewById(R.id.tipDescription)).getText().toString());
        assertEquals(app.getString(R.string.t_fota_update_desc),
                ((TextView) tips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tipDescription)).getText().toString());

        // Clicking the fd-limit tip launches statsd and removes the tip, and the third saved tip
        // fills the second row.
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STATSD + ".MainActivity", nextStarted().getComponent().getClassName());
        // The third tip moves up into the freed row.
        assertEquals(2, tips.getAdapter().getItemCount());
        assertEquals("Third", ((TextView) tips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tipTitle)).getText().toString());
    }

    @Test
    public void addedPackageIsActedOnAndTheListFollowsInstallsAndRemovals() {
        open();
        // Installed after the screen has loaded. The package-added broadcast makes the screen
        // launch the new plugin and switch its row to no action.
        StartApp.installPlatformSigned(MEMORY, 1);
        addLauncher(MEMORY);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MEMORY)));
        waitFor(() -> row(MEMORY).findViewById(R.id.action_icon).getVisibility() == View.GONE);
        assertEquals(MEMORY + ".MainActivity", nextStarted().getComponent().getClassName());

        // The package is removed before the broadcast, so the reload finds it missing and the row
        // goes back to the download action.
        shadowOf(app.getPackageManager()).removePackage(STATSD);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:" + STATSD)));
        waitFor(() -> row(STATSD).findViewById(R.id.action_icon).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_button_download, drawableOf(row(STATSD), R.id.action_icon));
    }

    @Test
    public void newerVersionOfThisAppShowsTheUpdateDialogAndABoostNotificationItsDialog() throws Exception {
        // A saved version newer than the installed one brings up the update dialog, and the
        // boosting_notification extra brings up the boost dialog.
        AppLog.getUtilityPreferences(app).edit().putLong(app.getPackageName(), 500000000L).apply();
        // With App Booster removed, the boost dialog's positive button leads to its store page.
        shadowOf(app.getPackageManager()).removePackage(BOOSTER);
        // The boost notification is another app's: the home screen is exported for it.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, UtilityHomeActivity.class), 0).exported);
        open(new Intent(app, UtilityHomeActivity.class).putExtra("action_from", "boosting_notification"));

        android.app.AlertDialog boost = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(String.format(app.getString(R.string.boost_dialog_title), "Galaxy App Booster"), shadowOf(boost).getTitle().toString());
        boost.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse(STORE + BOOSTER), nextStarted().getData());

        // The update dialog is the fragment's restrictDialog field; its positive button opens this
        // app's own store page.
        androidx.appcompat.app.AlertDialog update = fragment().restrictDialog;
        assertTrue(update.isShowing());
        assertEquals(app.getString(R.string.utility_plugin_app_booster), text(update, androidx.appcompat.R.id.alertTitle));
        update.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(Uri.parse(STORE + app.getPackageName()), nextStarted().getData());
    }

    @Test
    public void storedUpdateStateHoldsUntilTheInstalledVersionCatchesUp() {
        open();
        // State 4 is stored and a version of 301 is saved for statsd, above the 300 installed by
        // device(), so the row keeps the refresh action.
        storeState(STATSD, 4);
        AppLog.getUtilityPreferences(app).edit().putLong(STATSD, 301L).apply();
        reload(STATSD, 4);
        assertEquals(R.drawable.ic_button_refresh, drawableOf(row(STATSD), R.id.action_icon));

        // Once the installed version reaches the saved 301, reloading turns the state to 2 and the
        // action icon is removed.
        StartApp.installPlatformSigned(STATSD, 301);
        reload(STATSD, 2);
        assertEquals(View.GONE, row(STATSD).findViewById(R.id.action_icon).getVisibility());
    }
}
