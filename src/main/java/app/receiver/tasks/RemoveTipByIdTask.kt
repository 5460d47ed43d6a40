/*
 * Removes a tip by id only when the shared holder has a non-null id; a null element makes invoke
 * do nothing.
 */
package app.receiver.tasks

import com.android.samsung.utilityapp.app.presentation.receiver.SystemUtilitiesBroadcastReceiver
import kotlin.jvm.internal.Ref.ObjectRef

internal class RemoveTipByIdTask(
    private val tipId: ObjectRef<String?>,
    private val receiver: SystemUtilitiesBroadcastReceiver
) {
    suspend operator fun invoke() {
        tipId.element?.let { receiver.removeTipByIdUseCase.removeTip(it) }
    }
}
