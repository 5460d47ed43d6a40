package com.android.samsung.utilityapp.app.presentation;

import alert.DialogParams;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import async.CoroutineLauncher;

import base.BaseActivity;
import base.ContextAvailableListener;
import base.NegativeButtonListener;
import base.PositiveButtonListener;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.viewmodel.HiddenViewModel;

import components.ComponentProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentViewModel;

import di.ActivityComponentImpl;

import dialog.DialogBuilder;

import dispatch.MultiTargetHandler;

import entry.EntryPointResolver;

import app.extras.DefaultExtras;

import factory.ActivityEntryPoint;
import factory.TrackerViewModelFactory;

import java.util.Set;

import app.home.jobs.HiddenCountLoader;
import app.home.jobs.HiddenMessageSender;

import refs.IntRef;

import app.shortcut.UtilityHelper;

import app.toolbar.AppLog;
import app.toolbar.AppRestrictionHelper;
import toolbar.AppStateHelper;

import tracker.TrackerHost;
import tracker.TrackerState;
import tracker.ViewModelLookup;

/**
 * A hidden activity that launches the plugin whose package name it receives in its extras.
 */

public class HiddenActivity extends BaseActivity implements ComponentProvider {
   public static final int DEFAULT_VALUE = 0;

   public final Object componentLock = new Object();
   public HiddenViewModel viewModel;
   public MultiTargetHandler componentHolder;
   public volatile ActivityComponentManager componentManager = null;
   public boolean injected = false;

   public HiddenActivity() {
      super();
      addOnContextAvailableListener(new ContextAvailableListener(this, 0));
   }

   @Override
   public final void setupViews() {
   }

   public final ActivityComponentManager getComponentManager() {
      if(this.componentManager == null) {
         synchronized(this.componentLock) {
            // The second check under the lock stops two threads from each creating a manager;
            // volatile makes the finished object visible to the unlocked first check.
            if(this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }

   public final void initHiltComponent(Bundle savedInstanceState) {
      // This calls the base onCreate, so it must run first in onCreate, before the view model is
      // fetched.
      super.onCreate(savedInstanceState);
      if(this.getApplication() instanceof ComponentProvider) {
         ActivityComponentManager retainedManager = (ActivityComponentManager)this.getComponentManager().i;
         ComponentActivity activity = retainedManager.h;
         ComponentActivity context = (ComponentActivity)retainedManager.i;
         MultiTargetHandler holder = ((ActivityRetainedComponentViewModel)(new ViewModelLookup(activity, new MultiTargetHandler(2, context))).get(ActivityRetainedComponentViewModel.class)).j;
         this.componentHolder = holder;
         // The holder gets default creation extras only while empty; onDestroy clears them again.
         if((DefaultExtras)holder.target == null) {
            holder.target = this.getDefaultViewModelCreationExtras();
         }
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
      TrackerState trackerState = ((ActivityComponentImpl) (ActivityEntryPoint) EntryPointResolver.get(this, ActivityEntryPoint.class)).getTrackerState();
      TrackerHost host = (TrackerHost)trackerState.host;
      Set keys = (Set)trackerState.keys;
      // The default factory is kept inside the tracker factory together with the tracker's keys
      // and host.
      return new TrackerViewModelFactory(keys, defaultViewModelProviderFactory, host);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      this.initHiltComponent(savedInstanceState);
      AppLog.logDebug("GalaxyLabs", "onCreate");
      viewModel = (HiddenViewModel)new ViewModelLookup(this).get(HiddenViewModel.class);
      Intent intent = this.getIntent();
      Dialog dialog = null;
      // Without extras or a package name nothing is launched, but the agent steps below still run
      // and the activity still finishes.
      if(intent.getExtras() != null) {
         String pkgName = intent.getExtras().getString("packageName");
         if(null != pkgName) {
            // Shared with the loader job, which may change it.
            IntRef launcherCount = new IntRef();
            launcherCount.value = 2;
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), new HiddenCountLoader(launcherCount, viewModel, pkgName, null));
            // The loader shares this counter and was launched just above; the sender is launched
            // only if the counter is not 4 when read here.
            if(launcherCount.value != 4) {
               CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), new HiddenMessageSender(viewModel, pkgName, null));
            }

            // App Booster below this version code gets a dialog instead of a direct launch.
            if("com.samsung.android.appbooster".equals(pkgName) &&
                    UtilityHelper.getPackageVersionCode(this, pkgName) < 250000005L) {
               DialogBuilder builder = new DialogBuilder(this);
               DialogParams params = (DialogParams)builder.params;
               params.title = "Galaxy App Booster";
               params.message = this.getString(R.string.file_manager_description);
               params.cancelable = false;
               PositiveButtonListener positiveListener = new PositiveButtonListener(0, this, pkgName);
               params.positiveText = params.context.getText(R.string.button_ok);
               params.positiveListener = positiveListener;
               NegativeButtonListener negativeListener = new NegativeButtonListener(0, this);
               params.negativeText = params.context.getText(R.string.settings_licenses);
               params.negativeListener = negativeListener;
               dialog = builder.create();
               dialog.show();
            } else {
               UtilityHelper.launchPlugin(this, pkgName, true);
            }
         } else {
            AppLog.logVerbose("GalaxyLabs", " getExtras or packageName is null");
         }
      } else {
         AppLog.logVerbose("GalaxyLabs", " getExtras or packageName is null");
      }

      try {
         ApplicationInfo agentInfo = this.getPackageManager().getApplicationInfo("com.android.samsung.utilityagent", 0);
         // setAgentEnabled(false) runs when the agent is available, or when it is unavailable but
         // disabled; an unavailable agent in any other state is left alone.
         if(!AppStateHelper.isAppAvailable(this, agentInfo)) {
            int isAgentEnabled = DEFAULT_VALUE;
            isAgentEnabled = this.getPackageManager().getApplicationEnabledSetting("com.android.samsung.utilityagent");
            // 2 and 3 are PackageManager's disabled and disabled-by-user states; only those become
            // 1.
            if(isAgentEnabled != 2 && isAgentEnabled != 3) {
               isAgentEnabled = 0;
            } else {
               isAgentEnabled = 1;
            }

            if(isAgentEnabled != 0) {
               this.setAgentEnabled(false);
            }
         } else {
            this.setAgentEnabled(false);
         }

         AppRestrictionHelper restrictionHelper = AppRestrictionHelper.getInstance(this.getApplicationContext());
         // A restrictable agent is restricted itself; otherwise this app's own info is restricted,
         // but only while the system background-restricts it.
         if(restrictionHelper.isRestrictable(agentInfo)) {
            restrictionHelper.applyRestriction(agentInfo);
         } else {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if(activityManager.isBackgroundRestricted()) {
               restrictionHelper.applyRestriction(this.getApplicationInfo());
            }
         }
      } catch (PackageManager.NameNotFoundException e) {
         // Reached when the agent is not installed; the enabled-state and restriction steps are
         // then skipped.
         AppLog.logVerbose("GalaxyLabs", "Cannot found ApplicationInfo of pkg com.android.samsung.utilityagent");
      }

      // A shown dialog keeps the activity open so its buttons can act; in every other case,
      // including missing extras, the activity closes here.
      if(dialog == null || !dialog.isShowing()) {
         this.finish();
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      MultiTargetHandler holder = this.componentHolder;
      if(holder != null) {
         holder.target = null;
      }

   }
}
