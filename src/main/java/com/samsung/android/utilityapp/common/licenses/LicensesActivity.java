/*
 * Builds a licence screen on the collapsing-toolbar base. onCreate binds the activity_licenses
 * layout, sets its toolbar as the action bar, titles it and applies the base's clipping and
 * edge-to-edge setup. setupViews copies the app bar, collapsing toolbar, toolbar and floating
 * toolbar from the binding's two includes into the base's fields.
 */
package com.samsung.android.utilityapp.common.licenses;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.samsung.android.utilityapp.common.R;

import app.toolbar.AppLog;
import app.toolbar.CollapsingToolbarActivity;

import app.ui.binding.AppBarFloatingBinding;

/**
 * Shows the open source licence text. Both About screens start it with the "packageName" extra.
 */
public class LicensesActivity extends CollapsingToolbarActivity {
    public AppBarFloatingBinding binding;

    /**
     * This reads binding, so it depends on onCreate having assigned it first.
     */
    @Override // app.toolbar.CollapsingToolbarActivity
    public void setupViews() {
        this.collapsingToolbarLayout = this.binding.appBarInclude.collapsingToolbar;
        this.mToolbar = this.binding.toolbarInclude.toolbar;
        this.mFloatingToolbarLayout = this.binding.toolbarInclude.floatingToolbar;
        this.appBarLayout = this.binding.appBarInclude.appBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The packageName extra is only logged, and nothing else in this class reads it.
        AppLog.d("GalaxyLabs", " LicensesActivity packageName = " + getIntent().getStringExtra("packageName"));
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_licenses);
        setSupportActionBar(this.binding.toolbarInclude.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.binding.appBarInclude.collapsingToolbar.setTitle(getString(R.string.about_licenses));
        disableClipping();
        configureEdgeToEdge(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as Back, which closes the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
