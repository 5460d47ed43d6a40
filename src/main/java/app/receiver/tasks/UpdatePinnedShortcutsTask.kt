/*
 * Refreshes pinned launcher shortcuts from the current plugin list. On success it gets the pinned
 * shortcuts from ShortcutManager and rebuilds each one whose id matches a plugin package name with
 * UtilityHelper.createShortcut. It then sends all of them in one updateShortcuts call. A failed
 * plugin lookup is only logged and is not rethrown.
 */
package app.receiver.tasks

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import app.shortcut.UtilityHelper
import app.toolbar.AppLog
import com.android.samsung.utilityapp.app.presentation.receiver.SystemBroadcastReceiver

private const val TAG = "GG.SystemBroadcastReceiver"

internal class UpdatePinnedShortcutsTask(
    private val receiver: SystemBroadcastReceiver,
    private val context: Context
) {
    suspend operator fun invoke() {
        val result = receiver.getPluginsUseCase.getPlugins()
        result.onSuccess { plugins ->
            AppLog.debug(TAG, " shortcutManager updateShortcut")
            val shortcutManager: ShortcutManager? =
                context.getSystemService(ShortcutManager::class.java)
            when {
                // A missing manager and a device without pin support both go to the else branch
                // and log the same message.
                shortcutManager != null && shortcutManager.isRequestPinShortcutSupported -> {
                    val pinnedShortcuts = shortcutManager.pinnedShortcuts
                    val shortcutInfos = ArrayList<ShortcutInfo>()
                    // Rebuild each pinned shortcut whose id is the package name of a plugin
                    pinnedShortcuts.forEach { shortcut ->
                        val index = plugins.indexOfFirst { it.packageName == shortcut.id }
                        val shortcutInfo =
                            if (index != -1) {
                                val title = plugins[index].displayName
                                val id = shortcut.id
                                AppLog.debug(TAG, "Update shortcut: $title ($id)")
                                UtilityHelper.createShortcut(context, title, id)
                            } else {
                                null
                            }
                        if (shortcutInfo != null) {
                            shortcutInfos.add(shortcutInfo)
                        }
                    }
                    // Skips updateShortcuts when nothing matched, so an empty list is never sent.
                    val infos = if (shortcutInfos.isEmpty()) null else shortcutInfos
                    infos?.let { shortcutManager.updateShortcuts(it) }
                }

                else -> {
                    AppLog.error(TAG, " shortcutManager is null")
                }
            }
        }.exceptionOrNull()?.let {
            AppLog.error(TAG, " MY_PACKAGE_REPLACED onGetListPluginsFailed")
        }
    }
}
