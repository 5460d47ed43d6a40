/*
 * Runs the update check end to end under Robolectric. setUp writes a catalogue file of lines
 * holding package, version code and version name, serves it with StoreServer on a free port, and
 * points the check at that server through the store.update.url system property. install registers
 * signed packages with the package manager shadow, and waitFor pumps the main looper until the
 * asynchronous answers arrive. The home tests read their results from the utility preferences. The
 * About tests read theirs from the page's own preferences and its bound views.
 */
package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModel;

import app.di.AppComponent;
import app.di.ViewModelComponentImpl;
import app.info.PluginInfo;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.viewmodel.UtilityHomeViewModel;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import storeserver.StoreServer;

/**
 * The store update check as the home screen's view model and the common About page run it: account
 * step (no account here), then a GET to the store-server stand-in on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static final String OWN = "com.android.samsung.utilityapp";
    private static final String MEDIA = "com.samsung.android.mediaguardian";
    private static final String THERMAL = "com.samsung.android.thermalguardian";
    private static final String DISPLAY = "com.samsung.android.displayassistant";
    private static final String BOOSTER = "com.samsung.android.appbooster";
    /**
     * One hour in milliseconds. It places the last check 47 and 49 hours back, on either side of
     * the 48-hour limit.
     */
    private static final long HOUR = 3600_000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private SharedPreferences prefs;
    private SharedPreferences aboutPrefs;
    private Path catalogue;
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = AppLog.getUtilityPreferences(app);
        aboutPrefs = AppLog.getPrefs(app);
        // Each test gets a fresh catalogue that TemporaryFolder deletes afterwards, so one test's
        // edits don't reach another.
        catalogue = folder.newFile("catalogue.txt").toPath();
        // Against the installed versions, OWN 400500000 is above 400400100 and THERMAL's 100000000
        // equals its install. MEDIA's 100200000 is above the 100100000 that the first home test
        // installs. DISPLAY's 120000000 is above the 110000000 that the About tests install.
        writeCatalogue(OWN + " 400500000 4.0.05\n" + MEDIA + " 100200000 1.2.00\n" + THERMAL + " 100000000 1.0.00\n"
                + BOOSTER + " 240000000 2.4.00\n" + DISPLAY + " 120000000 1.2.00");
        // Port 0 lets the system pick a free port, and updateUrl carries the chosen port.
        server = StoreServer.start(0, catalogue);
        System.setProperty("store.update.url", server.updateUrl());
        // Every install gives the same signature, so installing "android" this way makes the other
        // packages match the platform signature.
        install("android", 1);
        install(OWN, 400400100);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps this stopped server's URL from reaching any later code.
        System.clearProperty("store.update.url");
    }

    @Test
    public void homeCheckSavesVersionsSignalsOwnUpdateAndMarksPluginUpdates() throws Exception {
        install(MEDIA, 100100000);
        install(THERMAL, 100000000);
        install(BOOSTER, 240000000);
        UtilityHomeViewModel viewModel = homeViewModel();
        viewModel.plugins = new ArrayList<>(List.of(plugin(MEDIA), plugin(THERMAL), plugin(BOOSTER)));

        UtilityHomeViewModel.updatePluginsAndShortcuts(viewModel, viewModel.plugins);
        // waitFor gives up without failing after its rounds, so the asserts below are what report
        // a timeout.
        waitFor(() -> prefs.contains(OWN) && prefs.contains(THERMAL) && prefs.contains(BOOSTER)
                && viewModel.plugins.get(0).state == 4);

        assertEquals(400500000L, prefs.getLong(OWN, 0));
        // updateResult carries OWN because its store version 400500000 is above the installed
        // 400400100.
        assertEquals(OWN, viewModel.updateResult.getValue());
        // MEDIA's store version 100200000 is above the installed 100100000, which is why the wait
        // above expects its row, the first, to move from 2 to 4.
        assertEquals(100200000L, prefs.getLong(MEDIA, 0));
        assertEquals(100000000L, prefs.getLong(THERMAL, 0));
        // THERMAL's store version equals the installed one, so its row keeps state 2.
        assertEquals(2, viewModel.plugins.get(1).state);
        // App Booster's saved version is floored at 250000005.
        assertEquals(250000005L, prefs.getLong(BOOSTER, 0));
    }

    @Test
    public void homeChecksOnlyFortyEightHoursAfterTheLastCheck() throws Exception {
        UtilityHomeViewModel viewModel = homeViewModel();
        // 47 hours is inside the limit, so the check must not run, and the saved time stays as it
        // was written.
        long recent = System.currentTimeMillis() - 47 * HOUR;
        prefs.edit().putLong("key_time_check_update", recent).commit();
        UtilityHomeViewModel.updatePluginsAndShortcuts(viewModel, viewModel.plugins);
        // Waits for an empty task on the view model's executor, so work queued there before it has
        // had its turn before the assert.
        viewModel.executor.submit(() -> { }).get();
        assertEquals(recent, prefs.getLong("key_time_check_update", 0));

        // 49 hours is past the limit, so the check runs and writes a later time.
        long old = System.currentTimeMillis() - 49 * HOUR;
        prefs.edit().putLong("key_time_check_update", old).commit();
        UtilityHomeViewModel.updatePluginsAndShortcuts(viewModel, viewModel.plugins);
        viewModel.executor.submit(() -> { }).get();
        assertTrue(prefs.getLong("key_time_check_update", 0) > old);
        waitFor(() -> prefs.contains(OWN));
        assertEquals(400500000L, prefs.getLong(OWN, 0));
    }

    @Test
    public void homeChecksWhenTheAccountServiceDoesNotAnswer() throws Exception {
        // With an account of this type present, the check goes through the account step first. It
        // must still reach the store when that step gets no answer.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user", "com.osp.app.signin"));
        UtilityHomeViewModel viewModel = homeViewModel();
        UtilityHomeViewModel.updatePluginsAndShortcuts(viewModel, viewModel.plugins);
        waitFor(() -> prefs.contains(OWN));
        assertEquals(400500000L, prefs.getLong(OWN, 0));
    }

    @Test
    public void aboutShowsUpdateAvailableWithStoreButton() throws Exception {
        install(DISPLAY, 110000000);
        // The home screen has just checked: its time is kept in its own file.
        prefs.edit().putLong("key_time_check_update", System.currentTimeMillis()).commit();
        AboutActivity about = openAbout();
        // The About page checks even though the home screen's time is fresh.
        assertTrue(about.updateChecked);
        // The loading indicator is hidden on success and on failure alike, so hiding it marks the
        // end of the check.
        waitFor(() -> about.binding.loadingIndicator.getVisibility() == View.GONE);

        assertEquals(app.getString(R.string.about_app_state_old), about.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, about.binding.tertiaryButton.getVisibility());
        // DISPLAY's store version 120000000 beats the installed 110000000, so the page shows the
        // old-version title and the store button and saves 120000000 in its own preferences.
        assertEquals(120000000L, aboutPrefs.getLong(DISPLAY, 0));
    }

    @Test
    public void aboutUnknownAppIsSavedAndNotCheckedAgainSoon() throws Exception {
        // With only OWN in the catalogue, DISPLAY is unknown to the store. The page treats that as
        // up to date and saves "0".
        writeCatalogue(OWN + " 400500000 4.0.05");
        install(DISPLAY, 110000000);
        AboutActivity about = openAbout();
        waitFor(() -> about.binding.loadingIndicator.getVisibility() == View.GONE);
        assertEquals("0", aboutPrefs.getString("key_last_update_result_code", ""));
        assertEquals(app.getString(R.string.about_app_state_latest), about.binding.titleText.getText().toString());
        assertEquals(View.GONE, about.binding.tertiaryButton.getVisibility());

        // A page opened again right after a "0" result does not check.
        assertFalse(openAbout().updateChecked);
    }

    @Test
    public void aboutServerErrorEndsLoadingAndIsRetriedOnNextStart() throws Exception {
        install(DISPLAY, 110000000);
        // Deleting the catalogue makes the server fail the request. Its entries are kept so they
        // can be restored below.
        String entries = Files.readString(catalogue);
        Files.delete(catalogue);
        AboutActivity about = openAbout();
        waitFor(() -> about.binding.loadingIndicator.getVisibility() == View.GONE);
        // A failed request is saved as "-1", and no store button is shown.
        assertEquals("-1", aboutPrefs.getString("key_last_update_result_code", ""));
        assertEquals(View.GONE, about.binding.tertiaryButton.getVisibility());

        Files.writeString(catalogue, entries);
        AboutActivity again = openAbout();
        // After "-1" the next start checks at once. With the catalogue back, DISPLAY's newer store
        // version is saved as "2".
        assertTrue(again.updateChecked);
        waitFor(() -> again.binding.loadingIndicator.getVisibility() == View.GONE);
        assertEquals("2", aboutPrefs.getString("key_last_update_result_code", ""));
    }

    @Test
    public void aboutRecreatedWhileItsCheckIsPendingChecksAgain() throws Exception {
        install(DISPLAY, 110000000);
        // The first page's request reaches a server that doesn't answer before the page is recreated.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // This socket accepts connections but never replies, so the first page's request stays
            // pending.
            System.setProperty("store.update.url", "http://127.0.0.1:" + silent.getLocalPort() + "/stub/stubUpdateCheck.as");
            ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class,
                    new Intent(app, AboutActivity.class).putExtra("packageName", DISPLAY)).setup();
            // accept returns once the first request has connected, so the recreation below happens
            // while that request is in flight. The URL is switched first so the recreated page
            // reaches the real server.
            try (Socket pending = silent.accept()) {
                System.setProperty("store.update.url", server.updateUrl());
                // The recreated page must run its own check instead of waiting on the pending one.
                // The title and button asserted below come from the live server.
                AboutActivity about = controller.recreate().get();
                waitFor(() -> about.binding.loadingIndicator.getVisibility() == View.GONE);
                assertEquals(app.getString(R.string.about_app_state_old), about.binding.titleText.getText().toString());
                assertEquals(View.VISIBLE, about.binding.tertiaryButton.getVisibility());
            }
        }
    }

    private UtilityHomeViewModel homeViewModel() {
        // Builds the view model from the Hilt view-model map, so it gets the app's own
        // dependencies.
        ViewModel viewModel = new ViewModelComponentImpl(AppComponent.from(app)).getHiltViewModelMap()
                .get(UtilityHomeViewModel.class).get();
        return (UtilityHomeViewModel) viewModel;
    }

    private AboutActivity openAbout() {
        Intent intent = new Intent(app, AboutActivity.class).putExtra("packageName", DISPLAY);
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static PluginInfo plugin(String packageName) {
        // Rows start as installed (state 2), the state that an update marks as 4.
        PluginInfo plugin = new PluginInfo(packageName, packageName, packageName, 0, 99);
        plugin.state = 2;
        return plugin;
    }

    private void writeCatalogue(String entries) throws Exception {
        Files.writeString(catalogue, entries + "\n");
    }

    /** Installs a package signed with the platform key: the check asks the store only for those. */
    private void install(String packageName, long versionCode) throws Exception {
        PackageInfo info;
        // An already installed package is reused, so a later install only changes its version code
        // and signature.
        try {
            info = app.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
            info.packageName = packageName;
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
        }
        info.setLongVersionCode(versionCode);
        info.signatures = new Signature[] {new Signature("0a0b0c0d")};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Lets the main looper deliver the answers that arrive from the request threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds. Each round idles the main looper so
        // answers posted from request threads run on it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle delivers anything posted after the final check, and it also runs when the
        // limit is reached.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
