/*
 * Reloads the plugin list, works out each plugin's state and writes it back. Each plugin's state
 * travels in an IntRef to a SavePluginStateTask launched on the receiver's plugin I/O dispatcher,
 * and invoke returns without waiting for those saves.
 */
package app.receiver.tasks

import android.content.Context
import app.shortcut.PluginInstaller
import app.toolbar.AppLog
import com.android.samsung.utilityapp.app.presentation.receiver.SystemBroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.IntRef

private const val TAG = "GG.SystemBroadcastReceiver"

internal class RefreshPluginsTask(
    private val receiver: SystemBroadcastReceiver,
    private val context: Context
) {
    suspend operator fun invoke() {
        val result = receiver.getPluginsUseCase.getPlugins()
        result.onSuccess { plugins ->
            plugins.forEach { plugin ->
                val pluginState = IntRef().apply { element = receiver.getPluginsUseCase.getPluginState(plugin.packageName) ?: plugin.state }
                val pkgManager = context.packageManager
                val pkgName = plugin.packageName
                // A plugin whose package is not installed is saved with state 0
                if (!PluginInstaller.isPackageInstalled(pkgName, pkgManager)) {
                    pluginState.element = 0
                }
                CoroutineScope(receiver.pluginIoDispatcher).launch {
                    SavePluginStateTask(receiver, pkgName, pluginState).invoke()
                }
            }
        }.exceptionOrNull()?.let {
            // A failed plugin lookup is only logged here and is not rethrown.
            AppLog.error(TAG, "No plugin")
        }
    }
}
