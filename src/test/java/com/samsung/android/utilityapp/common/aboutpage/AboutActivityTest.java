/*
 * Checks the about screen for a given package under Robolectric. open() adds a package with
 * versionName 5.1.0 to the shadow package manager and starts the activity with that package as the
 * packageName extra. The tests then click the screen's buttons, text or menu and read the intents
 * it starts, following some of them into the permissions and licenses screens. The update case
 * feeds a StubData through onUpdateAvailable directly.
 */
package com.samsung.android.utilityapp.common.aboutpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.utilityapp.common.R;
import com.samsung.android.utilityapp.common.licenses.LicensesActivity;
import com.samsung.android.utilityapp.common.permission.PermissionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.toolbar.AppLog;

import stub.StubData;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private AboutActivity open(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "5.1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The package is installed before the launch, so its version is present when the activity
        // reads it.
        Intent intent = new Intent(app, AboutActivity.class).putExtra("packageName", packageName);
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePackageVersionAndOpensPermissionsAndLicenses() {
        AboutActivity about = open("com.android.samsung.icebox");
        assertEquals(app.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
        // The version line is built from versionName: 5.1.0 gives "Version 5.1.0".
        assertEquals("Version 5.1.0", about.binding.emptyText.getText().toString());

        about.binding.secondaryButton.performClick();
        Intent permissions = shadowOf(about).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), permissions.getComponent().getClassName());
        // The secondary button asks the permissions screen for the storage entry. The fragment
        // shows it as label, colon, description and the optional marker in parentheses, with the
        // fourth line hidden.
        assertEquals("storage", permissions.getStringExtra("permission"));
        PermissionsActivity permissionsActivity = Robolectric.buildActivity(PermissionsActivity.class, permissions).setup().get();
        PermissionFragment fragment = (PermissionFragment) permissionsActivity.getSupportFragmentManager()
                .findFragmentById(R.id.permission_fragment_container);
        assertEquals(app.getString(R.string.permission_storage) + ": " + app.getString(R.string.permission_storage_desc)
                + " (" + app.getString(R.string.permission_optional) + ")", fragment.binding.thirdText.getText().toString());
        assertEquals(View.GONE, fragment.binding.fourthText.getVisibility());

        about.binding.primaryButton.performClick();
        Intent licenses = shadowOf(about).getNextStartedActivity();
        assertEquals(LicensesActivity.class.getName(), licenses.getComponent().getClassName());
        // The primary button passes the same package name on to the licenses screen.
        assertEquals("com.android.samsung.icebox", licenses.getStringExtra("packageName"));
        LicensesActivity licensesActivity = Robolectric.buildActivity(LicensesActivity.class, licenses).setup().get();
        assertEquals(app.getString(R.string.licenses_summary), licensesActivity.binding.summaryText.getText().toString());
    }

    @Test
    public void sevenFastTapsSetTheHiddenPreference() {
        AboutActivity about = open("com.samsung.android.mediaguardian");
        // Six taps in a row, with no time passing between them, leave the toast ending in -1. The
        // seventh tap drops that count and sets pref_key_clean_database in AppLog's preferences.
        for (int i = 0; i < 6; i++) {
            about.binding.emptyText.performClick();
        }
        assertEquals("Clean Database will be enabled -1", ShadowToast.getTextOfLatestToast());
        about.binding.emptyText.performClick();
        assertEquals("Clean Database will be enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLog.preferences(app).getBoolean("pref_key_clean_database", false));
    }

    @Test
    public void anAvailableUpdateShowsTheUpdateButtonThatOpensTheStorePage() {
        AboutActivity about = open("com.android.samsung.icebox");
        StubData update = new StubData();
        update.appId = "com.android.samsung.icebox";
        // The version code is a string in StubData; this update turns the title into
        // about_app_state_old.
        update.versionCode = "600";
        about.onUpdateAvailable(update);
        assertEquals(app.getString(R.string.about_app_state_old), about.binding.titleText.getText().toString());
        about.binding.tertiaryButton.performClick();
        // The store link carries this app's own package name, not the appId of the update.
        assertEquals("samsungapps://ProductDetail/" + app.getPackageName(), shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void appInfoMenuOpensTheSystemDetailsOfThePackage() {
        AboutActivity about = open("com.android.samsung.icebox");
        shadowOf(about).clickMenuItem(R.id.about_menu_info);
        Intent details = shadowOf(about).getNextStartedActivity();
        // The info menu item opens the system app-details page, with the package given as a
        // package: URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.android.samsung.icebox", details.getDataString());
    }
}
