/*
 * Exercises the content provider that the manifest registers for the restrictappapi authority,
 * calling it as another app would. Each call() sets the calling package, runs provider.call on a
 * separate thread, and pumps the main looper until the task finishes. This lets work the provider
 * hands to the main thread complete. The tests cover the sleep round trip, the can-restrict answer
 * for installed and absent packages, and refusal of a caller other than the battery app.
 */
package com.android.samsung.utilityapp.app.presentation.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class RestrictAppApiProviderTest {
    /**
     * The authority of this URI is also the one passed to provider.call.
     */
    private static final Uri URI = Uri.parse("content://com.android.samsung.utilityapp.restrictappapi");
    /**
     * The caller the tests expect to be served; otherCallersAreRefused uses a different package
     * and gets null back.
     */
    private static final String BATTERY_APP = "com.android.samsung.batteryusage";
    private static final String GAME = "com.example.game";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        // Only the game is installed, so "com.example.absent" stays unknown to the package
        // manager, which the can-restrict test relies on.
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    /**
     * Calls the manifest's provider as the framework does for another app (with the authority, from a binder thread) while
     * the main thread runs its queue.
     */
    private Bundle call(String caller, String method, String packageName) throws Exception {
        // Looks up the provider instance Robolectric registered for the authority, rather than
        // going through a ContentResolver.
        ContentProvider provider = ShadowContentResolver.getProvider(URI);
        shadowOf(provider).setCallingPackage(caller);
        Bundle extras = new Bundle();
        // Every call carries the same uid and the target package name in its extras.
        extras.putInt("uid", 10123);
        extras.putString("packageName", packageName);
        // The null argument is the string arg of call(); the provider reads only the method name
        // and the extras.
        FutureTask<Bundle> task = new FutureTask<>(() -> provider.call(URI.getAuthority(), method, null, extras));
        // The call runs off the main thread: if the provider waits on main-thread work, calling it
        // from the test thread would block with nothing left to run idle().
        new Thread(task).start();
        // Each pass drains the main looper. isDone() also turns true when the call throws, and
        // task.get() then rethrows the failure wrapped in ExecutionException.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return task.get();
    }

    @Test
    public void putToSleepIsSeenByIsSleepingUntilWoken() throws Exception {
        // A fresh package starts awake. Putting it to sleep makes the query return true, and the
        // "active" method wakes it again.
        assertFalse(call(BATTERY_APP, "is_sleeping_app", GAME).getBoolean("key_is_sleeping_app"));
        call(BATTERY_APP, "put_app_to_sleep", GAME);
        assertTrue(call(BATTERY_APP, "is_sleeping_app", GAME).getBoolean("key_is_sleeping_app"));
        call(BATTERY_APP, "active_sleeping_app", GAME);
        assertFalse(call(BATTERY_APP, "is_sleeping_app", GAME).getBoolean("key_is_sleeping_app"));
    }

    @Test
    public void canRestrictAnswersForInstalledAppsOnly() throws Exception {
        assertTrue(call(BATTERY_APP, "get_can_restrict_app", GAME).getBoolean("key_can_put_to_sleep"));
        Bundle unknown = call(BATTERY_APP, "get_can_restrict_app", "com.example.absent");
        // An absent package still gets the key, set to false, rather than a bundle without it.
        assertTrue(unknown.containsKey("key_can_put_to_sleep"));
        assertFalse(unknown.getBoolean("key_can_put_to_sleep"));
    }

    @Test
    public void otherCallersAreRefused() throws Exception {
        // A refused call returns null and leaves the state alone, as the following query shows.
        assertNull(call("com.example.other", "put_app_to_sleep", GAME));
        assertFalse(call(BATTERY_APP, "is_sleeping_app", GAME).getBoolean("key_is_sleeping_app"));
    }
}
