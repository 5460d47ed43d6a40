/*
 * Moves tips between TipInfo values and the tip repository: it fetches stored tips as TipInfo,
 * saves a TipInfo by passing its fields separately, and removes tips. Each call casts the
 * repository to TipRepositoryImpl, and the kind given at construction decides whether removal goes
 * by tip id or by package name.
 */
package app.usecase

import com.android.samsung.utilityapp.app.data.TipRepository
import com.android.samsung.utilityapp.app.data.TipRepositoryImpl
import app.info.TipInfo

class TipManager(private val repository: TipRepository,
    private val kind:Int) {


    /**
     * A failure from fetchTips passes through unchanged; on success, each record becomes a TipInfo
     * carrying its id, title, message, package name and both timestamps.
     */
    suspend fun getTips(): Result<List<TipInfo>> {
        val fetchedTips = (repository as TipRepositoryImpl).fetchTips()
        val tips = fetchedTips.map { list ->
            list.map {
                TipInfo(
                    it.id,
                    it.title,
                    it.message,
                    it.packageName,
                    it.expiredTimeMillis,
                    it.receivedTimeMillis

                )
            }
        }
        return tips;
    }

    suspend fun saveTip(targetTip: TipInfo): Result<Unit> {
        val id = targetTip.id
        val packageName = targetTip.packageName.toString()
        val title = targetTip.title
        val message = targetTip.message
        val receivedTimeMillis = targetTip.receivedTimeMillis
        val expiredTimeMillis = targetTip.expiredTimeMillis
        // The argument order differs from TipInfo's: package name comes after message, and expiry
        // comes before receive time.
        return (repository as TipRepositoryImpl).addTip(id,
            title, message, packageName, expiredTimeMillis, receivedTimeMillis)
    }

    suspend fun removeTip(id: String): Result<Boolean> {
        // kind 1 removes every tip of the package named by id; every other kind removes the tip
        // with that id.
        when(kind) {
            1  -> {
                return (repository as TipRepositoryImpl).removeTipByPackageName(id)
            }
            else -> {
                return (repository as TipRepositoryImpl).removeTipById(id)
            }
        }
    }
}
