/*
 * Checks the permission notice shown before the appbooster package opens. setUp installs that
 * package with a plain label and starts the notice with it as the packageName extra. The tests
 * read the message and the permission fragment's lines, then press each button and check the
 * result code, the saved notice flag and which activity starts next.
 */
package com.samsung.android.utilityapp.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.samsung.android.utilityapp.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticePermissionActivityTest {
    private static final String APP_BOOSTER = "com.samsung.android.appbooster";
    private final Application app = RuntimeEnvironment.getApplication();
    private NoticePermissionActivity activity;

    @Before
    public void openNoticeForAppBooster() {
        PackageInfo info = new PackageInfo();
        info.packageName = APP_BOOSTER;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP_BOOSTER;
        // nonLocalizedLabel gives a label the package manager returns without resources, and the
        // notice message embeds it.
        info.applicationInfo.nonLocalizedLabel = "App Booster";
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent intent = new Intent(app, NoticePermissionActivity.class).putExtra("packageName", APP_BOOSTER);
        activity = Robolectric.buildActivity(NoticePermissionActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheLabelAndTheUsageDataAccessLine() {
        assertEquals(app.getString(R.string.notice_permission_message, "App Booster"),
                activity.binding.messageText.getText().toString());
        PermissionFragment fragment = (PermissionFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.permission_fragment_container);
        // For this package the fourth line, usage data access, is shown and the third line is
        // hidden, the reverse of the storage case.
        assertEquals(View.VISIBLE, fragment.binding.fourthText.getVisibility());
        assertEquals(app.getString(R.string.permission_usage_data_access) + ": " + app.getString(R.string.permission_usage_data_access_desc),
                fragment.binding.fourthText.getText().toString());
        assertEquals(View.GONE, fragment.binding.thirdText.getVisibility());
    }

    @Test
    public void okAcceptsTheNoticeOpensThePluginAndFinishes() {
        activity.binding.rightButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The key is the preference file name followed by the flag name; reading it with a default
        // of true means only a stored false passes.
        assertFalse(app.getSharedPreferences("app_booster_preference", 0)
                .getBoolean("app_booster_preferenceapp_booster_notice_permission_needed", true));
        // OK opens the appbooster package's home activity by its class name, then finishes with
        // RESULT_OK.
        assertEquals("com.samsung.android.appbooster.app.presentation.home.HomeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelOpensThisAppAndFinishes() {
        activity.binding.leftButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Cancel opens this app's own launch activity instead of the plugin.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }
}
