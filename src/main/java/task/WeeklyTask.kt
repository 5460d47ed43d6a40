package task

import android.content.Context
import app.analytics.tasks.EventLogTask
import app.di.AppComponent
import app.toolbar.AppLog
import kotlinx.coroutines.runBlocking

/**
 * The weekly work: sends the state of each plugin (0 not installed, 2 installed, 4 update available)
 * to the analytics logger, one log of its name and state per plugin.
 */
class WeeklyTask {
    fun execute(context: Context) {
        val component = AppComponent.from(context)
        // A failed plugin lookup throws here; the worker logs it.
        val plugins = runBlocking { component.getPluginsUseCase.getPlugins() }.getOrThrow()
        for (plugin in plugins) {
            val state = component.getPluginStateUseCase.getPluginState(plugin.packageName)
            EventLogTask(AppLog.eventLogger, plugin.displayName, state.toString(), 3).run()
        }
    }
}
