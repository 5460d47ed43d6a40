package app.usecase

import app.data.repository.TipRepository
import app.data.repository.TipRepositoryImpl
import app.info.TipInfo

class TipManager(private val repository: TipRepository,
    private val kind:Int) {


    suspend fun getTips(): Result<List<TipInfo>> {
        // Throws ClassCastException if the repository is any other TipRepository.
        val fetchedTips = (repository as TipRepositoryImpl).fetchTips()
        val tips = fetchedTips.map { list ->
            list.map {
                TipInfo(
                    id = it.id,
                    packageName = it.packageName,
                    title = it.title,
                    message = it.message,
                    receivedTimeMillis = it.receivedTimeMillis,
                    expiredTimeMillis = it.expiredTimeMillis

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
        // addTip takes title before packageName and expiry before receipt, so the order here
        // differs from TipInfo's fields.
        return (repository as TipRepositoryImpl).addTip(id,
            title, message, packageName, expiredTimeMillis, receivedTimeMillis)
    }

    suspend fun fetchTip(id: String): Result<Boolean> {
        // kind 1 only checks that the tip exists. Every other kind deletes it, so the same call
        // can remove data.
        when(kind) {
            1  -> {
                return (repository as TipRepositoryImpl).hasTipById(id)
            }
            else -> {
                return (repository as TipRepositoryImpl).removeTipById(id)
            }
        }
    }
}
