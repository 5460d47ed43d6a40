/*
 * Runs TipManager over a real TipRepositoryImpl under Robolectric, so every saved tip ends up in a
 * JSON array under key_inner_app_tips in the utility_preference shared preferences. Each test
 * saves tips through the manager. It then checks both what getTips returns and, through storedIds,
 * what is left in that array, because getTips writes its filtered list back. A package counts as
 * installed only when setUp has put it into the shadow package manager, and that is how a tip of
 * an absent package is told apart.
 */
package app.usecase

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import app.info.TipInfo
import com.android.samsung.utilityapp.app.data.TipRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TipManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Unconfined starts the repository's coroutine work on the calling thread instead of on a
     * thread pool.
     */
    private val repository = TipRepositoryImpl(app, Dispatchers.Unconfined)
    /**
     * With 0, removeTip takes a tip id; the removal test builds a second manager with 1 so that
     * removeTip takes a package name.
     */
    private val tips = TipManager(repository, 0)
    /**
     * Taken once per test instance; the save times and expiry periods below are offsets from it.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() {
        // The mediaguardian package is not installed here, which is what drops the absent tip in
        // the first test.
        install("android")
        install("com.samsung.android.appbooster")
        install("com.samsung.android.statsd")
    }

    @Test
    fun fetchReturnsAndKeepsOnlyUnexpiredTipsOfInstalledPackages() = runBlocking {
        // The fifth argument is the expiry period and the last is the save time. -1 never expires,
        // so kept survives although it was saved 1,000,000 ms ago. expired lasted 1,000 ms but was
        // saved 2,000 ms ago. fresh has 60,000 ms from now. absent names a package that is not
        // installed.
        tips.saveTip(TipInfo("kept", "Title", "Message", "com.samsung.android.appbooster", -1, now - 1_000_000))
        tips.saveTip(TipInfo("expired", null, "Message", "com.samsung.android.statsd", 1_000, now - 2_000))
        tips.saveTip(TipInfo("fresh", null, "Message", "com.samsung.android.statsd", 60_000, now))
        tips.saveTip(TipInfo("absent", null, "Message", "com.samsung.android.mediaguardian", -1, now))

        val fetched = tips.getTips().getOrThrow()

        // Each save goes first, so storage holds absent, fresh, expired, kept; dropping expired
        // and absent leaves fresh, kept.
        assertEquals(listOf("fresh", "kept"), fetched.map { it.id })
        assertEquals(TipInfo("kept", "Title", "Message", "com.samsung.android.appbooster", -1, now - 1_000_000), fetched[1])
        // getTips stored the pruned list, so the dropped ids are gone from the preferences too.
        assertEquals(listOf("fresh", "kept"), storedIds())
    }

    @Test
    fun savingATipReplacesTheOneWithItsIdAndPutsItFirst() = runBlocking {
        tips.saveTip(TipInfo("a", null, "old", "com.samsung.android.statsd", -1, now))
        tips.saveTip(TipInfo("b", null, "b", "com.samsung.android.statsd", -1, now))
        tips.saveTip(TipInfo("a", null, "new", "com.samsung.android.statsd", -1, now))

        // After a and b the order is b, a; saving a again replaces the old a and moves it to the
        // front.
        assertEquals(listOf("a", "b"), storedIds())
        assertEquals("new", tips.getTips().getOrThrow()[0].message)
    }

    @Test
    fun removalByIdAndByPackageTellWhetherAnythingWentAway() = runBlocking {
        tips.saveTip(TipInfo("a", null, "a", "com.samsung.android.statsd", -1, now))
        tips.saveTip(TipInfo("b", null, "b", "com.samsung.android.statsd", -1, now))
        tips.saveTip(TipInfo("c", null, "c", "com.samsung.android.appbooster", -1, now))
        val byPackage = TipManager(repository, 1)

        // Storage starts as c, b, a; a second removal of the same id finds nothing and returns
        // false.
        assertEquals(true, tips.removeTip("c").getOrThrow())
        assertEquals(false, tips.removeTip("c").getOrThrow())
        assertEquals(listOf("b", "a"), storedIds())
        // Both remaining tips share the statsd package, so one call empties the list.
        assertEquals(true, byPackage.removeTip("com.samsung.android.statsd").getOrThrow())
        assertEquals(false, byPackage.removeTip("com.samsung.android.statsd").getOrThrow())
        assertEquals(emptyList<String>(), storedIds())
    }

    @Test
    fun corruptStoredTipsAreClearedKeepingTheUpdateTip() = runBlocking {
        // With text that is not JSON, getTips returns nothing and removes the key.
        prefs().edit().putString("key_inner_app_tips", "not json").commit()
        assertEquals(emptyList<TipInfo>(), tips.getTips().getOrThrow())
        assertEquals(null, prefs().getString("key_inner_app_tips", null))

        // Readable as JSON, but not as tips: the update tip in it is saved again.
        prefs().edit().putString("key_inner_app_tips",
            """[{"id":"com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID","expiredTimeMillis":"soon"}]""").commit()
        val fetched = tips.getTips().getOrThrow()
        assertEquals(listOf("com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID"), fetched.map { it.id })
        // 86,400,000 ms is 24 × 60 × 60 × 1000, one day, in place of the unreadable expiry.
        assertEquals(86_400_000L, fetched[0].expiredTimeMillis)
    }

    private fun install(packageName: String) {
        val info = PackageInfo()
        info.packageName = packageName
        // Every installed package gets the same signature as android.
        info.signatures = arrayOf(Signature("platform".toByteArray()))
        info.applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        shadowOf(app.packageManager).installPackage(info)
    }

    /**
     * The same file the repository writes, so the tests can seed it and read its raw content.
     */
    private fun prefs() = app.getSharedPreferences("utility_preference", Context.MODE_PRIVATE)

    private fun storedIds(): List<String> {
        // An absent key reads as an empty array, so storedIds gives an empty list whether the key
        // was removed or holds an empty array.
        val stored = JSONArray(prefs().getString("key_inner_app_tips", "[]"))
        return (0 until stored.length()).map { stored.getJSONObject(it).getString("id") }
    }
}
