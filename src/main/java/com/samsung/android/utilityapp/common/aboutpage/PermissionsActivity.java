/*
 * Sets up a collapsing-toolbar screen titled with about_permissions and copies the caller's
 * "permission" extra into the arguments of the fragment that the layout already holds. The
 * toolbar's up arrow is handled here.
 */
package com.samsung.android.utilityapp.common.aboutpage;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.samsung.android.utilityapp.common.R;

import app.ui.binding.CollapsingToolbarBinding;

/**
 * Lists the permission named in the "permission" extra ("storage" or "usage data access") through
 * PermissionFragment. The common About screen starts it.
 */
public class PermissionsActivity extends AppCompatActivity {
    public CollapsingToolbarBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_permissions);
        setSupportActionBar(this.binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.binding.collapsingToolbar.setTitle(getString(R.string.about_permissions));
        // The fragment is looked up, not created, so the layout must declare it under
        // permission_fragment_container or setArguments below throws on null. A missing extra is
        // stored as null under "permission".
        Fragment permissionFragment = getSupportFragmentManager().findFragmentById(R.id.permission_fragment_container);
        Bundle args = new Bundle();
        args.putString("permission", getIntent().getStringExtra("permission"));
        permissionFragment.setArguments(args);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as Back, so it closes this screen instead of starting a parent screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
