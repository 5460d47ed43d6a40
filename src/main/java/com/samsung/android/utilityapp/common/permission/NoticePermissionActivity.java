/*
 * Shows a notice that the app named in the launch extras needs a permission, filling in the
 * message with that app's label and handing the permission name to the fragment in the layout. The
 * activity's result stays canceled unless OK is tapped. OK records in private preferences that the
 * notice is no longer needed, opens that app's home screen inside this package, and closes the
 * notice. Cancel opens another package's launcher screen when one exists, and every click finishes
 * the activity.
 */
package com.samsung.android.utilityapp.common.permission;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.toolbar.AppLog;
import app.toolbar.R;

import app.ui.binding.TwoButtonBinding;

import androidx.appcompat.app.AppCompatActivity;

public class NoticePermissionActivity extends AppCompatActivity implements View.OnClickListener {
    public TwoButtonBinding binding;
    public String packageName = "";
    public String permissionName = "";

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.notice_ok_button) {
            setResult(RESULT_OK);
            // The key is the preference file name followed by a fixed suffix, so each of the two
            // files stores its own flag; any package other than the first one named here uses the
            // second file.
            String prefsName = "com.android.samsung.icebox".equals(this.packageName) ? "icebox_preference" : "app_booster_preference";
            String key = prefsName + "app_booster_notice_permission_needed";
            SharedPreferences.Editor editor = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
            editor.putBoolean(key, false);
            editor.apply();
            String packageName = this.packageName;
            // Home activity class for the two known packages; any other package gets an empty
            // class name.
            String className = !packageName.equals("com.android.samsung.icebox")
                    ? !packageName.equals("com.samsung.android.appbooster") ? ""
                    : "com.samsung.android.appbooster.app.presentation.home.HomeActivity"
                    : "com.android.samsung.icebox.app.presentation.home.HomeActivity";
            Intent mainIntent = new Intent();
            // The class is resolved inside this app's own package, from getPackageName(), not
            // inside the target package.
            mainIntent.setClassName(getPackageName(), className);
            AppLog.i("GalaxyLabs", " start " + String.valueOf(mainIntent.getClass()));
            try {
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            } catch (ActivityNotFoundException e) {
                AppLog.e("GalaxyLabs", "Exception. startActivitySafely." + String.valueOf(mainIntent.getClass()));
            }
        } else if (id == R.id.notice_cancel_button) {
            // Cancel stores nothing; if that package has no launch intent, only finish() runs.
            Intent cancelIntent = getPackageManager().getLaunchIntentForPackage("com.android.samsung.utilityapp");
            if (cancelIntent != null) {
                startActivity(cancelIntent);
            }
        }
        // Runs for every click, including one on a view that matches neither button id.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("packageName");
            this.packageName = string;
            // These strings must match the ones PermissionFragment.onStart compares against; an
            // unknown package gets an empty name and the fragment shows no extra rows.
            this.permissionName = !string.equals("com.android.samsung.icebox") ? !string.equals("com.samsung.android.appbooster") ? "" : "usage data access" : "storage";
            AppLog.d("GalaxyLabs", " NoticePermissionActivity mPermissionName = " + this.permissionName);
        }
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_permissions);
        String message = getString(R.string.notice_permission_message);
        String appName = getAppName(this.packageName);
        String format = String.format(message, appName);
        this.binding.messageText.setText(format);
        this.binding.leftButton.setOnClickListener(this);
        this.binding.rightButton.setOnClickListener(this);
        // The fragment is looked up in the inflated layout; if it is absent, the permission name
        // is not delivered.
        Fragment permissionFragment = getSupportFragmentManager().findFragmentById(R.id.permission_fragment_container);
        Bundle args = new Bundle();
        args.putString("permission", this.permissionName);
        if (permissionFragment != null) {
            // The permission name reaches the fragment only through setArguments.
            permissionFragment.setArguments(args);
        }
        // Default result, so Back or any exit other than OK reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
    }

    /**
     * Returns the package's label with line separators turned into spaces, so a two-line label
     * "Foo\nBar" becomes "Foo Bar"; a null or unknown package gives an empty string after logging.
     */
    private String getAppName(String packageName) {
        PackageManager pm = getPackageManager();
        ApplicationInfo ai = null;
        if (packageName != null) {
            try {
                ai = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                AppLog.e("GalaxyLabs", e.getMessage());
            }
        } else {
            AppLog.e("GalaxyLabs", " getAppName packageName is null");
        }
        String appName = "";
        if (ai != null) {
            appName = pm.getApplicationLabel(ai).toString();
            if (!appName.isEmpty()) {
                appName = appName.replaceAll(System.getProperty("line.separator"), " ");
            }
        } else {
            AppLog.e("GalaxyLabs", " appInfo is null");
        }
        return appName;
    }
}
