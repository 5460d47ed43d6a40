/*
 * Backs the utility home screen by holding the plugin list, three LiveData signals and an update
 * client, and it records plugin version codes in the private utility_preference store. The
 * StubListener callbacks save each reported version code under its package name. When an update is
 * available, the app itself posts updateResult and any other plugin is marked with state 4.
 * updatePluginsAndShortcuts reads those saved codes to clear state 4 once the installed version
 * catches up, refreshes outdated pinned shortcuts, adds the app booster dynamic shortcut and binds
 * the update client when a check is due.
 */
package com.android.samsung.utilityapp.app.presentation.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callback.FieldCallback
import com.android.samsung.utilityapp.R
import app.info.PluginInfo
import app.home.jobs.savePluginState
import app.home.jobs.readPluginState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import accountservice.ExecutorHelper
import stub.StubData
import stub.StubListener
import accountservice.AccountServiceClient
import app.usecase.PluginManager
import app.usecase.TipManager
import app.shortcut.PluginInstaller
import app.shortcut.UtilityHelper
import app.toolbar.AppLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class UtilityHomeViewModel constructor(application: Application, pluginManager: PluginManager, installerManager: PluginManager, shortcutManager: PluginManager, configTipManager: TipManager, preferenceManager: TipManager) : ViewModel(), StubListener {
    @JvmField val application: Application
    val pluginRepository: PluginManager
    val installRepository: PluginManager
    val shortcutRepository: PluginManager
    val configRepository: TipManager
    val preferenceRepository: TipManager

    @JvmField val pluginsState: MutableLiveData<Any>
    @JvmField val shortcutsReady: MutableLiveData<Any>
    @JvmField val updateResult: MutableLiveData<Any>
    @JvmField val executor: ExecutorService
    val updater: AccountServiceClient

    /**
     * Casts the shared plugins list, so it throws ClassCastException if plugins has been assigned
     * a List that is not an ArrayList.
     */
    fun getPlugins(): ArrayList<PluginInfo> =
        plugins as ArrayList<PluginInfo>

    /**
     * Starts empty and is indexed in step with the list passed to updatePluginsAndShortcuts; it is
     * also searched by packageName to match pinned shortcut ids.
     */
    @JvmField var plugins: List<PluginInfo>

    init {
        pluginsState = MutableLiveData()
        shortcutsReady = MutableLiveData()
        updateResult = MutableLiveData()
        this.plugins = ArrayList()
        this.pluginRepository = pluginManager
        this.installRepository = installerManager
        this.shortcutRepository = shortcutManager
        this.configRepository = configTipManager
        this.preferenceRepository = preferenceManager
        this.application = application

        // Built once here but only bound later, by updatePluginsAndShortcuts, when an update check
        // is due.
        this.updater = AccountServiceClient(application.applicationContext, FieldCallback(7, this))
        this.executor = Executors.newSingleThreadExecutor()
    }

    override fun onNoMatchingApplication(stubData: StubData) {
        AppLog.D("GG.UtilityHomeViewModel", " StubListener onNoMatchingApplication with packageName = " + stubData.appId)
    }

    override fun onUpdateCheckFail(packageName: String) {
        AppLog.D("GG.UtilityHomeViewModel", " StubListener onUpdateCheckFail with packageName = " + packageName)
    }

    override fun onUpdateAvailable(stubData: StubData) {
        AppLog.D("GG.UtilityHomeViewModel", " StubListener onUpdateAvailable with packageName = " + stubData.appId)
        // Mode 0 is Context.MODE_PRIVATE, and updatePluginsAndShortcuts reads this same file back
        // as each package's saved version code.
        val sharedPreferences = this.application.getSharedPreferences("utility_preference", 0)
        val edit = sharedPreferences.edit()
        // For the app itself the version is saved and updateResult is posted with its package
        // name, and no plugin state changes; postValue may be called from any thread.
        if ("com.android.samsung.utilityapp" == stubData.appId) {
            edit.putLong(stubData.appId, stubData.versionCode.toLong())
            edit.apply()
            updateResult.postValue("com.android.samsung.utilityapp")
            return
        }
        edit.putLong(stubData.appId, stubData.versionCode.toLong())
        edit.apply()
        // State 4 stays until updatePluginsAndShortcuts finds the installed version at or above
        // this saved code. For example, with saved 120, installed 110 keeps state 4 and installed
        // 120 resets it to 2.
        changePluginState(stubData.appId, 4)
    }

    fun changePluginState(packageName: String, state: Int) {
        AppLog.D("GG.UtilityHomeViewModel", " changePluginState")
        // The save runs in viewModelScope, so this returns before the state is written, and the
        // work is cancelled if the ViewModel is cleared.
        viewModelScope.launch { savePluginState(this@UtilityHomeViewModel, packageName, state) }
    }

    override fun onUpdateNotNecessary(stubData: StubData) {
        AppLog.D("GG.UtilityHomeViewModel", " StubListener onUpdateNotNecessary with packageName = " + stubData.appId)
        var versionCode = stubData.versionCode.toLong()
        // The app booster's stored code is floored at 250000005: a reported 249000000 is saved as
        // 250000005, while 251000000 is saved unchanged.
        if ("com.samsung.android.appbooster" == stubData.appId && versionCode < 250000005) {
            versionCode = 250000005
        }
        val sharedPreferences = this.application.getSharedPreferences("utility_preference", 0)
        val edit = sharedPreferences.edit()
        edit.putLong(stubData.appId, versionCode)
        edit.apply()
    }

    companion object {
        /**
         * Calls setValue, so it must run on the main thread. list is walked by index against
         * utilityHomeViewModel.plugins, so list must not be longer than plugins or the lookup
         * throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun updatePluginsAndShortcuts(utilityHomeViewModel: UtilityHomeViewModel, list: List<PluginInfo>) {
            val application = utilityHomeViewModel.application
            val sharedPreferences = application.getSharedPreferences("utility_preference", 0)
            for ((index, pluginInfo) in list.withIndex()) {
                // A package with no saved code reads as 0, so any installed version counts as
                // caught up in the state 4 check below.
                val pluginVersionCode = sharedPreferences.getLong(pluginInfo.packageName, 0L)
                val packageVersionCode = UtilityHelper.getPackageVersionCode(application, pluginInfo.packageName)
                AppLog.D("GG.UtilityHomeViewModel", "packageName = " + pluginInfo.packageName + " savedVersionCode = " + pluginVersionCode + " currentVersionCode = " + packageVersionCode)
                val plugin = utilityHomeViewModel.plugins[index]
                // The IntRef is handed to readPluginState in a launched coroutine so that it can
                // write a stored state into element; it is seeded with 2, which is the value used
                // if nothing has been written yet.
                val intRef = Ref.IntRef()
                intRef.element = 2
                utilityHomeViewModel.viewModelScope.launch { readPluginState(intRef, utilityHomeViewModel, plugin.packageName) }
                plugin.state = intRef.element
                // The app booster branch is checked first: while its installed version is below
                // 250000005, any state other than 0 becomes 4. Otherwise, a state 4 plugin whose
                // installed version has reached the saved one goes back to 2 and its shortcut is
                // re-enabled.
                if ("com.samsung.android.appbooster" == pluginInfo.packageName && plugin.state != 0 && packageVersionCode < 250000005) {
                    plugin.state = 4
                } else if (plugin.state == 4 && packageVersionCode >= pluginVersionCode) {
                    plugin.state = 2
                    UtilityHelper.enableShortcut(application, pluginInfo.packageName)
                }
            }
            // Fires after the loop has assigned a state to every plugin in list, before the
            // shortcut refresh and the update check.
            utilityHomeViewModel.shortcutsReady.setValue(true)
            AppLog.D("GG.UtilityHomeViewModel", " shortcutManager updateShortcut")
            val shortcutManager = application.getSystemService(ShortcutManager::class.java)!!
            // When pin requests are unsupported, both the pinned-shortcut refresh and the app
            // booster shortcut are skipped, but the update check below still runs.
            if (!shortcutManager.isRequestPinShortcutSupported) {
                AppLog.v("GG.UtilityHomeViewModel", " shortcutManager is null")
            } else {
                val pinnedShortcuts = shortcutManager.pinnedShortcuts
                if (pinnedShortcuts.isNotEmpty()) {
                    val appVersionCode = UtilityHelper.getPackageVersionCode(application, "com.android.samsung.utilityapp")
                    // Only shortcuts created by an older app version need to be refreshed
                    val outdatedShortcuts = ArrayList<ShortcutInfo>()
                    for (next in pinnedShortcuts) {
                        // Example with app version 30: a shortcut whose extras hold version 30 is
                        // kept, while one with version 25, with no version key (getLong gives 0)
                        // or with no extras at all is refreshed.
                        if (!(next.extras != null && next.extras!!.getLong("key_galaxy_labs_shortcut_version") >= appVersionCode)) {
                            outdatedShortcuts.add(next)
                        }
                    }
                    val refreshedShortcuts = ArrayList<ShortcutInfo>()
                    for (shortcutInfo in outdatedShortcuts) {
                        // -1 means no plugin's packageName equals the shortcut id, and such
                        // shortcuts are left unchanged.
                        val count = -1
                        var found = count
                        for ((index, pluginInfo2) in utilityHomeViewModel.plugins.withIndex()) {
                            if (pluginInfo2.packageName == shortcutInfo.id) {
                                found = index
                                break
                            }
                        }
                        val indexOfFirst: Int? = if (found == count) {
                            null
                        } else {
                            found
                        }

                        (if (indexOfFirst != null) {
                            val appName = utilityHomeViewModel.plugins[indexOfFirst].displayName
                            val packageName = shortcutInfo.id
                            val extras = shortcutInfo.extras
                            AppLog.D("GG.UtilityHomeViewModel", " shortcutInfo : appName = $appName packageName = $packageName shortcutVersion = " + (extras?.getLong("key_galaxy_labs_shortcut_version") ?: " is null "))
                            // The result is added only when it is non-null, so updateShortcuts
                            // receives just the rebuilt entries, and it is skipped when there are
                            // none.
                            UtilityHelper.createShortcut(application, appName, shortcutInfo.id)
                        } else {
                            null
                        })?.let { refreshedShortcuts.add(it) }
                    }
                    if (refreshedShortcuts.isNotEmpty()) {
                        shortcutManager.updateShortcuts(refreshedShortcuts)
                    }
                }
                // Runs whether or not any shortcuts were pinned, as long as pin requests are
                // supported and the app booster package is installed.
                if (PluginInstaller.isPackageInstalled("com.samsung.android.appbooster", application.packageManager)) {
                    val shortcutManager2 = (application.getSystemService("shortcut")) as ShortcutManager?
                    if (shortcutManager2 != null && shortcutManager2.isRequestPinShortcutSupported) {
                        val intent = Intent().apply {
                            action = "android.intent.action.VIEW"
                            putExtra("packageName", "com.samsung.android.appbooster")
                            setClassName("com.android.samsung.utilityapp", "com.android.samsung.utilityapp.app.presentation.HiddenActivity")
                            // NEW_TASK lets the intent start from outside an activity, and
                            // SINGLE_TOP with CLEAR_TOP brings an existing HiddenActivity to the
                            // front and clears anything above it instead of stacking a new one.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }

                        val shortcutInfoCompat = ShortcutInfoCompat.Builder(application, "com.samsung.android.appbooster")
                            .setShortLabel("Galaxy App Booster")
                            .setIcon(IconCompat.createWithResource(application, R.drawable.shortcut_icon_gsiathrottling))
                            .setIntent(intent)
                            .build()
                        // The shortcut id is the package name, the same id scheme the
                        // pinned-shortcut match above compares against plugin packageName.
                        ShortcutManagerCompat.addDynamicShortcuts(application, listOf(shortcutInfoCompat))
                    }
                }
            }
            AppLog.D("GG.UtilityHomeViewModel", " checkUpdate")
            // ExecutorHelper is initialized before isUpdateCheckForced is queried.
            ExecutorHelper.initialize(application)
            // Update check runs when forced or at most once every two days
            if (ExecutorHelper.isUpdateCheckForced() || System.currentTimeMillis() - AppLog.getUtilityPreferences(application).getLong("key_time_check_update", 0) >= 172800000) {
                // With no saved key_time_check_update, the stored time is 0, so the elapsed time
                // is the whole current epoch time and the check runs on first use.
                utilityHomeViewModel.updater.bind()
            }
        }
    }
}
