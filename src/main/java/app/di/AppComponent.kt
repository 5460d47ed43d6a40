package app.di

import android.app.Application
import android.content.Context
import app.data.repository.PluginRepositoryImpl
import app.usecase.PluginManager
import app.usecase.TipManager
import com.android.samsung.utilityapp.app.data.TipRepositoryImpl
import com.android.samsung.utilityapp.app.presentation.receiver.SystemBroadcastReceiver
import com.android.samsung.utilityapp.app.presentation.receiver.SystemUtilitiesBroadcastReceiver
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The app's component, written by hand (no annotation processing here). The Application builds it
 * once; it builds the repositories, the use cases and the IO dispatcher once and hands them out.
 * Get it from any context with [AppComponent.from]; the view models take their use cases from the
 * properties below, the receivers get their @Inject fields through [inject].
 */
class AppComponent(val application: Application) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /** The dispatcher for disk work: the repositories and the receivers' coroutines run on it. */
    @JvmField val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmField val pluginRepository = PluginRepositoryImpl(application, ioDispatcher)
    @JvmField val tipRepository = TipRepositoryImpl(application, ioDispatcher)

    /** PluginManager use cases: getPlugins(), getPluginState(pkg), updatePluginState(pkg, state). */
    @JvmField val getPluginsUseCase = PluginManager(pluginRepository, 0)
    @JvmField val getPluginStateUseCase = PluginManager(pluginRepository, 1)
    @JvmField val savePluginStateUseCase = PluginManager(pluginRepository, 2)

    /** TipManager use cases: getTips(), saveTip(tip), removeTip(id) by tip id, removeTip(pkg) by package. */
    @JvmField val getTipsUseCase = TipManager(tipRepository, 0)
    @JvmField val saveTipUseCase = TipManager(tipRepository, 0)
    @JvmField val removeTipByIdUseCase = TipManager(tipRepository, 0)
    @JvmField val removeTipByPkgNameUseCase = TipManager(tipRepository, 1)

    fun inject(receiver: SystemBroadcastReceiver) {
        receiver.saveTipUseCase = saveTipUseCase
        receiver.savePluginStateUseCase = savePluginStateUseCase
        receiver.removeTipByPkgNameUseCase = removeTipByPkgNameUseCase
        receiver.getPluginsUseCase = getPluginsUseCase
        receiver.tipIoDispatcher = ioDispatcher
        receiver.pluginIoDispatcher = ioDispatcher
    }

    fun inject(receiver: SystemUtilitiesBroadcastReceiver) {
        receiver.saveTipUseCase = saveTipUseCase
        receiver.removeTipByIdUseCase = removeTipByIdUseCase
        receiver.removeTipByPkgNameUseCase = removeTipByPkgNameUseCase
        receiver.savePluginStateUseCase = savePluginStateUseCase
        receiver.tipIoDispatcher = ioDispatcher
        receiver.pluginIoDispatcher = ioDispatcher
    }

    /** Hilt's activity managers build each activity's components from here (see ActivityComponents.kt). */
    override fun retainedComponentBuilder() = ActivityRetainedComponentImpl.Builder(this)

    /** No binding turns the fragments' getContext() fix off. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    companion object {
        /** The component of the application that [context] belongs to. */
        @JvmStatic
        fun from(context: Context): AppComponent =
            BroadcastReceiverComponentManager.generatedComponent(context) as AppComponent
    }
}
