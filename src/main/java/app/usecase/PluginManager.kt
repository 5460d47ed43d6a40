package app.usecase

import android.text.TextUtils

import app.data.repository.PluginRepositoryImpl
import app.info.PluginInfo

// kind is accepted but does not change how the instance is built
class PluginManager(private val repository: PluginRepositoryImpl, kind: Int) {



    fun getPluginState(pluginName: String): Int? {
        val states = repository.getPluginStates();
        if (states != null) {
            for (item in states) {
                // TextUtils.equals tolerates null names. The first matching entry wins.
                if (TextUtils.equals(pluginName, item.packageName)) {
                    return item.state;
                }
            }
        }

        // A name with no matching entry, or no state list at all, yields 2.
        return 2;
    }

    suspend fun updatePluginState(pluginName: String, state: Int) =
        repository.setPluginState(pluginName, state)

    suspend fun getPlugins(): Result<List<PluginInfo>> {
        val fetchedPlugins = repository.refreshStates()
        // A failed refresh passes through unchanged. Only a successful list is mapped.
        val plugins = fetchedPlugins.map { list ->
            list.map {
                PluginInfo(
                    packageName = it.packageName,
                    displayName = it.displayName,
                    appName = it.appName,
                    minSepVersion = it.minSepVersion,
                    maxAPIShippingLevel = it.maxAPIShippingLevel
                )
            }
        }

        return plugins
    }
}
