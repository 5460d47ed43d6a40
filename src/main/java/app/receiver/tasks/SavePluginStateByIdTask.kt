/*
 * Saves a plugin state for the package held in the ObjectRef. The element is read as text only
 * when invoke runs, so a change made before then is what gets saved.
 */
package app.receiver.tasks

import com.android.samsung.utilityapp.app.presentation.receiver.SystemUtilitiesBroadcastReceiver
import kotlin.jvm.internal.Ref.ObjectRef

internal class SavePluginStateByIdTask(
    private val receiver: SystemUtilitiesBroadcastReceiver,
    private val packageName: ObjectRef<Any?>,
    private val pluginState: Int
) {
    suspend operator fun invoke() {
        // A null packageName.element becomes the string "null" as package name.
        receiver.savePluginStateUseCase.updatePluginState(
            pkgName = packageName.element.toString(),
            pluginState = pluginState
        )
    }
}
