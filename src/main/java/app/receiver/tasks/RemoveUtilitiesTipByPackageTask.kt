/*
 * Removes tips by the package name read from the shared holder when invoke runs; a null element
 * means removeTip is never called.
 */
package app.receiver.tasks

import com.android.samsung.utilityapp.app.presentation.receiver.SystemUtilitiesBroadcastReceiver
import kotlin.jvm.internal.Ref.ObjectRef

internal class RemoveUtilitiesTipByPackageTask(
    private val packageName: ObjectRef<String?>,
    private val receiver: SystemUtilitiesBroadcastReceiver
) {
    suspend operator fun invoke() {
        packageName.element?.let { receiver.removeTipByPkgNameUseCase.removeTip(it) }
    }
}
