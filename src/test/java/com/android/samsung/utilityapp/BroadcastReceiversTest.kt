/*
 * Each test sets up a device with the platform version property and with android and booster
 * installed platform-signed, while memory stays absent. A broadcast goes out through send, which
 * runs the receivers on the main looper. Whatever they hand to other threads is then awaited by
 * polling the stored tips or plugin states. settle waits a fixed time where the point is that
 * nothing changes. Tips are read straight from the repository and states through the
 * AppComponent's use case.
 */
package com.android.samsung.utilityapp

import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import app.di.AppComponent
import app.prefs.ListSorter
import com.android.samsung.utilityapp.app.data.model.Tip
import com.android.samsung.utilityapp.app.presentation.receiver.SystemBroadcastReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowShortcutManager
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers

/** Each job of the two manifest-registered receivers, through a real broadcast. */
@RunWith(RobolectricTestRunner::class)
class BroadcastReceiversTest {
    private val booster = "com.samsung.android.appbooster"
    /**
     * Never installed here, so it stands for a plugin that is absent.
     */
    private val memory = "com.samsung.android.memoryguardian"
    private lateinit var app: Application
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        // A device of the plugins' vendor: they are listed from platform version 10.0 to 14.0.
        ShadowSystemProperties.override("ro.build.version.sep", "150000")
        app = RuntimeEnvironment.getApplication()
        component = AppComponent.from(app)
        StartApp.installPlatformSigned("android", 1)
        // Installed with version code 250000005 and enabled.
        StartApp.installPlatformSigned(booster, 250000005)
    }

    @After
    fun tearDown() = ShadowSystemProperties.reset()

    private fun send(intent: Intent) {
        app.sendBroadcast(intent)
        // sendBroadcast only queues delivery; idling the main looper runs onReceive before send
        // returns, though work it launches on other threads may still be running.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun plugin(action: String, packageName: String?) =
        Intent("com.android.samsung.utilityapp.ACTION_$action").putExtra("inner_app_package_name", packageName)

    private fun notifyTip(id: String, packageName: String) {
        send(plugin("TIP_NOTIFY", packageName).putExtra("tip_id", id).putExtra("tip_message", "message $id"))
        // The tip is saved off the main looper, so the helper returns only once its id is stored.
        await { tipIds().contains(id) }
    }

    /** Waits up to five seconds for the receivers' IO work. */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            // Checks every 20 ms and fails with the message timed out once 5,000 ms have passed.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Gives work that was wrongly launched the time to show. */
    private fun settle() = Thread.sleep(300)

    /** The stored tips, read without the pruning write-back of getTips, which would race with the receivers. */
    private fun tips(): List<Tip> = component.tipRepository.loadTips()

    private fun tipIds() = tips().map { it.id }

    private fun state(packageName: String) = component.getPluginStateUseCase.getPluginState(packageName)

    private val shortcuts get() = app.getSystemService(ShortcutManager::class.java)!!

    private fun pin(id: String, label: String) = shortcuts.requestPinShortcut(
        ShortcutInfo.Builder(app, id).setShortLabel(label).setIntent(Intent(Intent.ACTION_VIEW)).build(), null)

    /**
     * Throws if no pinned shortcut has the id.
     */
    private fun pinned(id: String) = shortcuts.pinnedShortcuts.first { it.id == id }

    @Test
    fun packageReplacedRebuildsPinnedPluginShortcuts() {
        pin(booster, "old")
        pin("other", "other")
        send(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        // Only the plugin's shortcut has its label rebuilt from old; the shortcut named other
        // keeps its own label.
        await { pinned(booster).shortLabel.toString() == "App Booster" }
        assertEquals("other", pinned("other").shortLabel.toString())
    }

    @Test
    fun fotaSuccessSavesTheUpdateTipFirstAndRefreshesStates() {
        notifyTip("earlier", booster)
        runBlocking {
            // Seeds booster at 4 and memory at 2, so a refresh shows as memory dropping to 0 while
            // booster keeps 4.
            component.savePluginStateUseCase.updatePluginState(booster, 4)
            component.savePluginStateUseCase.updatePluginState(memory, 2)
        }

        // This action with result 1 leaves the tips and the states unchanged, and settle gives any
        // change time to show.
        send(Intent("com.xdm.intent.UPDATE_RESULT").putExtra("result", 1))
        settle()
        assertEquals(listOf("earlier"), tipIds())
        assertEquals(2, state(memory))

        // This action with result 0 saves the update tip and refreshes the states.
        send(Intent("com.samsung.gg.action.FOTA_UPDATE_STATUS_TEST").putExtra("result", 0))
        await { tipIds().size == 2 }
        // Index 0 holds the update tip because it went in ahead of the earlier tip.
        val tip = tips()[0]
        assertEquals("com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID", tip.id)
        assertEquals(booster, tip.packageName)
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
        assertEquals(24 * 60 * 60 * 1000L, tip.expiredTimeMillis)
        // Memory Guardian is not installed: 0; App Booster is: it keeps its state.
        await { state(memory) == 0 }
        // Waits so that a late write to booster's state would show before it is checked.
        settle()
        assertEquals(4, state(booster))
    }

    @Test
    fun packageFullyRemovedDropsNewsTipsAndShortcut() {
        // Gives the package a news entry, two tips and a pinned shortcut, so the removal can be
        // seen in each place.
        send(plugin("NEWS_NOTIFY", booster))
        notifyTip("a", booster)
        notifyTip("b", booster)
        pin(booster, "App Booster")

        // Robolectric's manifest filters carry no data scheme, so the system's broadcast is sent to the receiver by name.
        send(Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:$booster")).setClass(app, SystemBroadcastReceiver::class.java))
        // The news entry is gone once send returns; the tips are checked last because they are
        // removed on other threads.
        assertFalse(ListSorter.load(app).contains(booster))
        // Robolectric keeps a disabled pinned shortcut apart rather than flagging it.
        assertTrue(ReflectionHelpers.getStaticField<Map<String, ShortcutInfo>>(ShadowShortcutManager::class.java,
            "disabledPinnedShortcuts").containsKey(booster))
        await { tipIds().isEmpty() }
    }

    @Test
    fun tipNotifySavesOnlyACompleteTipOfAnInstalledPackage() {
        send(plugin("TIP_NOTIFY", booster).putExtra("tip_id", "no message"))
        // Three incomplete cases: no tip_message, a package that is not installed, and no package
        // at all.
        send(plugin("TIP_NOTIFY", memory).putExtra("tip_id", "not installed").putExtra("tip_message", "m"))
        send(plugin("TIP_NOTIFY", null).putExtra("tip_id", "no package").putExtra("tip_message", "m"))
        // settle gives any wrongly accepted tip time to be stored before the empty check.
        settle()
        assertTrue(tipIds().isEmpty())

        send(plugin("TIP_NOTIFY", booster).putExtra("tip_id", "t").putExtra("tip_message", "m")
            .putExtra("tip_expired_period_time", 60000L))
        await { tipIds() == listOf("t") }
        val tip = tips()[0]
        assertEquals("m", tip.message)
        assertEquals(60000L, tip.expiredTimeMillis)
        // Without a title the tip list shows the app's label.
        assertEquals("", tip.title)
    }

    @Test
    fun tipRemoveTakesOneTipByIdOrAllTipsOfThePackage() {
        notifyTip("a", booster)
        notifyTip("b", booster)
        notifyTip("c", booster)

        // With tip_id only that tip goes, so a, b, c becomes a, c.
        send(plugin("TIP_REMOVE", booster).putExtra("tip_id", "b"))
        await { tipIds().size == 2 }
        assertFalse(tipIds().contains("b"))

        // Without tip_id, every tip of the package goes.
        send(plugin("TIP_REMOVE", booster))
        await { tipIds().isEmpty() }
    }

    @Test
    fun newsNotifyAndRemoveEditTheNewsList() {
        send(plugin("NEWS_NOTIFY", booster))
        // The repeated notify adds no second entry, and memory, which is not installed, adds none;
        // ListSorter is read right away because these receivers finish before send returns.
        send(plugin("NEWS_NOTIFY", booster))
        send(plugin("NEWS_NOTIFY", memory))
        assertEquals(listOf(booster), ListSorter.load(app))

        send(plugin("NEWS_REMOVE", booster))
        // NEWS_REMOVE empties the list again.
        assertTrue(ListSorter.load(app).isEmpty())
    }

    @Test
    fun checkSupportedAppStoresTheStateDefaultingToInstalled() {
        // The given state extra is stored as it is.
        send(plugin("CHECK_SUPPORTED_APP", booster).putExtra("inner_app_state", 4))
        await { state(booster) == 4 }

        // Without inner_app_state, the stored state becomes 2.
        send(plugin("CHECK_SUPPORTED_APP", booster))
        await { state(booster) == 2 }
    }
}
