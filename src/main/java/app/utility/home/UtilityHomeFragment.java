/*
 * Hilt-injected screen that lists plugins in the binding's first RecyclerView and tips in the
 * second. onCreateView builds the PluginAdapter over the view model's plugin list, hooks three
 * view-model LiveData streams to UtilityResultCallback types 2, 3 and 4, and registers a package
 * add/remove receiver that onDestroyView removes. onResume checks the app version, then either
 * requests notification permission once or runs the agent check; onUtilityAgentReady starts the
 * plugin and tips loads. handlePluginAction and installPlugin choose between installing, opening a
 * store link and launching a plugin. getContext, inject, onAttach and generatedComponent maintain
 * a lazily built wrapped context and component.
 */
package app.utility.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.PluginInstallCallback;
import app.databinding.DualRecyclerBinding;
import app.home.jobs.PluginEnableJob;
import app.home.jobs.PluginListLoadJob;
import app.home.jobs.TipsLoadJob;
import app.info.PluginInfo;
import app.prefs.ListSorter;
import app.receiver.PluginReceiver;
import app.shortcut.DeviceSupport;
import app.shortcut.PluginConstants;
import app.shortcut.PluginInstaller;
import app.shortcut.UtilityHelper;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.viewmodel.UtilityHomeViewModel;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Collections;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class UtilityHomeFragment extends GalaxyLabsFragment implements GeneratedComponentManager<Object> {
    /**
     * Wrapped context built once by inject() and returned by getContext(); onAttach compares the
     * Activity beneath it with the one being attached.
     */
    public ContextWrapper injectedContext;
    /**
     * Written by inject(); with the empty set used there it always ends up true, so getContext()
     * returns null only before inject() has run.
     */
    public boolean contextFixDisabled;
    /**
     * volatile so the double-checked lazy creation in generatedComponent() publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public DualRecyclerBinding binding;
    /**
     * Set from getContext() in onCreateView; the package-manager lookups, receiver registration
     * and install calls here all use it, so they need the view to have been created first.
     */
    public ContextWrapper hostContext;
    public UtilityHomeViewModel viewModel;
    /**
     * This lock guards the lazy creation of componentManager in generatedComponent().
     */
    public final Object lock = new Object();
    public boolean injected = false;
    /**
     * Receiver built with type 1 and this fragment; registered in onCreateView and unregistered in
     * onDestroyView.
     */
    public final PluginReceiver pluginReceiver = new PluginReceiver(1, this);
    /**
     * Its result goes to a type-1 UtilityResultCallback, whose onActivityResult records the
     * request and runs the agent check.
     */
    public final ActivityResultLauncher<String> permissionLauncher;

    public UtilityHomeFragment() {
        // Register the notification permission request before the fragment is created
        UtilityResultCallback callback = new UtilityResultCallback(this, 1);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), callback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated only once per fragment instance and reused when the view is
        // recreated.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.content_utility_home, container, false);
        }
        // getContext() can return null when there is no base context and contextFixDisabled is false.
        hostContext = (ContextWrapper) getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Scoped to this fragment, so the same view model and plugin list survive view recreation;
        // the factory comes from getDefaultViewModelProviderFactory below.
        UtilityHomeViewModel model = viewModel =
                new ViewModelProvider(this).get(UtilityHomeViewModel.class);

        // The adapter starts on the view model's current list; the type-2 observer later swaps in
        // a fresh list.
        pluginAdapter = new PluginAdapter(hostContext, model.getPlugins(), this);
        binding.firstList.setLayoutManager(layoutManager);
        binding.firstList.setAdapter(pluginAdapter);
        // Type 2 refreshes the adapter, type 3 shows or hides the tips list, and type 4 falls to
        // the default branch, which passes the emitted string to showAppBoosterDialog.
        viewModel.shortcutsReady.observe(getViewLifecycleOwner(), new UtilityResultCallback(this, 2));
        viewModel.pluginsState.observe(getViewLifecycleOwner(), new UtilityResultCallback(this, 3));
        viewModel.updateResult.observe(getViewLifecycleOwner(), new UtilityResultCallback(this, 4));

        // Register package install receiver
        IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
        // This registration is paired with the unregister call in onDestroyView(), and the two must stay
        // together.
        hostContext.registerReceiver(pluginReceiver, intentFilter);

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // This undoes the receiver registration from onCreateView() and also closes both dialogs, so they do
        // not outlive the view.
        hostContext.unregisterReceiver(pluginReceiver);
        // Counterpart of the PluginInstaller.registerInstallReceiver call made by the uninstall
        // menu item.
        PluginInstaller.unregisterInstallReceiver(hostContext);
        AppCompatDialog restrictDialog = this.restrictDialog;
        if (restrictDialog != null) {
            restrictDialog.dismiss();
            this.restrictDialog = null;
        }
        AppCompatDialog agentDialog = this.agentDialog;
        if (agentDialog != null) {
            agentDialog.dismiss();
            this.agentDialog = null;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a fragment context wrapper, so views inflated here get that context.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // check version
        if (UtilityHelper.isVersionStale(this.hostContext, this.hostContext.getPackageName())) {
            showAppBoosterDialog("com.android.samsung.utilityapp");
        } else {
            Dialog dialog = this.restrictDialog;
            if (dialog != null && dialog.isShowing()) {
                this.restrictDialog.dismiss();
            }
        }

        // The permission is requested only on T or later, only while the flag from
        // UtilityResultCallback.onActivityResult is unset, and only while the check is non-zero. Otherwise the
        // agent check runs at once.
        if (DeviceSupport.atLeastT
                && !ListSorter.getBooleanFlag(activity, "key_check_requested_utility_permission")
                && ContextCompat.checkSelfPermission(hostContext, "android.permission.POST_NOTIFICATIONS") != 0) {
            // The check result is non-zero when not granted, since PERMISSION_GRANTED is 0; the
            // agent check then runs from the launcher's callback instead of here.
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            checkUtilityAgent();
        }
    }

    @Override
    public final void onUtilityAgentReady() {
        // Both loads run as separate coroutines in the view model's scope, so they may finish in
        // either order and are cancelled when the view model is cleared.
        UtilityHomeViewModel model = this.viewModel;
        AppLog.d("GG.UtilityHomeViewModel", "loadPlugins");
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PluginListLoadJob(model));
        UtilityHomeViewModel tipsModel = this.viewModel;
        BuildersKt.launch(ViewModelKt.getViewModelScope(tipsModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TipsLoadJob(tipsModel));
    }

    public final void inject() {
        // Runs its body only while injectedContext is null, so repeated calls from getContext()
        // and onAttach() reuse one wrapper.
        if (injectedContext == null) {
            Context context = super.getContext();
            injectedContext = FragmentComponentManager.createContextWrapper(context, this);
            Context appContext = super.getContext();
            EntryPoints.get(Contexts.getApplication(appContext.getApplicationContext()), FragmentGetContextFix.FragmentGetContextFixEntryPoint.class);
            // No binding overrides the get-context fix flag
            Set set = Collections.emptySet();
            if (set.size() > 1) {
                throw new IllegalStateException("Cannot bind the flag @DisableFragmentGetContextFix more than once.");
            }
            // With the empty set, !set.isEmpty() is false and the flag becomes true.
            contextFixDisabled = !set.isEmpty() ? ((Boolean) set.iterator().next()).booleanValue() : true;
        }
    }

    public final void installPlugin(int i) {
        // The package name picks the route. For the first case, an installed copy with a version
        // code below 250000005 opens showAppBoosterDialog, so version 250000004 shows it, while
        // 250000005 or an absent package falls through to the store link. The listed packages open
        // storeUrlPrefix plus the package name. Any other package is installed from an APK copied
        // out of assets under the plugin's app name, and a null path stops there.
        String packageName = ((PluginInfo) viewModel.plugins.get(i)).packageName;
        AppLog.i("GalaxyLabs", "packageName: " + packageName);

        switch (packageName) {
            case "com.samsung.android.appbooster":
                if (PluginInstaller.isPackageInstalled(packageName, hostContext.getPackageManager())
                        && UtilityHelper.getPackageVersionCode(hostContext.getApplicationContext(),
                        packageName) < 250000005L) {
                    showAppBoosterDialog("com.samsung.android.appbooster");
                    break;
                }
                // falls through to the store link
            case "com.samsung.android.mediaguardian":
            case "com.android.samsung.icebox":
            case "com.samsung.android.thermalguardian":
            case "com.samsung.android.memoryguardian":
            case "com.samsung.android.statsd":
            case "com.android.samsung.batteryusage":
                PluginInstaller.openDownloadLink(hostContext, PluginConstants.storeUrlPrefix + packageName);
                break;
            default:
                AppLog.d("GalaxyLabs", "Install plugin " + ((PluginInfo) viewModel.getPlugins().get(i)).appName);

                String apkFilePath = PluginInstaller.copyApkFromAssets(hostContext,
                        ((PluginInfo) viewModel.getPlugins().get(i)).appName);

                AppLog.d("GalaxyLabs", "apkFilePath: " + apkFilePath);
                if (apkFilePath == null) {
                    break;
                }
                PluginInstaller.installApk(hostContext, apkFilePath, new PluginInstallCallback(hostContext, true));
                break;
        }
    }

    public final void handlePluginAction(int i) {
        // Not installed, or installed with state 4, goes to installPlugin; any other installed
        // plugin is launched and a PluginEnableJob for this index is started in the view model's
        // scope.
        if (!PluginInstaller.isPackageInstalled(((PluginInfo) viewModel.plugins.get(i)).packageName,
                hostContext.getPackageManager())) {
            installPlugin(i);
        } else if (((PluginInfo) viewModel.plugins.get(i)).state == 4) {
            installPlugin(i);
        } else {
            UtilityHelper.launchPlugin(hostContext, ((PluginInfo) viewModel.plugins.get(i)).packageName, false);
            UtilityHomeViewModel utilityHomeViewModel = viewModel;
            BuildersKt.launch(ViewModelKt.getViewModelScope(utilityHomeViewModel), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new PluginEnableJob(utilityHomeViewModel, i));
        }
    }

    public final void handlePackageAdded(String addedPackage) {
        // Acts only on the first plugin whose package equals the added one; a package not in the
        // list changes nothing.
        int size = viewModel.getPlugins().size();
        for (int i = 0; i < size; i++) {
            if (((PluginInfo) viewModel.getPlugins().get(i)).packageName.equals(addedPackage)) {
                handlePluginAction(i);
                break;
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists,
        // and the second check inside stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Hilt's fragment factory wraps the default one, and ViewModelProvider(this) in
        // onCreateView uses it.
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        inject();
        return injectedContext;
    }

    @Override
    public final void onAttach(Activity attachedActivity) {
        super.onAttach(attachedActivity);
        Context context = this.injectedContext;
        boolean sameContext;
        if (context != null) {
            // Unwraps ContextWrapper layers until an Activity or a non-wrapper is reached; for a
            // wrapper around the attached activity this ends at that activity and the check
            // passes.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            sameContext = context == attachedActivity;
        } else {
            sameContext = true;
        }
        if (!sameContext) {
            throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
        inject();
        // injected ensures the component is requested only once, even though both onAttach forms reach
        // here.
        if (!injected) {
            injected = true;
            ((UtilityHomeFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        // Repeats the one-time component request for the Context form; the cast throws
        // ClassCastException if the component does not implement UtilityHomeFragmentInjector, and
        // getClass() does nothing further.
        if (!injected) {
            injected = true;
            ((UtilityHomeFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Type 0 takes the activity's boost-notification result.
        getParentFragmentManager().setFragmentResultListener("action_from", this, new UtilityResultCallback(this, 0));
    }
}
