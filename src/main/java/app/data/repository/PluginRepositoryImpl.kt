package app.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.android.samsung.utilityapp.app.data.model.Plugin
import com.android.samsung.utilityapp.app.data.model.PluginState
import app.shortcut.PluginInstaller
import app.toolbar.AppLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException
import java.nio.charset.StandardCharsets

class PluginRepositoryImpl(private val context: Context, private val ioDispatcher: CoroutineDispatcher) {

    private val gson: Gson = Gson()

    private fun loadPluginsFromAsset(): ArrayList<Plugin>? {
        return try {
            context.assets.open("plugins.json").use { inputStream ->
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                val json = String(buffer, StandardCharsets.UTF_8)
                // The TypeToken carries the full generic type so Gson builds an ArrayList of
                // Plugin rather than of untyped maps.
                gson.fromJson(json, object : TypeToken<ArrayList<Plugin>>() {}.type)
            }
        } catch (e: IOException) {
            AppLog.error(TAG, "Failed to load plugins from asset: ${e.message}")
            null
        }
    }

    private fun updatePluginStates(plugins: List<Plugin>) {
        // With nothing stored yet, every plugin starts from a fresh PluginState.
        var states = getPluginStates() ?: arrayListOf()
        AppLog.debug(TAG, if (states.isEmpty()) "pluginStates is Null or Empty" else "size of pluginStates = ${states.size}")

        // Only packages listed in the asset are kept, so stored states for packages no longer
        // listed are dropped on save.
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
        // apply() updates the in-memory preferences at once, so the read that follows in
        // refreshStates already sees this list.
        editor.apply()
    }

    suspend fun refreshStates(): Result<List<PluginState>> = withContext(ioDispatcher) {
        // Any exception, such as malformed stored JSON, is returned as a failed Result rather than
        // thrown.
        runCatching {
            // If the asset cannot be read, the stored states are returned unchanged.
            loadPluginsFromAsset()?.let { plugins ->
                updatePluginStates(plugins)
            }
            getPluginStates() ?: arrayListOf()
        }
    }

    fun getPluginStates(): ArrayList<PluginState>? {
        val preference: SharedPreferences = context.getSharedPreferences("utility_preference", Context.MODE_PRIVATE)
        val json: String? = preference.getString("key_inner_app_state", "")

        return if (json != null) {
            gson.fromJson(json, object : TypeToken<ArrayList<PluginState>>() {}.type)
        } else {
            null
        }
    }

    suspend fun setPluginState(packageName: String, state: Int): Result<Unit> = withContext(ioDispatcher) {
        runCatching {
            // With no stored list there is nothing to update and nothing is written.
            val pluginStates = getPluginStates() ?: return@runCatching
            pluginStates.forEach { pluginState ->
                if (pluginState.packageName.equals(packageName)) {
                    pluginState.state = state
                }
            }

            // The whole list is rewritten even when no entry matched packageName.
            val stringHolder = gson.toJson(pluginStates, object : TypeToken<ArrayList<PluginState>>() {}.type)
            val preferences: SharedPreferences = context.getSharedPreferences("utility_preference", Context.MODE_PRIVATE)
            preferences.edit().putString("key_inner_app_state", stringHolder).apply()
        }
    }

    companion object {
        private const val TAG = "GG.PluginRepositoryImpl"
    }
}
