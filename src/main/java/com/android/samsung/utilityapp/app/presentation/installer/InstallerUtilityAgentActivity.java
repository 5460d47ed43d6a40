package com.android.samsung.utilityapp.app.presentation.installer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.toolbar.CollapsingToolbarActivity;

import androidx.appcompat.app.AppCompatDialog;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.home.UtilityHomeActivity;

import dispatch.MultiTargetHandler;

import app.toolbar.AppLog;

import app.shortcut.PluginInstaller;

/**
 * Prompts to install or update the utility agent. Once the agent is at version 700800000 or newer,
 * it forwards to the home screen and closes.
 */
public class InstallerUtilityAgentActivity extends CollapsingToolbarActivity {
    
    public static final boolean IS_ANDROID_13_OR_NEWER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    public AppCompatDialog dialog;

    @Override
    public final void setupViews() {
    }

    /**
     * The install layout's parent must be a RelativeLayout. Portrait uses one dimension; every
     * other orientation uses the second.
     */
    public final void applyTopMargin(Configuration configuration) {
        LinearLayout installLayout = findViewById(R.id.install_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) installLayout.getLayoutParams();

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.topMargin = (int) getResources().getDimension(R.dimen.install_layout_margin_top);
        } else {
            params.topMargin = (int) getResources().getDimension(R.dimen.install_layout_margin_top_land);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        applyTopMargin(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.debug("GalaxyLabs", "onCreate");

        setContentView(R.layout.activity_installer_utility_agent);

        TextView tv = findViewById(R.id.button_install);
        tv.setOnClickListener(view -> installAgent());

        // The notification permission group lookup runs only on Android 13 and newer. If it fails,
        // the label is set to null, which shows empty text, and the icon keeps its layout
        // visibility.
        if (IS_ANDROID_13_OR_NEWER) {
            TextView notificationTextView = findViewById(R.id.notification_label);
            String permissionName = null;
            try {
                PackageManager pm = getPackageManager();
                if (pm != null) {
                    PermissionGroupInfo permissionInfo = pm.getPermissionGroupInfo(
                        "android.permission-group.NOTIFICATIONS", PackageManager.GET_META_DATA);
                    permissionName = getResources().getString(permissionInfo.labelRes);
                }
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                e.printStackTrace();
            }
            notificationTextView.setText(permissionName);

            ImageView notificationIconView = findViewById(R.id.notification_icon);
            Drawable icon = null;
            try {
                PackageManager pm = getPackageManager();
                if (pm != null) {
                    PermissionGroupInfo permissionInfo = pm.getPermissionGroupInfo(
                        "android.permission-group.NOTIFICATIONS", PackageManager.GET_META_DATA);
                    icon = getResources().getDrawable(permissionInfo.icon, null);
                }
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException ignored) {
            }
            if (icon != null) {
                notificationIconView.setVisibility(View.VISIBLE);
                notificationIconView.setImageDrawable(icon);
            }
        }

        applyTopMargin(this.getResources().getConfiguration());

        if (!PluginInstaller.isPackageInstalled(
                "com.android.samsung.utilityagent", getPackageManager())) {
            tv.setText(R.string.install);
        } else {
            // Stays 0 if the package vanishes after the install check, which routes to the update
            // message.
            long agentVersionCode = 0;
            try {
                agentVersionCode = getPackageManager()
                        .getPackageInfo("com.android.samsung.utilityagent", 0)
                        .getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Older agents get the update text; otherwise the home screen replaces this one.
            if (agentVersionCode < 700800000L) {
                tv.setText(R.string.update);
            } else {
                Intent installActivityIntent = new Intent(this, UtilityHomeActivity.class);
                installActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(installActivityIntent);
                finish();
            }
        }
    }

    /**
     * Copies the bundled agent APK out of the assets and hands it to the package installer; the
     * progress dialog stays up until the result arrives.
     */
    public final void installAgent() {
        InstallerUtilityAgentActivity installerUtilityAgentActivity = this;
        AppLog.debug("GalaxyLabs", "AddPackage install plugin Utility Agent");
        String apkFilePath = PluginInstaller.copyApkFromAssets(installerUtilityAgentActivity, "GoodGuardiansAgent");
        AppLog.debug("GalaxyLabs", "apkFilePath: " + apkFilePath);
        // The dialog is built once and reused. It is not cancelable, so it stays up during
        // the install.
        if (installerUtilityAgentActivity.dialog == null) {
            installerUtilityAgentActivity.dialog = new AppCompatDialog(installerUtilityAgentActivity, 0);
            View content = installerUtilityAgentActivity.getLayoutInflater().inflate(R.layout.dialog_installing, null);
            ((TextView) content.findViewById(R.id.progress_text)).setText(String.format(installerUtilityAgentActivity.getString(R.string.installing_app), new Object[]{installerUtilityAgentActivity.getString(R.string.agent_app_name)}));
            installerUtilityAgentActivity.dialog.setContentView(content);
            installerUtilityAgentActivity.dialog.setCancelable(false);
        }
        // Guards against showing it a second time on repeated clicks.
        if (!installerUtilityAgentActivity.dialog.isShowing()) {
            installerUtilityAgentActivity.dialog.show();
        }
        PluginInstaller.installApk(installerUtilityAgentActivity, apkFilePath, new MultiTargetHandler(6, installerUtilityAgentActivity));
    }

    @Override
    public final void onDestroy() {
        // Dismissing first keeps a showing dialog from outliving its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
