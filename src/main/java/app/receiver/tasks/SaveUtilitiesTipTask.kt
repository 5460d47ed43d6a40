/*
 * Saves one TipInfo through the utilities receiver's saveTip use case, the same step SaveTipTask
 * takes for the other receiver.
 */
package app.receiver.tasks

import app.info.TipInfo
import com.android.samsung.utilityapp.app.presentation.receiver.SystemUtilitiesBroadcastReceiver

internal class SaveUtilitiesTipTask(
    private val receiver: SystemUtilitiesBroadcastReceiver,
    private val tip: TipInfo
) {
    suspend operator fun invoke() {
        receiver.saveTipUseCase.saveTip(tip)
    }
}
