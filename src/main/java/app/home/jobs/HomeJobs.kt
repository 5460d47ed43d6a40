package app.home.jobs

import app.toolbar.AppLog
import com.android.samsung.utilityapp.app.presentation.viewmodel.UtilityHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// The home screen's jobs. The classes are launched from Java in the view model's scope; the
// functions are called from the view model's own launch blocks.

/** Loads the plugin list into the view model, then settles states and shortcuts. */
class PluginListLoadJob(private val viewModel: UtilityHomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pluginRepository.getPlugins().onSuccess { list ->
            viewModel.plugins = ArrayList(list)
            UtilityHomeViewModel.updatePluginsAndShortcuts(viewModel, viewModel.plugins)
        }.onFailure { AppLog.error("GG.UtilityHomeViewModel", "loadPlugins failed: $it") }
    }
}

/** Publishes the valid tips; a failed load publishes none, which hides the tip list. */
class TipsLoadJob(private val viewModel: UtilityHomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pluginsState.value = ArrayList(viewModel.configRepository.getTips().getOrDefault(emptyList()))
    }
}

/** Stores the launched plugin at index as installed (state 2). */
class PluginEnableJob(private val viewModel: UtilityHomeViewModel, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.shortcutRepository.updatePluginState(viewModel.plugins[index].packageName, 2)
    }
}

/** Stores the state of packageName, applies it to the listed plugin and refreshes the list. */
suspend fun savePluginState(viewModel: UtilityHomeViewModel, packageName: String, state: Int) {
    viewModel.shortcutRepository.updatePluginState(packageName, state)
    viewModel.plugins.firstOrNull { it.packageName == packageName }?.let {
        it.state = state
        viewModel.shortcutsReady.value = true
    }
}

/** Reads the stored state of packageName into state without suspending, so it is set when launch returns. */
fun readPluginState(state: Ref.IntRef, viewModel: UtilityHomeViewModel, packageName: String) {
    state.element = viewModel.installRepository.getPluginState(packageName) ?: 2
}
