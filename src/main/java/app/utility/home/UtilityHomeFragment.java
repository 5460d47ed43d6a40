package app.utility.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.L_2;
import androidx.fragment.app.t_2;
import androidx.fragment.app.u_2;
import androidx.lifecycle.V_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.DualRecyclerBinding;
import app.di.FragmentComponentImpl;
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

import h.x_2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This fragment lists plugins and tips. It also builds its own injected context and component when
 * attached.
 */
public class UtilityHomeFragment extends GalaxyLabsFragment implements H2.b_2 {
    public dagger.hilt.android.internal.managers.h_2 injectedContext;
    public boolean contextFixDisabled;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public DualRecyclerBinding binding;
    public dagger.hilt.android.internal.managers.h_2 hostContext;
    public UtilityHomeViewModel viewModel;
    /**
     * This lock guards the lazy creation of componentManager in c().
     */
    public final Object lock = new Object();
    public boolean injected = false;
    public final PluginReceiver pluginReceiver = new PluginReceiver(1, this);
    public final androidx.fragment.app.q_2 permissionLauncher;

    public UtilityHomeFragment() {
        // Register the notification permission request before the fragment is created
        L_2 contract = new L_2(2);
        UtilityResultCallback callback = new UtilityResultCallback(this, 1);
        t_2 registryProvider = new t_2(this);
        // Registering after creation throws, so registration happens in the constructor, before
        // that point.
        if (f > 1) {
            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        AtomicReference reference = new AtomicReference<>();
        u_2 preAttachListener = new u_2(this, registryProvider, reference, contract, callback);
        // The listener runs immediately when the check allows it, and otherwise it is queued in Z.
        if (f >= 0) {
            preAttachListener.a();
        } else {
            Z.add(preAttachListener);
        }
        // The launcher shares the same AtomicReference that was handed to the pre-attach listener.
        permissionLauncher = new androidx.fragment.app.q_2(reference);
    }

    @Override
    public final View B(LayoutInflater inflater, ViewGroup container) {
        // The binding is inflated once and reused if the view is created again.
        if (binding == null) {
            binding = (DualRecyclerBinding) androidx.databinding.c_2.a(R.layout.dual_recycler,
                    inflater, container);
        }
        // k() can return null when there is no base context and contextFixDisabled is false.
        hostContext = (dagger.hilt.android.internal.managers.h_2) k();

        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        layoutManager.d1(1);

        UtilityHomeViewModel model = viewModel =
                (UtilityHomeViewModel) new T0.m_2(this).l(UtilityHomeViewModel.class);

        pluginAdapter = new PluginAdapter(hostContext, model.getPlugins(), this);
        binding.firstList.setLayoutManager(layoutManager);
        binding.firstList.setAdapter(pluginAdapter);
        // Callback types 2, 3 and 4 select the plugin-list, tips and default branches of
        // UtilityResultCallback.
        viewModel.shortcutsReady.d(p(), new UtilityResultCallback(this, 2));
        viewModel.pluginsState.d(p(), new UtilityResultCallback(this, 3));
        viewModel.updateResult.d(p(), new UtilityResultCallback(this, 4));

        // Register package install receiver
        IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a "package" data URI, so without this scheme the filter matches
        // none of them.
        intentFilter.addDataScheme("package");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
        // This registration is paired with the unregister call in C(), and the two must stay
        // together.
        hostContext.registerReceiver(pluginReceiver, intentFilter);

        return binding.c;
    }

    @Override
    public final void C() {
        J = true;
        // This undoes the receiver registration from B() and also closes both dialogs, so they do
        // not outlive the view.
        hostContext.unregisterReceiver(pluginReceiver);
        PluginInstaller.unregisterInstallReceiver(hostContext);
        x_2 restrictDialog = this.restrictDialog;
        if (restrictDialog != null) {
            restrictDialog.dismiss();
            this.restrictDialog = null;
        }
        x_2 agentDialog = this.agentDialog;
        if (agentDialog != null) {
            agentDialog.dismiss();
            this.agentDialog = null;
        }
    }

    @Override
    public final LayoutInflater F(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.F(savedInstanceState);
        // The inflater is cloned around an h_2 wrapper, so views inflated here get that context.
        return superInflater.cloneInContext(
                new dagger.hilt.android.internal.managers.h_2(superInflater, this));
    }

    @Override
    public final void G() {
        J = true;

        // check version
        if (UtilityHelper.isVersionStale(this.hostContext, this.hostContext.getPackageName())) {
            showAppBoosterDialog("com.android.samsung.utilityapp");
        } else {
            // When the version is current, any restriction dialog still showing is closed.
            Dialog dialog = this.restrictDialog;
            if (dialog != null && dialog.isShowing()) {
                this.restrictDialog.dismiss();
            }
        }

        // The permission is requested only on T or later, only while the flag from
        // UtilityResultCallback.a is unset, and only while the check is non-zero. Otherwise the
        // agent check runs at once.
        if (DeviceSupport.atLeastT
                && !ListSorter.getBooleanFlag(activity, "key_check_requested_utility_permission")
                && y2.c_2.f(hostContext, "android.permission.POST_NOTIFICATIONS") != 0) {
            permissionLauncher.a();
        } else {
            checkUtilityAgent();
        }
    }

    @Override
    public final void onUtilityAgentReady() {
        UtilityHomeViewModel model = this.viewModel;
        AppLog.d("GG.UtilityHomeViewModel", "loadPlugins");
        // Plugins and tips load as two separate jobs, and neither waits for the other.
        l4.u_2.i(androidx.lifecycle.L_2.f(model), new PluginListLoadJob(model, null));
        UtilityHomeViewModel tipsModel = this.viewModel;
        l4.u_2.i(androidx.lifecycle.L_2.f(tipsModel), new TipsLoadJob(tipsModel, null));
    }

    public final void inject() {
        // This runs once. Later calls find injectedContext already set and do nothing.
        if (injectedContext == null) {
            Context context = super.k();
            injectedContext = new dagger.hilt.android.internal.managers.h_2(context, this);
            Context appContext = super.k();
            a.a_2.j(y2.c_2.o(appContext.getApplicationContext()), D2.a_2.class);
            // No binding overrides the get-context fix flag
            Set set = Collections.emptySet();
            if (set.size() > 1) {
                throw new IllegalStateException("Cannot bind the flag @DisableFragmentGetContextFix more than once.");
            }
            // With no binding the set is empty, so contextFixDisabled becomes true.
            contextFixDisabled = !set.isEmpty() ? ((Boolean) set.iterator().next()).booleanValue() : true;
        }
    }

    public final void installOrLaunchPlugin(int i) {
        // i must be a valid index into viewModel.plugins.
        String packageName = ((PluginInfo) viewModel.plugins.get(i)).packageName;
        AppLog.i("GalaxyLabs", "packageName: " + packageName);

        switch (packageName) {
            case "com.samsung.android.appbooster":
                // When the first listed package is installed with a version code below 250000005,
                // the update dialog is shown. Otherwise, including when it is not installed, it
                // falls through to the store link.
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
                PluginInstaller.openDownloadLink(hostContext, PluginConstants.storeLinkPrefix + packageName);
                break;
            // Any package not listed is installed from an APK copied out of assets. A null copy
            // path stops here without installing.
            default:
                AppLog.d("GalaxyLabs", "Install plugin " + ((PluginInfo) viewModel.getPlugins().get(i)).apkName);

                String apkFilePath = PluginInstaller.copyApkFromAssets(hostContext,
                        ((PluginInfo) viewModel.getPlugins().get(i)).apkName);

                AppLog.d("GalaxyLabs", "apkFilePath: " + apkFilePath);
                if (apkFilePath == null) {
                    break;
                }
                PluginInstaller.installApk(hostContext, apkFilePath, new t_2(this));
                break;
        }
    }

    public final void handlePluginAction(int i) {
        // A missing package or state 4 takes the install path. Otherwise the plugin is launched
        // and an enable job starts for the same index.
        if (!PluginInstaller.isPackageInstalled(((PluginInfo) viewModel.plugins.get(i)).packageName,
                hostContext.getPackageManager())) {
            installOrLaunchPlugin(i);
        } else if (((PluginInfo) viewModel.plugins.get(i)).state == 4) {
            installOrLaunchPlugin(i);
        } else {
            UtilityHelper.launchPlugin(hostContext, ((PluginInfo) viewModel.plugins.get(i)).packageName, false);
            UtilityHomeViewModel utilityHomeViewModel = viewModel;
            l4.u_2.i(androidx.lifecycle.L_2.f(utilityHomeViewModel),
                    new PluginEnableJob(utilityHomeViewModel, i, null));
        }
    }

    public final void handlePackageAdded(String addedPackage) {
        int size = viewModel.getPlugins().size();
        // Only the first matching entry is acted on, and no match does nothing.
        for (int i = 0; i < size; i++) {
            if (((PluginInfo) viewModel.getPlugins().get(i)).packageName.equals(addedPackage)) {
                handlePluginAction(i);
                break;
            }
        }
    }

    @Override
    public final Object c() {
        // This is double-checked locking. componentManager is volatile, so other threads see a
        // fully built instance.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    @Override
    public final V_2 j() {
        V_2 defaultFactory = super.j();
        // The default factory is wrapped with the key set and builder taken from the activity
        // component.
        T0.c_2 internalFactory = ((FragmentComponentImpl) (F2.b_2) a.a_2.j(this, F2.b_2.class))
                .activityComponent.internalFactory();
        T0.r_2 componentBuilder = (T0.r_2) internalFactory.b;
        Set keySet = (Set) internalFactory.a_3;
        return new F2.e_2(keySet, defaultFactory, componentBuilder);
    }

    @Override
    public final Context k() {
        // When there is no base context and contextFixDisabled is false, null is returned without
        // injecting.
        if (super.k() == null && !contextFixDisabled) {
            return null;
        }
        inject();
        return injectedContext;
    }

    @Override
    public final void x(Activity attachedActivity) {
        J = true;
        Context context = this.injectedContext;
        boolean sameContext;
        if (context != null) {
            // ContextWrappers are unwrapped down to the first Activity, so it can be compared with
            // the one being attached.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            sameContext = context == attachedActivity;
        } else {
            sameContext = true;
        }
        // Attaching to a different activity than the injected context was built on is rejected.
        // The first attach, with no injected context yet, always passes.
        if (!sameContext) {
            throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
        inject();
        // injected ensures the component is requested only once, even though both x and y reach
        // here.
        if (!injected) {
            injected = true;
            ((UtilityHomeFragmentInjector) c()).getClass();
        }
    }

    @Override
    public final void y(h.i iVar) {
        super.y(iVar);
        inject();
        if (!injected) {
            injected = true;
            ((UtilityHomeFragmentInjector) c()).getClass();
        }
    }

    @Override
    public final void z(Bundle bundle) {
        super.z(bundle);
        // Type 0 has no branch of its own in L.
        m().Y(this, new UtilityResultCallback(this, 0));
    }
}
