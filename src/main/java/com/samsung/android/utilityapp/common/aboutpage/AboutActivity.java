/*
 * Shows the about page for the app whose package name arrives in the launch extras, with its
 * version, some action buttons and an update-status header. onCreate builds the page and picks
 * per-package extras, and for one package it starts an update check through updateChecker. Each of
 * the four StubListener callbacks saves a numeric result code with UpdateStateStore and redraws
 * the header through showUpdateState. The loading indicator's visibility also serves as the "check
 * pending" flag: onSaveInstanceState saves it along with updateChecked, and the next onCreate uses
 * both to either redraw the last stored result or start the check again. onDestroy unbinds the
 * checker and stops the executor.
 */
package com.samsung.android.utilityapp.common.aboutpage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.actions.AboutActionListener;
import app.toolbar.AppLog;
import app.toolbar.CollapsingToolbarActivity;
import app.toolbar.R;

import app.ui.binding.AppBarCollapsingBinding;
import app.ui.binding.AppBarScrollBinding;
import app.ui.binding.FloatingToolbarBinding;

import accountservice.AccountServiceClient;

import callback.CallbackAdapter;

import stub.StubData;
import stub.StubListener;
import stub.StubUtil;

import update.UpdateStateStore;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AboutActivity extends CollapsingToolbarActivity implements StubListener {
    public static final int DEFAULT_STATE = 0;
    public AppBarScrollBinding binding;
    public long lastTapMillis;
    public ExecutorService executor;
    public String packageName = "";
    /**
     * Preference key tied to the launching package, or null when the package has none; a non-null
     * value is what makes the version text tappable.
     */
    public String prefKey = null;
    public int tapCount;
    /**
     * True once a check has been started on this page or on a page it was recreated from; it is
     * saved across recreation so the header can be redrawn without checking again.
     */
    public boolean updateChecked = false;
    public AccountServiceClient updateChecker;

    /**
     * Copies the toolbar and app bar views from the data binding into the base class fields, so it
     * dereferences binding and works only after onCreate has set it.
     */
    @Override // app.toolbar.CollapsingToolbarActivity
    public void setupViews() {
        AppBarCollapsingBinding appBarInclude = this.binding.appBarInclude;
        FloatingToolbarBinding floatingToolbarInclude = this.binding.floatingToolbarInclude;
        this.collapsingToolbarLayout = appBarInclude.collapsingToolbar;
        this.mToolbar = floatingToolbarInclude.toolbar;
        this.mFloatingToolbarLayout = floatingToolbarInclude.floatingToolbar;
        this.appBarLayout = appBarInclude.appBar;
    }

    /**
     * Hides the spinner and shows the title; the code compared is the string form of the ints the
     * callbacks pass.
     */
    public void showUpdateState(String resultCode) {
        this.binding.loadingIndicator.setVisibility(View.GONE);
        this.binding.titleText.setVisibility(View.VISIBLE);
        // Only code 2 shows the tertiary button and the outdated text; every other code, including
        // -1 from a failed check, falls through to the latest-version text and hides the button.
        if (resultCode.equals(String.valueOf(2))) {
            this.binding.tertiaryButton.setVisibility(View.VISIBLE);
            this.binding.titleText.setText(R.string.about_app_state_old);
            this.binding.tertiaryButton.setOnClickListener(new AboutActionListener(this, 3));
            return;
        }
        this.binding.titleText.setText(R.string.about_app_state_latest);
        this.binding.tertiaryButton.setVisibility(View.GONE);
    }

    @Override // stub.StubListener
    public void onNoMatchingApplication(StubData info) {
        AppLog.d("GalaxyLabs", " StubListener onNoMatchingApplication with packageName = " + info.appId);
        // Codes used by the callbacks: 0 here, -1 on failure, 2 when an update exists and 1 when
        // none is needed; each one is saved before the header is redrawn.
        UpdateStateStore.saveResultCode(this, String.valueOf(0));
        showUpdateState(String.valueOf(0));
    }

    @Override // stub.StubListener
    public void onUpdateCheckFail(String packageName) {
        AppLog.d("GalaxyLabs", " StubListener onUpdateCheckFail with packageName = " + packageName);
        UpdateStateStore.saveResultCode(this, String.valueOf(-1));
        showUpdateState(String.valueOf(-1));
    }

    @Override // stub.StubListener
    public void onUpdateAvailable(StubData info) {
        AppLog.d("GalaxyLabs", " StubListener onUpdateAvailable with packageName = " + info.appId);
        String packageName = info.appId;
        // versionCode must be a decimal long; a non-numeric value throws NumberFormatException
        // here, before anything is stored or shown.
        long updateValue = Long.parseLong(info.versionCode);
        SharedPreferences.Editor editor = AppLog.getPrefs(this).edit();
        // The offered version code is stored in the AppLog preferences with the package name
        // itself as the key.
        editor.putLong(packageName, updateValue);
        editor.apply();
        UpdateStateStore.saveResultCode(this, String.valueOf(2));
        showUpdateState(String.valueOf(2));
    }

    @Override // stub.StubListener
    public void onUpdateNotNecessary(StubData info) {
        AppLog.d("GalaxyLabs", " StubListener onUpdateNotNecessary with packageName = " + info.appId);
        UpdateStateStore.saveResultCode(this, String.valueOf(1));
        showUpdateState(String.valueOf(1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.packageName = extras.getString("packageName");
            AppLog.d("GalaxyLabs", " AboutActivity packageName = " + this.packageName);
        }
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        setSupportActionBar(this.binding.floatingToolbarInclude.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        disableClipping();
        configureEdgeToEdge(this);
        // The header height is set as a fraction of the screen height, and only when the
        // orientation is not landscape.
        if (getBaseContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // Example: with a plain percentage fraction of 30% and a screen 2000 pixels tall,
            // getFraction(..., 2000, 1) gives a header height of 600 pixels.
            ViewGroup.LayoutParams params = findViewById(R.id.about_page_top).getLayoutParams();
            params.height = (int) getResources().getFraction(R.fraction.about_page_top_height, getResources().getDisplayMetrics().heightPixels, 1);
        }
        this.binding.scrollContainer.setVerticalFadingEdgeEnabled(true);
        try {
            // Shows the target package's versionName through the about_version format; if the
            // package is not installed, the exception is printed and the version text keeps its
            // layout value.
            this.binding.emptyText.setText(String.format(getString(R.string.about_version), getPackageManager().getPackageInfo(this.packageName, 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The checker is created for every package but bound only in the branch below, and
        // onDestroy unbinds it either way.
        this.updateChecker = new AccountServiceClient(getApplicationContext(), new CallbackAdapter(6, this));
        this.executor = Executors.newSingleThreadExecutor();
        String packageName = this.packageName;
        int c;
        // Maps the package to an index c (0 to 3, or -1 for any other package) that is used only
        // to pick prefKey below.
        switch (packageName) {
            case "com.samsung.android.mediaguardian":
                c = 0;
                break;
            case "com.android.samsung.icebox":
                c = 1;
                break;
            case "com.samsung.android.displayassistant":
                c = 2;
                break;
            case "com.samsung.android.statsd":
                c = 3;
                break;
            default:
                c = -1;
                break;
        }
        String str = null;
        // Indexes 0, 2 and 3 get a preference key; index 1 and unknown packages leave it null, so
        // their version text gets no click listener.
        if (c != 0) {
            if (c == 2) {
                str = "pref_key_da_test_mode";
            } else if (c == 3) {
                str = "pref_key_history";
            }
        } else {
            str = "pref_key_clean_database";
        }
        this.prefKey = str;
        if (this.prefKey != null) {
            this.binding.emptyText.setOnClickListener(new AboutActionListener(this, 0));
        }
        // Only the package at index 1 shows the secondary button.
        if ("com.android.samsung.icebox".equals(this.packageName)) {
            this.binding.secondaryButton.setVisibility(View.VISIBLE);
            this.binding.secondaryButton.setOnClickListener(new AboutActionListener(this, 1));
        }
        // On recreation a finished check is not run again. The header is redrawn from the last
        // stored result, but only if a check had been started; one still pending when the previous
        // page was destroyed (which unbinds its check) runs again.
        boolean checkPending = savedInstanceState != null && savedInstanceState.getBoolean("key_is_update_pending", false);
        if (savedInstanceState != null && !checkPending) {
            this.updateChecked = savedInstanceState.getBoolean("key_is_update_checked", false);
            if (this.updateChecked) {
                showUpdateState(AppLog.getPrefs(this).getString("key_last_update_result_code", ""));
            }
        } else if ("com.samsung.android.displayassistant".equals(this.packageName)) {
            Context context = this;
            // A time never recorded defaults to 0, so currentTime - preTime is huge and the time
            // test passes on first use. The threshold of 172800000 ms is 48 hours: a check at hour
            // 47 is skipped, and one at hour 48 runs.
            long preTime = AppLog.getPrefs(context).getLong("key_time_check_update", 0L);
            long currentTime = System.currentTimeMillis();
            String resultCode = AppLog.getPrefs(context).getString("key_last_update_result_code", "");
            // Check again when a pending check was cut off, when forced, after two days, or when
            // the last check failed
            if (checkPending || StubUtil.isSamsungAppsQAFolderExisted() || (currentTime - preTime) >= 172800000L || resultCode.equals(String.valueOf(-1))) {
                AppLog.d("StubUtil", "need checkUpdate");
                AppLog.d("GalaxyLabs", " showProgress");
                // Spinner on, title off; onSaveInstanceState records this visible spinner as a
                // pending check until showUpdateState hides it.
                this.updateChecked = true;
                this.binding.loadingIndicator.setVisibility(View.VISIBLE);
                this.binding.titleText.setVisibility(View.GONE);
                this.updateChecker.bind();
            } else {
                AppLog.d("StubUtil", "don't check update");
            }
        }
        // The primary button is wired for every package, unlike the secondary button and the
        // version text.
        this.binding.primaryButton.setOnClickListener(new AboutActionListener(this, 2));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that arrives before onCreate has assigned these fields;
        // shutdownNow tries to interrupt any task still running on the single-thread executor.
        AccountServiceClient updateCheckManager = this.updateChecker;
        if (updateCheckManager != null) {
            updateCheckManager.unbind();
        }
        ExecutorService executorService = this.executor;
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up in the toolbar behaves like Back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.about_menu_info) {
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Opens the system app-details screen for the target package, not for this app;
                // NEW_TASK plus CLEAR_TASK starts it in a fresh task. If no activity handles the
                // action, the error is logged and the item still counts as handled.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setData(Uri.parse("package:" + this.packageName));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLog.e("GalaxyLabs", "Exception. Show app info. Package=" + this.packageName);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("key_is_update_checked", this.updateChecked);
        // Pending means the spinner is still visible: a check was started and no callback has
        // reached showUpdateState yet. The next onCreate reads both flags.
        outState.putBoolean("key_is_update_pending", this.binding.loadingIndicator.getVisibility() == View.VISIBLE);
        super.onSaveInstanceState(outState);
    }
}
