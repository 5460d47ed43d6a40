/*
 * Hands the TipInfo given at construction to the receiver's saveTip use case when invoked.
 */
package app.receiver.tasks

import app.info.TipInfo
import com.android.samsung.utilityapp.app.presentation.receiver.SystemBroadcastReceiver

internal class SaveTipTask(
    private val receiver: SystemBroadcastReceiver,
    private val tip: TipInfo
) {
    suspend operator fun invoke() {
        receiver.saveTipUseCase.saveTip(tip)
    }
}
