/*
 * Tests PluginManager's plugin list and its stored plugin states over a real PluginRepositoryImpl.
 * Dispatchers.Unconfined keeps the suspend calls on the runBlocking thread. Device traits come
 * from overridden system properties: the platform version in ro.build.version.sep, the first API
 * level, and a thermistor entry. Packages are installed through the package manager shadow with a
 * named signing key. The stored states sit as a JSON array under key_inner_app_state in the
 * utility_preference file.
 */
package app.usecase

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import app.data.repository.PluginRepositoryImpl
import app.prefs.ListSorter
import app.shortcut.DeviceSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class PluginManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager = PluginManager(PluginRepositoryImpl(app, Dispatchers.Unconfined), 0)

    @Before
    fun setUp() {
        // Each test starts from platform version 135000 and first API level 33, which a test may
        // override.
        ShadowSystemProperties.override("ro.build.version.sep", "135000")
        ShadowSystemProperties.override("ro.product.first_api_level", "33")
        DeviceSupport.firstApiLevel = -1
        // "android" gets the "platform" key, so packages installed with that key count as
        // platform-signed and those installed with "other" do not.
        install("android", "platform")
    }

    @After
    fun tearDown() = ShadowSystemProperties.reset()

    @Test
    fun pluginListIsFilteredAndStoredStatesAreRefreshed() = runBlocking {
        install("com.samsung.android.appbooster", "platform")
        install("com.samsung.android.statsd", "platform")
        install("com.samsung.android.memoryguardian", "platform")
        install("com.android.samsung.icebox", "other")
        // The stored entries are statsd 4, appbooster 0 though installed, and batteryusage 2
        // though not installed.
        storeStates("""[{"packageName":"com.samsung.android.statsd","state":4},
            {"packageName":"com.samsung.android.appbooster","state":0},
            {"packageName":"com.android.samsung.batteryusage","state":2}]""")

        val plugins = manager.getPlugins().getOrThrow()

        // icebox is not platform-signed, thermal guardian has no thermistor here, memory and media
        // guardian need a newer platform.
        assertEquals(listOf("com.android.samsung.batteryusage", "com.samsung.android.statsd", "com.samsung.android.appbooster"),
            plugins.map { it.packageName })
        assertEquals("Galaxy App Booster", plugins[2].appName)
        // Stored states are checked against what is installed. batteryusage, stored 2 but absent,
        // reads 0, and appbooster, stored 0 but installed, reads 2. statsd's stored 4 is kept.
        assertEquals(0, manager.getPluginState("com.android.samsung.batteryusage"))
        assertEquals(4, manager.getPluginState("com.samsung.android.statsd"))
        assertEquals(2, manager.getPluginState("com.samsung.android.appbooster"))
        // memoryguardian is installed and has no stored entry, so it reads 2 even though it is
        // left out of the list.
        assertEquals(2, manager.getPluginState("com.samsung.android.memoryguardian"))
    }

    @Test
    fun firstApiLevelAndPlatformVersionBoundTheList() = runBlocking {
        // Once icebox is platform-signed, with version 140000 and first API level 29, all seven
        // plugins are listed in this fixed order.
        install("com.android.samsung.icebox", "platform")
        ShadowSystemProperties.override("ro.build.version.sep", "140000")
        ShadowSystemProperties.override("ro.product.first_api_level", "29")
        // The device has a thermistor: Thermal Guardian is listed, and the probe remembered in the flag.
        ShadowSystemProperties.override("ro.sem.thermistor.9", "AP")
        assertEquals(listOf("com.android.samsung.icebox", "com.android.samsung.batteryusage", "com.samsung.android.statsd",
            "com.samsung.android.appbooster", "com.samsung.android.thermalguardian", "com.samsung.android.memoryguardian",
            "com.samsung.android.mediaguardian"),
            manager.getPlugins().getOrThrow().map { it.packageName })
        assertTrue(ListSorter.getFlag(app, "key_support_thermal_guardian"))

        // First API level 36 leaves no plugin in the list.
        ShadowSystemProperties.override("ro.product.first_api_level", "36")
        assertEquals(emptyList<String>(), manager.getPlugins().getOrThrow().map { it.packageName })
    }

    @Test
    fun savingAStateWithNothingStoredRebuildsTheListFromTheAsset() = runBlocking {
        install("com.samsung.android.appbooster", "platform")
        install("com.samsung.android.statsd", "platform")

        // With nothing stored, one save first writes the whole list from the asset, which holds
        // seven entries as the last assert shows.
        assertEquals(true, manager.updatePluginState("com.samsung.android.appbooster", 4).getOrThrow())

        assertEquals(4, manager.getPluginState("com.samsung.android.appbooster"))
        // statsd takes its installed state 2, and mediaguardian, not installed, takes 0.
        assertEquals(2, manager.getPluginState("com.samsung.android.statsd"))
        assertEquals(0, manager.getPluginState("com.samsung.android.mediaguardian"))
        assertEquals(7, storedStates().length())
    }

    @Test
    fun savingAStateReplacesOnlyAStoredEntry() = runBlocking {
        storeStates("""[{"packageName":"com.samsung.android.statsd","state":2}]""")

        // With states already stored, a save only changes an entry that is present. statsd becomes
        // 4, and appbooster, which has no entry, is not added.
        manager.updatePluginState("com.samsung.android.statsd", 4).getOrThrow()
        manager.updatePluginState("com.samsung.android.appbooster", 4).getOrThrow()

        assertEquals("""[{"packageName":"com.samsung.android.statsd","state":4}]""", storedStates().toString())
        // A package without a stored state reads as installed.
        assertEquals(2, manager.getPluginState("com.samsung.android.appbooster"))
    }

    private fun install(packageName: String, key: String) {
        val info = PackageInfo()
        info.packageName = packageName
        info.longVersionCode = 1
        // The signature is built from the key string's bytes, so packages with the same key string
        // have equal signatures.
        info.signatures = arrayOf(Signature(key.toByteArray()))
        info.applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        shadowOf(app.packageManager).installPackage(info)
    }

    /**
     * This is the same file and key that PluginManager's repository reads and writes, as the
     * asserts on storedStates show.
     */
    private fun prefs() = app.getSharedPreferences("utility_preference", Context.MODE_PRIVATE)

    private fun storeStates(json: String) = prefs().edit().putString("key_inner_app_state", json).commit()

    /**
     * This fails when nothing is stored, because getString then returns null.
     */
    private fun storedStates() = JSONArray(prefs().getString("key_inner_app_state", null))
}
