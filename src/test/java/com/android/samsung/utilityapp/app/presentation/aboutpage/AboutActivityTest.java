/*
 * Drives AboutActivity under Robolectric. Each test builds a fresh activity with open(), clicks
 * its views or menu items, and then checks texts, visibility and the intents the shadow records as
 * started. One test writes a saved version into the "utility_preference" file before opening, so
 * the screen finds it during setup. Another follows the test-mode preference set on this screen
 * through to UtilityHomeActivity's toolbar menu.
 */
package com.android.samsung.utilityapp.app.presentation.aboutpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.StartApp;
import com.android.samsung.utilityapp.app.presentation.home.UtilityHomeActivity;
import com.samsung.android.utilityapp.common.licenses.LicensesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.shortcut.PluginConstants;
import app.toolbar.AppLog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * The application Robolectric creates for the test; its preferences and package name are the
     * ones the activity under test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private AboutActivity open() {
        // setup() runs the lifecycle through resume and makes the window visible, so views and
        // click listeners exist before a test touches them.
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void staleVersionShowsTheOldStateAndAStoreButton() {
        // Written before open() so the activity finds a version saved under this package name when
        // it lays out. With this value the screen reports the app as old and shows the store
        // button.
        app.getSharedPreferences("utility_preference", 0).edit().putLong(app.getPackageName(), 400400200L).apply();
        AboutActivity about = open();
        assertEquals("Version 4.0.04", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals(app.getString(R.string.about_app_state_old),
                ((TextView) about.findViewById(R.id.about_app_state)).getText().toString());
        about.findViewById(R.id.button_appstore).performClick();
        // getNextStartedActivity pops the intent the click started; its data must be the store
        // prefix followed by this package name.
        assertEquals(PluginConstants.storeUrlPrefix + app.getPackageName(),
                shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void latestVersionHidesTheStoreButton() {
        // No saved version is written here, so the latest-state text is expected and the store
        // button is removed from layout.
        AboutActivity about = open();
        assertEquals(app.getString(R.string.about_app_state_latest),
                ((TextView) about.findViewById(R.id.about_app_state)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.button_appstore).getVisibility());
    }

    @Test
    public void licensesButtonOpensLicensesWithThisPackage() {
        AboutActivity about = open();
        about.findViewById(R.id.button_licenses).performClick();
        Intent licenses = shadowOf(about).getNextStartedActivity();
        assertEquals(LicensesActivity.class.getName(), licenses.getComponent().getClassName());
        assertEquals(app.getPackageName(), licenses.getStringExtra("packageName"));
        // The recorded intent is fed back in to build LicensesActivity, which shows that its
        // package-name extra is enough for that screen to show its summary.
        LicensesActivity licensesActivity = Robolectric.buildActivity(LicensesActivity.class, licenses).setup().get();
        assertEquals(app.getString(R.string.licenses_summary), licensesActivity.binding.summaryText.getText().toString());
    }

    @Test
    public void sevenFastTapsOnTheVersionEnableTestModeInTheHomeMenu() {
        AboutActivity about = open();
        TextView version = about.findViewById(R.id.about_version);
        // Six taps are one short: the toast after the sixth still carries a trailing count, and
        // only the seventh tap sets the test-mode flag.
        for (int i = 0; i < 6; i++) {
            version.performClick();
        }
        assertEquals("Test mode will be enabled -1", ShadowToast.getTextOfLatestToast());
        version.performClick();
        assertEquals("Test mode will be enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLog.getPreferences(app).getBoolean("pref_key_gg_test_mode", false));
        // The home menu, which reads that preference, now offers Test mode.
        StartApp.installPlatformSigned("com.android.samsung.utilityagent", 700800000);
        // The agent is installed first because the home tests show that without it the home screen
        // opens the installer and finishes, instead of building its menu.
        UtilityHomeActivity home = Robolectric.buildActivity(UtilityHomeActivity.class).setup().get();
        assertTrue(home.mToolbar.getMenu().findItem(R.id.action_test_mode).isVisible());
    }

    @Test
    public void appInfoMenuOpensTheSystemDetailsAndUpFinishes() {
        AboutActivity about = open();
        shadowOf(about).clickMenuItem(R.id.about_appinfo);
        Intent details = shadowOf(about).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        // android.R.id.home is the toolbar's Up item; handling it finishes the activity.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
