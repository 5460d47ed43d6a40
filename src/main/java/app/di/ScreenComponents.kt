package app.di

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.utility.home.UtilityHomeFragmentInjector
import com.android.samsung.utilityapp.app.presentation.viewmodel.HiddenViewModel
import com.android.samsung.utilityapp.app.presentation.viewmodel.UtilityHomeViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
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
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import javax.inject.Provider

// The screens' components below the app's [AppComponent], written by hand as Hilt would generate
// them: Hilt's activity and fragment managers build them through the entry points they implement.

/** One screen's retained component: it outlives configuration changes and builds the activity components. */
class RetainedComponentImpl(private val app: AppComponent) : ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint {
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        override fun activity(activity: Activity): ActivityComponentBuilder = this
        override fun build(): ActivityComponent = ActivityComponentImpl(app)
    }

    class Builder(private val app: AppComponent) : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this
        override fun build(): ActivityRetainedComponent = RetainedComponentImpl(app)
    }
}

/** An activity's component: the view-model factory of the activity and its fragments, and the fragment components. */
class ActivityComponentImpl(private val app: AppComponent) : ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            mapOf(UtilityHomeViewModel::class.java to true, HiddenViewModel::class.java to true),
            object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
                override fun build(): ViewModelComponent = ViewModelComponentImpl(app)
            })

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
        override fun build(): FragmentComponent = FragmentComponentImpl(this@ActivityComponentImpl)
    }
}

/** A fragment's component: its view-model factory comes from its activity's component. */
class FragmentComponentImpl(private val activityComponent: ActivityComponentImpl) : FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint, UtilityHomeFragmentInjector {
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.hiltInternalFactoryFactory
}

/** Builds the screens' view models from the app's use cases. */
class ViewModelComponentImpl(private val app: AppComponent) : ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        UtilityHomeViewModel::class.java to Provider<ViewModel> {
            UtilityHomeViewModel(app.application, app.getPluginsUseCase, app.getPluginStateUseCase,
                app.savePluginStateUseCase, app.getTipsUseCase, app.removeTipByIdUseCase)
        },
        HiddenViewModel::class.java to Provider<ViewModel> {
            HiddenViewModel(app.getPluginStateUseCase, app.savePluginStateUseCase)
        })

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
