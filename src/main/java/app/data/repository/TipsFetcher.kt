/*
 * Loads the tips, keeps the valid ones and saves them; on any failure it clears the saved tips,
 * re-saves from the old value and loads again.
 */
package app.data.repository

import android.content.Context
import com.android.samsung.utilityapp.app.data.model.Tip
import app.toolbar.AppLog
import com.android.samsung.utilityapp.app.data.TipRepositoryImpl

private val TAG = "TipRepositoryImpl"

suspend fun fetchValidTips(tipRepositoryImpl: TipRepositoryImpl): Result<List<Tip>> {
    val tips = try {
        val tips = tipRepositoryImpl.loadTips()
        val validTips = tipRepositoryImpl.getValidTips(tips)

        tipRepositoryImpl.saveTips(validTips)
        validTips
    } catch (e: Exception) {
        AppLog.error(TAG, "getTips failed: ${e.message}")
        val preference = tipRepositoryImpl.context.getSharedPreferences("utility_preference", Context.MODE_PRIVATE)
        // Read before the key goes, so that the update tip in it can be saved again.
        val tipString = preference.getString("key_inner_app_tips", "")
        val editor = preference.edit()
        editor.remove("key_inner_app_tips")
        editor.apply()
        tipRepositoryImpl.reSaveTipIfNeeded(tipString)
        // An exception from this second load is not caught, so it leaves the function rather than
        // becoming a failed Result.
        tipRepositoryImpl.loadTips()
    }
    return Result.success(tips)
}
