/*
 * Keeps tips as one Gson-encoded JSON list in private SharedPreferences and does all the work on
 * the given I/O dispatcher. Each change follows the same cycle: loadTips parses the stored string,
 * the list is changed in memory, and saveTips writes the whole list back. The public suspend
 * methods wrap that cycle in runCatching, so read or parse errors are logged and come back as a
 * failed Result. getValidTips filters by expiry and by installed package, and reSaveTipIfNeeded
 * adds the booster tip again when a given string already holds its id.
 */
package com.android.samsung.utilityapp.app.data

import android.content.Context
import app.data.repository.fetchValidTips
import app.shortcut.PluginInstaller
import app.toolbar.AppLog
import com.android.samsung.utilityapp.R
import com.android.samsung.utilityapp.app.data.model.Tip
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.lang.reflect.Type

class TipRepositoryImpl(internal val context: Context, private val ioDispatcher: CoroutineDispatcher) :
    TipRepository {

    override suspend fun fetchTips(): Result<List<Tip>> = withContext(ioDispatcher) {
        // Expired and uninstalled tips are pruned from storage; malformed stored JSON is cleared.
        fetchValidTips(this@TipRepositoryImpl)
    }

    override suspend fun removeTipById(tipId: String): Result<Boolean> = withContext(ioDispatcher) {
        // Returns true only when at least one tip was dropped; a Gson parse error from loadTips
        // becomes a failed Result instead of a throw.
        runCatching {
            val tips = loadTips()
            val tipToSave = ArrayList<Tip>()
            for (item in tips) {
                if (item.id != tipId) {
                    tipToSave.add(item)
                }
            }
            // The list is rewritten only when a tip had tipId.
            val removed = tipToSave.size < tips.size
            if (removed) {
                saveTips(tipToSave)
            }
            removed
        }.onFailure { AppLog.error(TAG, "removeTipById failed: ${it.message}") }
    }

    override suspend fun removeTipByPackageName(packageName: String): Result<Boolean> = withContext(ioDispatcher) {
        runCatching {
            val tips = loadTips()
            val tipToSave = ArrayList<Tip>()
            for (item in tips) {
                // Matches on packageName, not id. Every tip of the package goes.
                if (item.packageName != packageName) {
                    tipToSave.add(item)
                }
            }
            val removed = tipToSave.size < tips.size
            if (removed) {
                saveTips(tipToSave)
            }
            removed
        }.onFailure {
            // Stored tips that can't be read are all dropped.
            AppLog.error(TAG, "removeTipByPackageName failed: ${it.message}")
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove(KEY_TIPS).apply()
        }
    }

    override suspend fun addTip(
        tipId: String,
        title: String?,
        text: String,
        packageName: String,
        expiredTimeMillis: Long,
        receivedTimeMillis: Long
    ): Result<Unit> = withContext(ioDispatcher) {
        runCatching {
            // A tip with the same id is replaced, and the saved tip goes first.
            val newTips = loadTips().toCollection(ArrayList())
            newTips.removeAll { it.id == tipId }
            newTips.add(0, Tip(tipId, title, text, packageName, expiredTimeMillis, receivedTimeMillis))
            saveTips(newTips)
        }.onFailure { AppLog.error(TAG, "saveTip failed: ${it.message}") }
    }

    /**
     * Builds a new list and leaves src unchanged. A negative expiredTimeMillis never expires;
     * otherwise a tip stays only while receivedTimeMillis + expiredTimeMillis is strictly after
     * now. With received 1000 and expiry 500 it is kept at now 1499 and dropped at 1500. A null or
     * empty packageName drops the tip, and so does a package that
     * PluginInstaller.isPackageInstalled rejects.
     */
    internal fun getValidTips(src: List<Tip>): ArrayList<Tip> {
        val pm = context.packageManager
        val now = System.currentTimeMillis()

        return src.filterTo(ArrayList()) {
            (if (it.expiredTimeMillis < 0) true else it.receivedTimeMillis + it.expiredTimeMillis > now) &&
            (if (it.packageName.isNullOrEmpty()) false else PluginInstaller.isPackageInstalled(it.packageName, pm))
        }
    }

    internal fun loadTips(): List<Tip> {
        val preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // A missing key reads as the empty default and gives an empty list, and so does JSON that
        // Gson parses to null; malformed JSON throws to the caller.
        val tipString: String? = preference.getString(KEY_TIPS, "")
        return if (tipString.isNullOrEmpty()) {
            emptyList()
        } else {
            gson.fromJson<List<Tip>>(tipString, tipType) ?: emptyList()
        }
    }

    /**
     * Null or non-array input makes JSONArray throw inside the try, and that is only logged. If
     * any element holds the booster id, the tip is written again with a fresh receive time and an
     * expiry of 24 * 60 * 60 * 1000 = 86,400,000 ms, which moves it to the front. addTip reports
     * its own failures in its Result, so the catch does not see them.
     */
    internal suspend fun reSaveTipIfNeeded(tipString: String?) {
        try {
            val tips = JSONArray(tipString)
            if (hasTipId(tips)) {
                val text = context.getString(R.string.tip_message)
                val timeStamp = System.currentTimeMillis()
                addTip(
                    FOTA_UPDATE_TIP_ID,
                    "Galaxy App Booster",
                    text,
                    "com.samsung.android.appbooster",
                    24 * 60 * 60 * 1000L,
                    timeStamp
                )
            }
        } catch (e: Exception) {
            AppLog.v(TAG, "reSaveTipIfNeeded failed: ${e.message}")
        }
    }

    internal fun saveTips(tips: ArrayList<Tip>) {
        // Serializes with the same tipType that loadTips reads; apply() updates the in-memory
        // preferences at once and writes to disk in the background.
        val tipString: String = gson.toJson(tips, tipType)
        val preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(KEY_TIPS, tipString)
        editor.apply()
    }

    /**
     * The id is compared with every value of each element, not only an id field, and the loop
     * stops at the first match. A malformed element ends the loop with false, because ret becomes
     * true only just before the break.
     */
    private fun hasTipId(tipArr: JSONArray): Boolean {
        var ret = false
        try {
            for (i in 0 until tipArr.length()) {
                val item = tipArr.getJSONObject(i)
                val itemMap = gson.fromJson<Map<String, Any>>(item.toString(), mapType)
                if (itemMap.containsValue(FOTA_UPDATE_TIP_ID)) {
                    ret = true
                    break
                }
            }
        } catch (e: Exception) {
            AppLog.v(TAG, "hasTipId Exception occur ${e.message}")
        }
        return ret
    }

    companion object {
        private const val TAG = "TipRepositoryImpl"
        private const val PREF_NAME = "utility_preference"
        private const val KEY_TIPS = "key_inner_app_tips"
        private const val FOTA_UPDATE_TIP_ID = "com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID"

        /**
         * Shared by all instances; the TypeTokens keep the generic element types that Gson would
         * otherwise lose to erasure.
         */
        private val gson = Gson()
        private val tipType: Type = object : TypeToken<List<Tip>>() {}.type
        private val mapType = object : TypeToken<Map<String, Any>>() {}.type
    }
}
