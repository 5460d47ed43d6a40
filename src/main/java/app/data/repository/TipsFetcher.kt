package app.data.repository

import android.content.Context
import com.android.samsung.utilityapp.app.data.model.Tip
import app.toolbar.AppLog

private val TAG = "TipRepositoryImpl"

suspend fun TipsFetcher(tipRepositoryImpl: TipRepositoryImpl): Result<List<Tip>> {
    val tips = try {
        val tips = tipRepositoryImpl.loadTips()
        val validTips = tipRepositoryImpl.getValidTips(tips)

        tipRepositoryImpl.saveTips(validTips)
        validTips
    } catch (e: Exception) {
        AppLog.error(TAG, "getTips failed: ${e.message}")
        val preference = tipRepositoryImpl.context.getSharedPreferences("utility_preference", Context.MODE_PRIVATE)
        val editor = preference.edit()
        editor.remove("key_inner_app_tips")
        editor.apply()
        tipRepositoryImpl.reSaveTipIfNeeded()
        tipRepositoryImpl.loadTips()
    }
    // Only success is ever returned here.
    return Result.success(tips)
}
