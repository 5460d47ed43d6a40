/*
 * Handles tip, news and state broadcasts on behalf of inner apps, and acts only when the named
 * inner app package is installed. Tip notify checks the extras, builds a TipInfo and saves it on
 * the tip dispatcher. Tip remove deletes by tip id when one is given and otherwise by package.
 * News notify and news remove edit the package list stored through ListSorter on the spot. The
 * supported-app check saves a plugin state on the plugin dispatcher.
 */
package com.android.samsung.utilityapp.app.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import dagger.hilt.android.AndroidEntryPoint

import app.di.AppComponent
import app.info.TipInfo
import app.receiver.tasks.RemoveTipByIdTask
import app.receiver.tasks.RemoveUtilitiesTipByPackageTask
import app.receiver.tasks.SavePluginStateByIdTask
import app.receiver.tasks.SaveUtilitiesTipTask
import app.toolbar.AppLog
import app.shortcut.PluginInstaller
import app.usecase.PluginManager
import app.usecase.TipManager
import app.prefs.ListSorter

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.ObjectRef

@AndroidEntryPoint
class SystemUtilitiesBroadcastReceiver : BroadcastReceiver() {
    /**
     * All six fields are filled by the AppComponent call in onReceive. Reading any of them before
     * that throws.
     */
    @Inject
    lateinit var saveTipUseCase: TipManager

    @Inject
    lateinit var removeTipByIdUseCase: TipManager

    @Inject
    lateinit var removeTipByPkgNameUseCase: TipManager

    @Inject
    lateinit var savePluginStateUseCase: PluginManager

    @Inject
    lateinit var tipIoDispatcher: CoroutineDispatcher

    @Inject
    lateinit var pluginIoDispatcher: CoroutineDispatcher

    companion object {
        private const val TAG = "GalaxyLabs"

        /**
         * onReceive compares the intent action against these exact strings. Any other action
         * matches no branch and is ignored.
         */
        private const val ACTION_TIP_NOTIFY = "com.android.samsung.utilityapp.ACTION_TIP_NOTIFY"
        private const val ACTION_TIP_REMOVE = "com.android.samsung.utilityapp.ACTION_TIP_REMOVE"
        private const val ACTION_NEWS_NOTIFY = "com.android.samsung.utilityapp.ACTION_NEWS_NOTIFY"
        private const val ACTION_NEWS_REMOVE = "com.android.samsung.utilityapp.ACTION_NEWS_REMOVE"
        private const val ACTION_CHECK_SUPPORTED_APP = "com.android.samsung.utilityapp.ACTION_CHECK_SUPPORTED_APP"

        /**
         * Keys of the extras read from the incoming intent. Senders must use these exact names.
         */
        private const val TIP_ID_EXTRA = "tip_id"
        private const val INNER_APP_PACKAGE_NAME_EXTRA = "inner_app_package_name"
        private const val TIP_MESSAGE_EXTRA = "tip_message"
        private const val TIP_TITLE_EXTRA = "tip_title"
        private const val TIP_EXPIRED_PERIOD_TIME_EXTRA = "tip_expired_period_time"
        private const val INNER_APP_STATE_EXTRA = "inner_app_state"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // This must run before any branch reads an injected field.
        AppComponent.from(context).inject(this)
        val action = intent.action
        AppLog.d(TAG, "action = " + action)
        when (action) {
            ACTION_TIP_NOTIFY -> {
                val tipId = intent.getStringExtra(TIP_ID_EXTRA)
                val innerAppPackageName = intent.getStringExtra(INNER_APP_PACKAGE_NAME_EXTRA)
                val tipMessage = intent.getStringExtra(TIP_MESSAGE_EXTRA)
                // Rejects the broadcast when any of the three required extras is null or empty, or
                // when the inner app is not installed. The checks short-circuit, so
                // isPackageInstalled only sees a non-empty name. Example: a tipMessage of "" logs
                // the warning and returns without saving.
                if (tipId.isNullOrEmpty()
                    || innerAppPackageName.isNullOrEmpty()
                    || tipMessage.isNullOrEmpty()
                    || !PluginInstaller.isPackageInstalled(
                        innerAppPackageName,
                        context.packageManager,
                    )) {
                    AppLog.w(
                        TAG,
                        "Invalid extra: " +
                                "tipId = $tipId, innerAppPackageName = $innerAppPackageName, tipMessage = $tipMessage"
                    )
                    return
                }
                // The title is optional and becomes an empty string when absent.
                val tipTitle = intent.getStringExtra(TIP_TITLE_EXTRA) ?: ""
                // Defaults to -1 when the sender leaves it out, and is passed to TipInfo
                // unchanged.
                val expiredPeriodTimeMillis = intent.getLongExtra(TIP_EXPIRED_PERIOD_TIME_EXTRA, -1)
                // The tip is stamped with the time the broadcast was received.
                val timestampMillis = System.currentTimeMillis()

                val tip = TipInfo(
                    tipId,
                    tipTitle,
                    tipMessage,
                    innerAppPackageName,
                    expiredPeriodTimeMillis,
                    timestampMillis,
                )
                // Saved in the background, so onReceive returns before the task completes.
                CoroutineScope(tipIoDispatcher).launch {
                    SaveUtilitiesTipTask(this@SystemUtilitiesBroadcastReceiver, tip)()
                }
            }

            ACTION_TIP_REMOVE -> {
                val innerAppPackageName = intent.getStringExtra(INNER_APP_PACKAGE_NAME_EXTRA)
                // Nothing is done unless PluginInstaller reports the named package as installed.
                val isInstalled = PluginInstaller.isPackageInstalled(innerAppPackageName, context.packageManager)
                if (!isInstalled) return
                val tipId = intent.getStringExtra(TIP_ID_EXTRA)
                // A tip id, when present, takes priority and only that tip is removed. Without
                // one, removal goes by the inner app's package.
                if (tipId != null) {
                    CoroutineScope(tipIoDispatcher).launch {
                        // The id is wrapped in a Kotlin ObjectRef, a mutable holder whose element
                        // field carries the value, because the task takes the holder rather than
                        // the string.
                        RemoveTipByIdTask(ObjectRef<String?>().apply { element = tipId }, this@SystemUtilitiesBroadcastReceiver)()
                    }
                } else {
                    CoroutineScope(tipIoDispatcher).launch {
                        RemoveUtilitiesTipByPackageTask(ObjectRef<String?>().apply { element = innerAppPackageName }, this@SystemUtilitiesBroadcastReceiver)()
                    }
                }
            }

            ACTION_NEWS_NOTIFY -> {
                val innerAppPackageName = intent.getStringExtra(INNER_APP_PACKAGE_NAME_EXTRA)
                val isInstalled = PluginInstaller.isPackageInstalled(innerAppPackageName, context.packageManager)
                if (!isInstalled) return
                val packageList = ListSorter.load(context)
                // The package is added only if it is missing, so this path never adds a duplicate.
                // The list is saved again even when nothing changed.
                if (!packageList.contains(innerAppPackageName)) {
                    packageList.add(innerAppPackageName)
                }
                ListSorter.save(context, packageList)
            }

            ACTION_NEWS_REMOVE -> {
                val innerAppPackageName = intent.getStringExtra(INNER_APP_PACKAGE_NAME_EXTRA)
                val isInstalled = PluginInstaller.isPackageInstalled(innerAppPackageName, context.packageManager)
                if (!isInstalled) return
                val packageList = ListSorter.load(context)
                // remove returns true only when the package was present, so the save is skipped
                // when nothing changed.
                if (packageList.remove(innerAppPackageName)) {
                    ListSorter.save(context, packageList)
                }
            }

            ACTION_CHECK_SUPPORTED_APP -> {
                val innerAppPackageName = intent.getStringExtra(INNER_APP_PACKAGE_NAME_EXTRA)
                val isInstalled = PluginInstaller.isPackageInstalled(innerAppPackageName, context.packageManager)
                if (!isInstalled) return
                // Defaults to 2 when the sender gives no state, and goes to the task unchanged.
                val state = intent.getIntExtra(
                    INNER_APP_STATE_EXTRA,
                    2,
                )
                // Launched on the plugin dispatcher and not awaited.
                CoroutineScope(pluginIoDispatcher).launch {
                    // The package name is wrapped in an ObjectRef here too, this time typed Any?.
                    SavePluginStateByIdTask(this@SystemUtilitiesBroadcastReceiver, ObjectRef<Any?>().apply { element = innerAppPackageName }, state)()
                }
            }
        }
    }
}
