package app.receiver.tasks

import com.android.samsung.utilityapp.app.presentation.receiver.SystemUtilitiesBroadcastReceiver
import kotlin.jvm.internal.Ref.ObjectRef

internal class SavePluginStateByIdTask(
    private val receiver: SystemUtilitiesBroadcastReceiver,
    private val state: ObjectRef<Any?>,
    private val pluginId: Int
) {
    suspend operator fun invoke() {
        // pluginId is saved as the state, and a null state.element becomes the string "null" as
        // package name.
        receiver.savePluginStateUseCase.updatePluginState(
            pkgName = state.element.toString(),
            pluginState = pluginId
        )
    }
}
