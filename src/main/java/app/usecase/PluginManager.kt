/*
 * Reads and writes plugin states through the repository and turns refreshed plugin records into
 * PluginInfo values. Each state lookup scans the list from getPluginStates by package name.
 */
package app.usecase

import android.text.TextUtils

import app.data.repository.PluginRepositoryImpl
import app.info.PluginInfo

// kind is accepted but does not change how the instance is built
class PluginManager(private val repository: PluginRepositoryImpl, kind: Int) {



    /**
     * Returns the state of the first entry whose package name matches; a null list or no match
     * gives 2.
     */
    fun getPluginState(pluginName: String): Int? {
        val states = repository.getPluginStates();
        if (states != null) {
            for (item in states) {
                if (TextUtils.equals(pluginName, item.packageName)) {
                    return item.state;
                }
            }
        }

        return 2;
    }

    suspend fun updatePluginState(pkgName: String, pluginState: Int) =
        repository.setPluginState(pkgName, pluginState)

    /**
     * A failure from refreshStates passes through unchanged; on success, each record is copied
     * into a PluginInfo using five of its fields.
     */
    suspend fun getPlugins(): Result<List<PluginInfo>> {
        val fetchedPlugins = repository.refreshStates()
        val plugins = fetchedPlugins.map { list ->
            list.map {
                PluginInfo(
                    it.packageName,
                    it.displayName,
                    it.appName,
                    it.minSepVersion,
                    it.maxAPIShippingLevel
                )
            }
        }

        return plugins
    }
}
