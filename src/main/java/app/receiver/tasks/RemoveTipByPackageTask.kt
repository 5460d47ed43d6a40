package app.receiver.tasks

import com.android.samsung.utilityapp.app.presentation.receiver.SystemBroadcastReceiver

internal class RemoveTipByPackageTask(
    private val receiver: SystemBroadcastReceiver,
    private val packageName: String
) {
    /**
     * Passes the package name given at construction straight to removeTip.
     */
    suspend operator fun invoke() {
        receiver.removeTipByPkgNameUseCase.removeTip(packageName)
    }
}
