package app.home.jobs

import com.android.samsung.utilityapp.app.presentation.viewmodel.HiddenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// HiddenActivity's jobs, launched from Java in its view model's scope.

/** Reads the stored state of packageName into state without suspending, so it is set when launch returns. */
class HiddenCountLoader(
    private val state: Ref.IntRef,
    private val viewModel: HiddenViewModel,
    private val packageName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.element = viewModel.pluginRepository.getPluginState(packageName) ?: 2
    }
}

/** Stores the plugin opened from its shortcut as installed (state 2). */
class HiddenMessageSender(private val viewModel: HiddenViewModel, private val packageName: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.settingsRepository.updatePluginState(packageName, 2)
    }
}
