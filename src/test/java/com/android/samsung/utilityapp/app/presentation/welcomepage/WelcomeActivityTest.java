/*
 * Runs the welcome activity under Robolectric on a fake device whose first API level property is
 * 29 and whose package manager holds the android package. A first launch shows a pager whose page
 * count depends on the installed packages, with dot colours tracking the selected page. The start
 * button saves key_show_welcome_page in utility_preference and opens the installer activity. Once
 * that flag is saved, the activity skips the pager and goes straight on. The exception is a
 * process running as the user named in ro.sem.secure_folder_id: there it shows a toast and
 * finishes.
 */
package com.android.samsung.utilityapp.app.presentation.welcomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.installer.InstallerUtilityAgentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import app.shortcut.DeviceSupport;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowSystemProperties.override("ro.product.first_api_level", "29");
        // firstApiLevel is a static field, so it is written before every test rather than left as
        // an earlier test set it.
        DeviceSupport.firstApiLevel = -1;
        install("android");
    }

    @After
    public void tearDown() {
        // Both shadows hold process-wide values, so the property override and any uid a test set
        // are cleared before the next test.
        ShadowSystemProperties.reset();
        ShadowProcess.reset();
    }

    @Test
    public void firstLaunchPagesFollowThePagerAndAButtonOpensTheGate() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.welcome_title);
        TextView description = activity.findViewById(R.id.welcome_description);
        // Without com.android.samsung.icebox installed there are three pages, so index 2 is the
        // last one and shows the intro_4 texts.
        assertEquals(3, activity.pagerAdapter.getCount());
        assertEquals(activity.getString(R.string.intro_1_title), title.getText().toString());

        activity.viewPager.setCurrentItem(2);

        assertEquals(activity.getString(R.string.intro_4_title), title.getText().toString());
        assertEquals(activity.getString(R.string.intro_4_description), description.getText().toString());
        // Only the dot of the current page takes welcome_dot_selected; dot 0 falls back to
        // welcome_dot_normal.
        assertEquals(activity.getColor(R.color.welcome_dot_selected), activity.dots[2].getCurrentTextColor());
        assertEquals(activity.getColor(R.color.welcome_dot_normal), activity.dots[0].getCurrentTextColor());

        activity.findViewById(R.id.button_start).performClick();

        assertTrue(app.getSharedPreferences("utility_preference", Context.MODE_PRIVATE).getBoolean("key_show_welcome_page", false));
        assertGateStarted(activity);
    }

    @Test
    public void aDeviceWithTheFileGuardianGetsItsPage() {
        // With this package installed the pager grows to four pages, and index 1 shows the intro_2
        // page.
        install("com.android.samsung.icebox");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(4, activity.pagerAdapter.getCount());

        activity.viewPager.setCurrentItem(1);

        assertEquals(activity.getString(R.string.intro_2_title), ((TextView) activity.findViewById(R.id.welcome_title)).getText().toString());
    }

    @Test
    public void laterLaunchesGoStraightToTheGate() {
        app.getSharedPreferences("utility_preference", Context.MODE_PRIVATE).edit().putBoolean("key_show_welcome_page", true).commit();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A null viewPager shows the activity did not build the pages at all when the flag was
        // already saved.
        assertNull(activity.viewPager);
        assertGateStarted(activity);
    }

    @Test
    public void insideTheSecureFolderItStopsWithAToast() {
        // The app runs as the device's Secure Folder user, after the pages were completed once.
        app.getSharedPreferences("utility_preference", Context.MODE_PRIVATE).edit().putBoolean("key_show_welcome_page", true).commit();
        ShadowSystemProperties.override("ro.sem.secure_folder_id", "150");
        // A uid is the user id times 100000 plus the app id, so this makes the process run as user
        // 150, the id set in the property above.
        ShadowProcess.setUid(150 * 100000 + android.os.Process.myUid() % 100000);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(app.getString(R.string.secure_folder_not_supported, app.getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The toast replaces the normal start: nothing is launched and the activity finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertGateStarted(WelcomeActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstallerUtilityAgentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{new Signature("platform".getBytes())};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
