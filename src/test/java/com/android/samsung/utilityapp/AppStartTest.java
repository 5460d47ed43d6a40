/*
 * Checks what starting the Application sets up under Robolectric: the app class from the manifest,
 * one cached AppComponent, and a single periodic WeeklyWorker under the unique name
 * GG.Weekly.worker. The worker's spec is read back from WorkManager's Room database. A second
 * onCreate must leave that work in place with the same id. The second test runs WeeklyTask
 * directly with the booster plugin installed and the memory plugin absent, then reads the
 * Analytics log tag for the state reported for each plugin.
 */
package com.android.samsung.utilityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.util.Log;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.model.WorkSpec;

import app.di.AppComponent;

import com.android.samsung.utilityapp.common.work.WeeklyWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import task.WeeklyTask;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startBuildsTheComponentOnceAndKeepsOneWeeklyWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof UtilityappApplication);
        // from returns the same instance for the Application and for its application context.
        assertSame(AppComponent.from(app), AppComponent.from(app.getApplicationContext()));

        // get() blocks on the future; the unique name lets a repeated start be told apart from a
        // second enqueue.
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("GG.Weekly.worker").get();
        assertEquals(1, works.size());
        assertTrue(works.get(0).getTags().contains("GG.Weekly.worker"));
        String id = works.get(0).getId().toString();
        // Room reads off the main thread only.
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(
                () -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        assertEquals(WeeklyWorker.class.getName(), spec.workerClassName);
        // Seven days is 604,800,000 ms and one hour is 3,600,000 ms: the first run comes an hour
        // after scheduling, then one follows every week.
        assertEquals(TimeUnit.DAYS.toMillis(7), spec.intervalDuration);
        assertEquals(TimeUnit.HOURS.toMillis(1), spec.initialDelay);
        // JobScheduler runs it through WorkManager's job service, which the manifest declares for it.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE,
                app.getPackageManager().getServiceInfo(new ComponentName(app, SystemJobService.class), 0).permission);
        // Below API 33 the install receiver is registered with androidx.core's permission, which the app declares and holds.
        String permission = app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        // Signature protection limits the permission to apps signed with the same key.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager().getPermissionInfo(permission, 0).getProtection());
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(permission));

        // A later start keeps the existing schedule.
        app.onCreate();
        List<WorkInfo> again = WorkManager.getInstance(app).getWorkInfosForUniqueWork("GG.Weekly.worker").get();
        assertEquals(1, again.size());
        // The same id shows the existing work was kept, not replaced by a new request.
        assertEquals(works.get(0).getId(), again.get(0).getId());
    }

    @Test
    public void weeklyTaskSendsEachPluginStateToAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the platform version property that the plugin listing reads, as the receivers test
        // does.
        ShadowSystemProperties.override("ro.build.version.sep", "150000");
        StartApp.installPlatformSigned("android", 1);
        // The appbooster package is installed platform-signed; the memoryguardian one is not,
        // which is why its logged state is 0.
        StartApp.installPlatformSigned("com.samsung.android.appbooster", 250000005);

        // The logs are read right after execute returns, with no wait.
        new WeeklyTask().execute(app);

        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            logs.add(item.msg);
        }
        // The booster plugin's entry must read 2, the installed state; each message is matched as
        // exact text.
        assertTrue(logs.toString(), logs.contains("status App Booster=2"));
        assertTrue(logs.toString(), logs.contains("status Memory Guardian=0"));
        // Clears the property override so later tests in this process see the default.
        ShadowSystemProperties.reset();
    }
}
