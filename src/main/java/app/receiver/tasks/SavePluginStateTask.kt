/*
 * Saves one package's plugin state, reading the IntRef's element only when invoke runs, so a
 * change made before then is what gets stored.
 */
package app.receiver.tasks

import com.android.samsung.utilityapp.app.presentation.receiver.SystemBroadcastReceiver
import kotlin.jvm.internal.Ref.IntRef

internal class SavePluginStateTask(
    private val receiver: SystemBroadcastReceiver,
    private val packageName: String,
    private val pluginState: IntRef
) {
    suspend operator fun invoke() {
        receiver.savePluginStateUseCase.updatePluginState(
            pkgName = packageName,
            pluginState = pluginState.element
        )
    }
}
