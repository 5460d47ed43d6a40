/*
 * Lists the explanation rows for one permission, chosen by the name the host activity passes in
 * the "permission" argument. setArguments copies that name into permissionName, and onStart
 * reveals the matching pair of text views, so the name has effect only if it is set before the
 * fragment starts.
 */
package com.samsung.android.utilityapp.common.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.samsung.android.utilityapp.common.R;

import app.ui.binding.FourTextBinding;

public class PermissionFragment extends Fragment {
    public FourTextBinding binding;
    public String permissionName = "";

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated once and reused, so a recreated view returns the same root.
        if (this.binding == null) {
            this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permissions, container, false);
        }
        return this.binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        String permission = this.permissionName;
        // The storage and usage-data-access names show different rows; any other name leaves the
        // layout's default visibility. The storage line reads as "<name>: <description> (<optional
        // label>)".
        if ("storage".equals(permission)) {
            this.binding.firstText.setVisibility(View.VISIBLE);
            this.binding.thirdText.setVisibility(View.VISIBLE);
            String text = requireContext().getString(R.string.permission_storage) + ": " + requireContext().getString(R.string.permission_storage_desc);
            this.binding.thirdText.setText(text + " (" + requireContext().getString(R.string.permission_optional) + ")");
        }
        if ("usage data access".equals(permission)) {
            this.binding.secondText.setVisibility(View.VISIBLE);
            this.binding.fourthText.setVisibility(View.VISIBLE);
            this.binding.fourthText.setText(requireContext().getString(R.string.permission_usage_data_access) + ": " + requireContext().getString(R.string.permission_usage_data_access_desc));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void setArguments(Bundle savedInstanceState) {
        super.setArguments(savedInstanceState);
        // A bundle without the key leaves the current name; the equals check only skips rewriting
        // an identical value. A null value under the key sets the name to null, which the
        // constant-first equals calls in onStart tolerate.
        if (savedInstanceState != null && savedInstanceState.containsKey("permission")) {
            String savedPermissionName = savedInstanceState.getString("permission");
            if (!this.permissionName.equals(savedPermissionName)) {
                this.permissionName = savedPermissionName;
            }
        }
    }
}
