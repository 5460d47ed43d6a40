package com.android.samsung.utilityapp.app.data

import com.android.samsung.utilityapp.app.data.model.Tip

/**
 * The store of the tips that plugins send. Each call returns a failed Result instead of throwing.
 */
interface TipRepository {
    suspend fun fetchTips(): Result<List<Tip>>

    suspend fun removeTipById(tipId: String): Result<Boolean>

    suspend fun removeTipByPackageName(packageName: String): Result<Boolean>

    suspend fun addTip(
        tipId: String,
        title: String?,
        text: String,
        packageName: String,
        expiredTimeMillis: Long,
        receivedTimeMillis: Long
    ): Result<Unit>
}
