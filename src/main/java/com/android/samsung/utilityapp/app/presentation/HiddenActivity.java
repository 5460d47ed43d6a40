/*
 * Starts the plugin named by the "packageName" extra, then checks the helper agent package's
 * state, and closes itself unless a confirmation dialog is left on screen. onCreate first runs
 * initHiltComponent (super.onCreate plus saved-state setup), then gets the view model through the
 * Hilt-wrapped factory. It then starts two coroutine jobs in the view model's scope and either
 * shows a dialog or launches the plugin. Finally it opens or wakes the agent. The component
 * manager is created lazily under a lock and shared by generatedComponent and initHiltComponent.
 * The saved-state holder stored there is cleared in onDestroy.
 */
package com.android.samsung.utilityapp.app.presentation;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import base.ContextAvailableListener;
import base.NegativeButtonListener;
import base.PositiveButtonListener;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.viewmodel.HiddenViewModel;

import app.di.ComponentProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.home.jobs.HiddenCountLoader;
import app.home.jobs.HiddenMessageSender;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.shortcut.UtilityHelper;

import app.toolbar.AppLog;
import app.toolbar.AppStateChecker;
import app.toolbar.SleepManager;

/**
 * A hidden activity that launches the plugin whose package name it receives in its extras.
 */

public class HiddenActivity extends BaseActivity implements ComponentProvider {
   /**
    * Starting value for the agent's enabled state in onCreate; it is overwritten by the
    * PackageManager lookup before it is read.
    */
   public static final int DEFAULT_VALUE = 0;

   /**
    * Monitor for the one-time creation of componentManager in getComponentManager.
    */
   public final Object componentLock = new Object();
   public HiddenViewModel viewModel;
   public SavedStateHandleHolder componentHolder;
   /**
    * Volatile so the unlocked first check in getComponentManager sees a fully built manager once
    * another thread has published it.
    */
   public volatile ActivityComponentManager componentManager = null;
   public boolean injected = false;

   /**
    * The listener is added in the constructor so that it is registered before the context becomes
    * available, which happens ahead of onCreate.
    */
   public HiddenActivity() {
      super();
      addOnContextAvailableListener(new ContextAvailableListener(this, 0));
   }

   public final void setupViews() {
   }

   /**
    * Double-checked locking. The outer check skips the lock once the manager exists, and the inner
    * check stops two threads that both saw null from each creating one.
    */
   public final ActivityComponentManager getComponentManager() {
      if(this.componentManager == null) {
         synchronized(this.componentLock) {
            if(this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }

   /**
    * Must run at the start of onCreate, because the view model lookup needs super.onCreate to have
    * run first. The holder is kept only when the Application provides components, so
    * componentHolder stays null otherwise. Creation extras are set only while the holder reports
    * itself invalid.
    */
   public final void initHiltComponent(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(this.getApplication() instanceof ComponentProvider) {
         SavedStateHandleHolder holder = this.getComponentManager().getSavedStateHandleHolder();
         this.componentHolder = holder;
         if(holder.isInvalid()) {
            holder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public final Object generatedComponent() {
      // Goes through getComponentManager, so the first call here creates the manager if onCreate
      // has not already done so.
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
      // The default factory is kept inside the component's view-model factory for the view models
      // the component doesn't build.
      return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      this.initHiltComponent(savedInstanceState);
      AppLog.logDebug("GalaxyLabs", "onCreate");
      // Resolved through getDefaultViewModelProviderFactory, so the component's factory supplies
      // the view model.
      viewModel = (HiddenViewModel)new ViewModelProvider(this).get(HiddenViewModel.class);
      Intent intent = this.getIntent();
      Dialog dialog = null;
      // Missing extras and a missing key both log the same message and launch nothing, but the
      // agent checks below still run and the activity still finishes.
      if(intent.getExtras() != null) {
         String pkgName = intent.getExtras().getString("packageName");
         if(null != pkgName) {
            // Shared with the loader job, which may change it.
            Ref.IntRef launcherCount = new Ref.IntRef();
            // Starting value that the check on the next launch compares against.
            launcherCount.element = 2;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HiddenCountLoader(launcherCount, viewModel, pkgName));
            // launch does not wait for the loader, so the sender starts unless the shared value
            // already reads 4 at this exact point.
            if(launcherCount.element != 4) {
               BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HiddenMessageSender(viewModel, pkgName));
            }

            // App Booster below this version code gets a dialog instead of a direct launch.
            if("com.samsung.android.appbooster".equals(pkgName) &&
                    UtilityHelper.getPackageVersionCode(this, pkgName) < 250000005L) {
               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               builder.setTitle("Galaxy App Booster");
               builder.setMessage(this.getString(R.string.utility_plugin_nori_stop_desc));
               builder.setCancelable(false);
               PositiveButtonListener positiveListener = new PositiveButtonListener(0, this, pkgName);
               builder.setPositiveButton(R.string.open, positiveListener);
               NegativeButtonListener negativeListener = new NegativeButtonListener(0, this);
               builder.setNegativeButton(R.string.cancel, negativeListener);
               // Kept so that the end of onCreate can leave the activity open while the dialog
               // waits for a button. Both listeners were given this activity.
               dialog = builder.create();
               dialog.show();
            } else {
               // Reached for every other package, and for App Booster at or above the version
               // code.
               UtilityHelper.launchPlugin(this, pkgName, true);
            }
         } else {
            AppLog.logVerbose("GalaxyLabs", " getExtras or packageName is null");
         }
      } else {
         AppLog.logVerbose("GalaxyLabs", " getExtras or packageName is null");
      }

      // If the agent package is not installed, getApplicationInfo throws, both the open and wake
      // steps are skipped, and only a log line is written.
      try {
         ApplicationInfo agentInfo = this.getPackageManager().getApplicationInfo("com.android.samsung.utilityagent", 0);
         // openAgent(false) runs when the agent is blocked, or when it is not blocked but
         // disabled; an agent in any other state is left alone.
         if(!AppStateChecker.isStateBlocked(this, agentInfo)) {
            int agentDisabled = DEFAULT_VALUE;
            agentDisabled = this.getPackageManager().getApplicationEnabledSetting("com.android.samsung.utilityagent");
            // Only PackageManager's disabled and disabled-by-user states become 1.
            if(agentDisabled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && agentDisabled != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
               // For example, the default or enabled state lands here and the agent is not opened.
               agentDisabled = 0;
            } else {
               agentDisabled = 1;
            }

            if(agentDisabled != 0) {
               this.openAgent(false);
            }
         } else {
            this.openAgent(false);
         }

         // Built from the application context, so the helper does not hold on to this short-lived
         // activity.
         SleepManager restrictionHelper = SleepManager.getInstance(this.getApplicationContext());
         // A sleeping agent is woken; otherwise this app is woken, but only while the system
         // background-restricts it.
         if(restrictionHelper.isSleeping(agentInfo)) {
            restrictionHelper.activate(agentInfo);
         } else {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if(activityManager.isBackgroundRestricted()) {
               restrictionHelper.activate(this.getApplicationInfo());
            }
         }
      } catch (PackageManager.NameNotFoundException e) {
         AppLog.logVerbose("GalaxyLabs", "Cannot found ApplicationInfo of pkg com.android.samsung.utilityagent");
      }

      // A null dialog means a direct launch or missing extras, so the activity closes at once. A
      // showing dialog keeps it alive for its buttons.
      if(dialog == null || !dialog.isShowing()) {
         this.finish();
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.componentHolder;
      if(holder != null) {
         // Holder is null when the Application did not provide components, because
         // initHiltComponent then never stored it.
         holder.clear();
      }

   }
}
