/*
 * Reacts to a replacement of this app's own package, to update-result broadcasts and to the full
 * removal of another package. Each branch does its quick work inside onReceive and launches the
 * longer work as task objects on injected dispatchers, without waiting for them. An update result
 * of 0 saves a one-day tip and refreshes the plugins. A package removal drops the package from the
 * list stored by ListSorter, removes its tips and disables its shortcut.
 */
package com.android.samsung.utilityapp.app.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager

import com.android.samsung.utilityapp.R

import dagger.hilt.android.AndroidEntryPoint

import app.di.AppComponent
import app.info.TipInfo
import app.receiver.tasks.RefreshPluginsTask
import app.receiver.tasks.RemoveTipByPackageTask
import app.receiver.tasks.SaveTipTask
import app.receiver.tasks.UpdatePinnedShortcutsTask
import app.toolbar.AppLog
import app.usecase.PluginManager
import app.usecase.TipManager
import app.prefs.ListSorter

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.util.ArrayList

/**
 * Receiver for system broadcasts: FOTA update results, package removal and app updates.
 *
 * <p>
 * <li>com.xdm.intent.UPDATE_RESULT</li>
 * <li>com.samsung.gg.action.FOTA_UPDATE_STATUS_TEST</li>
 * <li>android.intent.action.PACKAGE_FULLY_REMOVED</li>
 * <li>android.intent.action.MY_PACKAGE_REPLACED</li>
 * </p>
 */
@AndroidEntryPoint
class SystemBroadcastReceiver : BroadcastReceiver() {
    /**
     * Filled by the AppComponent call at the top of onReceive. None of these lateinit fields may
     * be read before that.
     */
    @Inject lateinit var saveTipUseCase: TipManager
    @Inject lateinit var savePluginStateUseCase: PluginManager
    @Inject lateinit var removeTipByPkgNameUseCase: TipManager
    @Inject lateinit var getPluginsUseCase: PluginManager
    @Inject lateinit var tipIoDispatcher: CoroutineDispatcher
    @Inject lateinit var pluginIoDispatcher: CoroutineDispatcher

    companion object {
        private const val TAG = "GG.SystemBroadcastReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // This has to be the first step, because each handled branch reads injected fields and an
        // uninitialized lateinit field throws.
        AppComponent.from(context).inject(this)
        val action = intent.action
        AppLog.d(TAG, "action = " + action)
        when (action) {
            "android.intent.action.MY_PACKAGE_REPLACED" -> {
                AppLog.d(TAG, " MY_PACKAGE_REPLACED updateShortcut")
                // The task is launched and not awaited, so onReceive returns before the shortcuts
                // are updated. Each launch builds a new scope that nothing keeps a reference to.
                CoroutineScope(pluginIoDispatcher).launch {
                    UpdatePinnedShortcutsTask(this@SystemBroadcastReceiver, context)()
                }
            }

            "com.xdm.intent.UPDATE_RESULT", "com.samsung.gg.action.FOTA_UPDATE_STATUS_TEST" -> {
                // A missing extra falls back to 10, so only an explicit result of 0 counts as
                // success. Any other value does nothing.
                val extra = intent.getIntExtra("result", 10)
                AppLog.d(TAG, "extra = " + extra)
                if (0 == extra) {
                    AppLog.d(TAG, "FOTA update succeed!")
                    val message = context.getString(R.string.fota_update_success)
                    // 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day. The L on the last
                    // factor makes the product a Long.
                    val expiredPeriodTimeMillis = 24 * 60 * 60 * 1000L
                    val timestampMillis = System.currentTimeMillis()
                    // The tip id is fixed, so every successful update builds a tip with the same
                    // id. Its timestamp is the time the broadcast was received.
                    val tip = TipInfo(
                        "com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID",
                        "Galaxy App Booster",
                        message,
                        "com.samsung.android.appbooster",
                        expiredPeriodTimeMillis,
                        timestampMillis
                    )
                    CoroutineScope(tipIoDispatcher).launch {
                        SaveTipTask(this@SystemBroadcastReceiver, tip)()
                    }

                    AppLog.d(TAG, " FOTA getListPlugins")
                    // This is a separate launch with no order relative to the tip save above, so
                    // either one may finish first.
                    CoroutineScope(pluginIoDispatcher).launch {
                        RefreshPluginsTask(this@SystemBroadcastReceiver, context)()
                    }
                }
            }

            "android.intent.action.PACKAGE_FULLY_REMOVED" -> {
                // For a package: URI the scheme-specific part is the package name. An intent
                // without data gives null, and the branch stops.
                val packageName = intent.data?.schemeSpecificPart
                AppLog.d(TAG, " clearAppSettings : " + packageName)
                if (packageName == null) return
                // remove does nothing if the package is absent, but the list is saved again in
                // either case.
                val packageList = ListSorter.load(context)
                packageList.remove(packageName)
                ListSorter.save(context, packageList)
                CoroutineScope(tipIoDispatcher).launch {
                    RemoveTipByPackageTask(this@SystemBroadcastReceiver, packageName)()
                }
                AppLog.d("GalaxyLabs", " disableShortcut packageName = " + packageName)
                // The shortcut id passed is the package name itself. Shortcuts are disabled only
                // when the manager exists and pinning is supported; otherwise a warning is logged.
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
                    val ids = ArrayList<String>()
                    ids.add(packageName)
                    shortcutManager.disableShortcuts(ids)
                } else {
                    AppLog.w("GalaxyLabs", " disableShortcut shortcutManager is null")
                }
            }
        }
    }
}
