/*
 * Keeps the list of plugins offered on this device, along with a saved state for each plugin.
 * refreshStates reads the bundled plugins.json, filters it by two system properties and
 * DeviceSupport, then rebuilds the saved states for the plugins it kept. setPluginState changes
 * one saved state. Both run on ioDispatcher and report errors through Result, and both share one
 * JSON list in the utility_preference SharedPreferences file under key_inner_app_state.
 */
package app.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.android.samsung.utilityapp.app.data.model.Plugin
import com.android.samsung.utilityapp.app.data.model.PluginState
import app.shortcut.DeviceSupport
import app.shortcut.PluginInstaller
import app.shortcut.UtilityHelper
import app.toolbar.AppLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException
import java.nio.charset.StandardCharsets

class PluginRepositoryImpl(private val context: Context, private val ioDispatcher: CoroutineDispatcher) {

    private val gson: Gson = Gson()

    /**
     * Returns null only on IOException; a Gson parse error is not caught here and reaches the
     * caller's runCatching instead.
     */
    private fun loadPluginsFromAsset(): ArrayList<Plugin>? {
        return try {
            context.assets.open("plugins.json").use { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                val json = String(buffer, StandardCharsets.UTF_8)
                gson.fromJson(json, object : TypeToken<ArrayList<Plugin>>() {}.type)
            }
        } catch (e: IOException) {
            AppLog.error(TAG, "Failed to load plugins from asset: ${e.message}")
            null
        }
    }

    /**
     * Rewrites the stored list to hold one entry per given plugin, so saved states of plugins not
     * in the list are dropped. For example, a stored 1 on an installed plugin becomes 2, a stored
     * 3 stays 3, and any state on an uninstalled plugin becomes 0.
     */
    private fun updatePluginStates(plugins: List<Plugin>) {
        var states = getPluginStates() ?: arrayListOf()
        AppLog.debug(TAG, if (states.isEmpty()) "pluginStates is Null or Empty" else "size of pluginStates = ${states.size}")

        val newList = arrayListOf<PluginState>()
        plugins.forEach { plugin ->
            val state = states.find { it.packageName == plugin.packageName }
                ?: PluginState().apply { packageName = plugin.packageName }
            // Installed plugins in state 0 or 1 become 2; plugins that are not installed become 0.
            state.state = if (PluginInstaller.isPackageInstalled(state.packageName, context.packageManager)) {
                when (state.state) {
                    0, 1 -> 2
                    else -> state.state
                }
            } else 0
            AppLog.debug(TAG, "PackageName = ${state.packageName} state ${state.state}")
            newList.add(state)
        }

        val saveList = ArrayList(newList)
        val saveType = object : TypeToken<ArrayList<PluginState>>() {}.type
        val json = gson.toJson(saveList, saveType)

        val preferences = context.getSharedPreferences("utility_preference", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("key_inner_app_state", json)
        // apply writes to disk asynchronously, but the new in-memory value is visible to
        // getPluginStates at once.
        editor.apply()
    }

    suspend fun refreshStates(): Result<List<Plugin>> = withContext(ioDispatcher) {
        runCatching {
            // A missing property reads as 0; a non-numeric one ends in the failed Result.
            val firstApiLevel = UtilityHelper.getSystemProperty("ro.product.first_api_level", "0").toInt()
            // The vendor platform version (SEM_PLATFORM_INT on the vendor's devices), 0 elsewhere.
            val platformVersion = UtilityHelper.getSystemProperty("ro.build.version.sep", "0").toInt()
            // A plugin is listed when the platform is new enough, the device first shipped at or
            // below the plugin's max API level, and the device supports it.
            val plugins = loadPluginsFromAsset()?.filter {
                // For example, a plugin with minSepVersion 5 and maxAPIShippingLevel 33 is dropped
                // on a device reporting 6 and first API level 34, since 34 exceeds 33.
                platformVersion >= it.minSepVersion && firstApiLevel <= it.maxAPIShippingLevel &&
                    DeviceSupport.isPluginSupported(context, it.packageName)
            } ?: emptyList()
            AppLog.debug(TAG, "getListPlugins: ${plugins.size} plugins found")
            updatePluginStates(plugins)
            plugins
        }
    }

    fun getPluginStates(): ArrayList<PluginState>? {
        val preference: SharedPreferences = context.getSharedPreferences("utility_preference", Context.MODE_PRIVATE)
        val json: String? = preference.getString("key_inner_app_state", "")

        // A missing key returns the empty default, which Gson parses to null, so callers get null
        // in that case too; malformed JSON throws instead.
        return if (json != null) {
            gson.fromJson(json, object : TypeToken<ArrayList<PluginState>>() {}.type)
        } else {
            null
        }
    }

    suspend fun setPluginState(packageName: String, state: Int): Result<Boolean> = withContext(ioDispatcher) {
        runCatching {
            var pluginStates = getPluginStates()
            if (pluginStates.isNullOrEmpty()) {
                // With nothing stored, the list is rebuilt from the asset: a plugin that is not
                // installed gets 0, packageName gets state, other installed plugins get 2.
                pluginStates = loadPluginsFromAsset().orEmpty().mapTo(ArrayList()) {
                    PluginState(it.packageName, when {
                        !PluginInstaller.isPackageInstalled(it.packageName, context.packageManager) -> 0
                        it.packageName == packageName -> state
                        else -> 2
                    })
                }
            } else {
                // Every entry with a matching package name is changed; if none matches, the list
                // is saved unchanged and the call still reports true.
                pluginStates.forEach { pluginState ->
                    if (pluginState.packageName.equals(packageName)) {
                        pluginState.state = state
                    }
                }
            }
            AppLog.info(TAG, "pluginStates size: ${pluginStates.size}")

            val stringHolder = gson.toJson(pluginStates, object : TypeToken<ArrayList<PluginState>>() {}.type)
            val preferences: SharedPreferences = context.getSharedPreferences("utility_preference", Context.MODE_PRIVATE)
            preferences.edit().putString("key_inner_app_state", stringHolder).apply()
            true
        }
    }

    companion object {
        private const val TAG = "GG.PluginRepositoryImpl"
    }
}
