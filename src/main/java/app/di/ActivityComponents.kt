/*
 * Builds the Hilt components below AppComponent: a retained component per activity builds that
 * activity's component, which builds its fragments' components and, through the view-model
 * factory, the view-model components. Each layer keeps only a reference to AppComponent (fragments
 * keep their activity's component) and passes it down. Every view model therefore receives the
 * single repositories and use cases AppComponent created. The builders ignore the activity,
 * fragment, handle and lifecycle handed to them and return themselves. Their build() only
 * constructs a new component from the held reference.
 */
package app.di

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.utility.home.UtilityHomeFragmentInjector
import com.android.samsung.utilityapp.app.presentation.viewmodel.HiddenViewModel
import com.android.samsung.utilityapp.app.presentation.viewmodel.UtilityHomeViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

// The components below the app's one, written by hand: Hilt's managers (ActivityComponentManager,
// the view-model factories) ask for them through the entry points each implements.

/** Lives as long as an activity across configuration changes; builds the activity's component. */
class ActivityRetainedComponentImpl(private val app: AppComponent) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Created with the component, so every call to getActivityRetainedLifecycle returns the same
     * instance for this retained component.
     */
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle() = lifecycle

    /**
     * Each call returns a new builder. activity() drops its argument, so an activity's component
     * never holds the activity itself, and every activity component wraps the same AppComponent.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        override fun activity(activity: Activity) = this
        override fun build(): ActivityComponent = ActivityComponentImpl(app)
    }

    /** What the app's component hands to Hilt for each new activity. */
    class Builder(private val app: AppComponent) : ActivityRetainedComponentBuilder {
        /**
         * The holder is dropped because no binding at this level reads a SavedStateHandle.
         */
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build(): ActivityRetainedComponent = ActivityRetainedComponentImpl(app)
    }
}

/**
 * An activity's component: gives its view-model factory the view models that the app's component builds,
 * and builds its fragments' components.
 */
class ActivityComponentImpl(private val app: AppComponent) : ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    /**
     * The keys of this map are the classes the Hilt factory treats as its own view models. They
     * match the keys of ViewModelComponentImpl.getHiltViewModelMap, so a new view model goes into
     * both maps. A new factory is built on every call.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            mapOf<Class<*>, Boolean>(HiddenViewModel::class.java to true, UtilityHomeViewModel::class.java to true),
            object : ViewModelComponentBuilder {
                // The handle and lifecycle are dropped, so neither view model receives a
                // SavedStateHandle.
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = ViewModelComponentImpl(app)
            })

    /**
     * fragment() ignores its fragment. Inside the object expression, this is the builder, so the
     * label is needed to hand over the enclosing activity component.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment) = this
        override fun build(): FragmentComponent = FragmentComponentImpl(this@ActivityComponentImpl)
    }
}

/** A fragment's component: its view-model factory is its activity's; it injects the home fragment. */
class FragmentComponentImpl(private val activityComponent: ActivityComponentImpl) : FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint, UtilityHomeFragmentInjector {
    /**
     * Reading the property calls the activity's getHiltInternalFactoryFactory, so fragments get a
     * freshly built factory over the same view-model map.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.hiltInternalFactoryFactory
}

/** Builds each view model from the app's use cases. */
class ViewModelComponentImpl(private val app: AppComponent) : ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * Each Provider is a lambda, so every get() constructs a new view model. The use cases are
     * AppComponent's fields, so two HiddenViewModel instances share one getPluginStateUseCase.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        HiddenViewModel::class.java to Provider { HiddenViewModel(app.getPluginStateUseCase, app.savePluginStateUseCase) },
        UtilityHomeViewModel::class.java to Provider {
            // The argument order has to follow UtilityHomeViewModel's constructor; the three
            // PluginManager use cases share a type, so a swap would still compile.
            UtilityHomeViewModel(app.application, app.getPluginsUseCase, app.getPluginStateUseCase,
                app.savePluginStateUseCase, app.getTipsUseCase, app.removeTipByIdUseCase)
        })

    /**
     * No view model here takes assisted arguments, so the map stays empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
