package com.android.samsung.utilityapp.app.presentation.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.toolbar.CollapsingToolbarActivity;

import app.util.Preconditions;

import com.android.samsung.utilityapp.app.presentation.aboutpage.AboutActivity;
import com.android.samsung.utilityapp.app.presentation.testmode.TestGoodGuardianTipActivity;

import com.android.samsung.utilityapp.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.databinding.AppBarFloatingBinding;
import app.databinding.AppBarLayoutBinding;
import app.databinding.FloatingToolbarBinding;

import dagger.hilt.internal.GeneratedComponentManager;

import app.utility.home.UtilityHomeFragment;

import app.toolbar.AppLog;

import app.shortcut.PluginConstants;
import app.shortcut.PluginInstaller;
import app.shortcut.UtilityHelper;

/**
 * Home screen that hosts UtilityHomeFragment under a collapsing toolbar. It also acts as its own
 * generated component manager.
 */
public class UtilityHomeActivity extends CollapsingToolbarActivity implements GeneratedComponentManager<Object> {
    public final Object injectionLock = new Object();
    public boolean injected = false;
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder viewModelHolder;

    public UtilityHomeFragment homeFragment;
    public AppBarFloatingBinding binding;

    public UtilityHomeActivity() {
        // Injects once, as soon as the activity has a context: this builds its component.
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                generatedComponent();
            }
        });
    }

    @Override
    public final void setupViews() {
        AppBarFloatingBinding binding = this.binding;
        AppBarLayoutBinding appBarLayoutBinding = binding.appBarLayoutBinding;
        this.collapsingToolbarLayout = appBarLayoutBinding.collapsingToolbar;
        FloatingToolbarBinding floatingToolbarBinding = binding.floatingToolbarBinding;
        this.mToolbar = floatingToolbarBinding.toolbar;
        this.mFloatingToolbarLayout = floatingToolbarBinding.floatingToolbarLayout;
        this.appBarLayout = appBarLayoutBinding.appBarLayout;
    }

    /**
     * Double-checked locking. The volatile field plus injectionLock mean the manager is created
     * only once, even when several threads ask at the same time.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (injectionLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Runs super.onCreate itself, so onCreate must call this and must not also call
     * super.onCreate. The holder's target is filled only when empty, so a holder that is already
     * populated keeps its existing value.
     */
    public final void inject(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelHolder = getComponentManager().getSavedStateHandleHolder();
            SavedStateHandleHolder handler = viewModelHolder;
            if (handler.isInvalid()) {
                handler.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Runs super.onDestroy itself, then drops the holder's target so the holder no longer
     * references this destroyed activity.
     */
    public final void clearInjectionHolder() {
        super.onDestroy();
        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory provider = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, provider);
    }

    @Override
    public final void onBackPressed() {
        // finish() after super makes Back always close this screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UtilityHelper.updateWindowFlags(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first: it performs super.onCreate before any view is created.
        inject(savedInstanceState);

        AppLog.debug("GalaxyLabs", "onCreate");
        this.binding = (AppBarFloatingBinding) DataBindingUtil.setContentView(this, R.layout.app_bar_utility_home);

        String appTitle = getString(R.string.app_name);
        disableClipping();
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // Initialize the title with app name
        if (actionBar != null) {
            actionBar.setTitle(appTitle);
        }

        // A missing collapsing toolbar layout is treated as fatal here rather than skipping the
        // title.
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setTitle(appTitle);
        } else {
            Preconditions.throwUninitializedPropertyAccess("mCollapsingToolbarLayout");
            throw null;
        }

        configureEdgeToEdge(this);

        // Add home fragment
        this.homeFragment = new UtilityHomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragment_container, this.homeFragment).commit();

        // The boosting notification result is forwarded only while the appbooster package is
        // absent. onNewIntent applies the same rule.
        if (!PluginInstaller.isPackageInstalled("com.samsung.android.appbooster", getPackageManager())) {
            dispatchBoostingResult(getIntent());
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_utility_home, menu);
        
        // Update the badge text of the about item depending on the version check
        if (menu != null) {
            // The badge shows only when the version check reports stale; otherwise it is cleared
            // to null.
            boolean isStale = UtilityHelper.isVersionStale(this, getPackageName());
            MenuItem aboutItem = menu.findItem(R.id.action_about);
            if (aboutItem != null) {
                String title = isStale ? getString(R.string.new_badge_text) : null;
                // AndroidX menu items have no badge of their own, so the badge text follows the
                // item's title.
                aboutItem.setTitle(title == null ? getString(R.string.menu_about)
                        : getString(R.string.menu_about) + "  " + title);
            }
        }
        
        return true;
    }

    @Override
    public final void onDestroy() {
        clearInjectionHolder();
        PluginInstaller.unregisterInstallReceiver(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() below returns the new one.
        this.setIntent(intent);

        if (!PluginInstaller.isPackageInstalled("com.samsung.android.appbooster", getPackageManager())) {
            dispatchBoostingResult(getIntent());
        }
    }

    /**
     * Forwards only intents whose "action_from" extra equals "boosting_notification". A missing
     * extra is ignored. A listener at least STARTED receives the result immediately. Otherwise it
     * is kept until the listener starts, and a later call replaces an earlier one.
     */
    public final void dispatchBoostingResult(Intent intentResult) {
        String invoker = intentResult.getStringExtra("action_from");
        boolean isBoostingIntent = "boosting_notification".equals(invoker);
        if (!isBoostingIntent) return;

        Bundle result = new Bundle();
        result.putString("action_from", invoker);

        FragmentManager fm = getSupportFragmentManager();
        fm.setFragmentResult("action_from", result);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection.
        if (item.getItemId() == R.id.action_share) {
            String packageName = getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, PluginConstants.webUrlPrefix + packageName);
            sendIntent.setType("text/plain");
            
            // Create a chooser dialog that allows users to share with any app
            Intent chooser = Intent.createChooser(sendIntent, getString(R.string.share_app));
            startActivity(chooser);
        } else if (item.getItemId() == R.id.action_contact_us) {
            String subject = getString(R.string.app_name);
            String packageName = getPackageName();
            
            UtilityHelper.sendFeedbackEmail(this, subject, packageName);
        } else if (item.getItemId() == R.id.action_about) {
            Intent aboutActivityIntent = new Intent(this, AboutActivity.class);
            aboutActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(aboutActivityIntent);
        } else if (item.getItemId() == R.id.action_test_mode) {
            // Show GoodGuardian tips test mode screen
            Intent testModeIntent = new Intent(this, TestGoodGuardianTipActivity.class);
            startActivity(testModeIntent);
        }
        
        // Every branch falls through to super, so its return value is returned even for items
        // handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Show test mode menu item if test mode is enabled
        boolean isTestModeEnabled = AppLog.getPreferences(this).getBoolean(
            "pref_key_gg_test_mode", false);
        
        AppLog.debug("GalaxyLabs", "Test mode menu is enabled: " + isTestModeEnabled);
        
        MenuItem testModeItem = menu.findItem(R.id.action_test_mode);
        // No null check: the menu resource must always contain the test mode item.
        testModeItem.setVisible(isTestModeEnabled);
        
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLog.debug("GalaxyLabs", "onResume");
    }
}
