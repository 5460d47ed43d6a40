/*
 * Accepts five custom actions through which other apps push tips, news flags and plugin state into
 * this app, each naming its app in "inner_app_package_name". Every branch first checks that
 * package with PackageValidator against the PackageManager, and does nothing more than log if the
 * check fails. Tip and plugin changes are queued as tasks on the shared tip repository from
 * AppComponents. News flags are a list of package names read and rewritten through PackagePrefs;
 * SystemBroadcastReceiver prunes the same list when a package is removed.
 */
package com.android.samsung.utilityapp.app.presentation;

import C0.PackagePrefs;

import E1.AppLog;

import O1.AppComponents;

import R0.PackageValidator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.samsung.utilityapp.app.data.PackageTipsTask;
import com.android.samsung.utilityapp.app.data.RepositoryTask;
import com.android.samsung.utilityapp.app.data.TipRepository;
import com.android.samsung.utilityapp.app.data.model.PluginState;
import com.android.samsung.utilityapp.app.data.model.Tip;

import java.util.List;

public class SystemUtilitiesBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLog.d("GalaxyLabs", "action = " + action);
        if (action == null) {
            return;
        }

        if ("com.android.samsung.utilityapp.ACTION_TIP_NOTIFY".equals(action)) {
            String tipId = intent.getStringExtra("tip_id");
            String innerAppPackageName = intent.getStringExtra("inner_app_package_name");
            String tipMessage = intent.getStringExtra("tip_message");
            // All three strings must be non-empty and the package valid; an intent with an empty
            // tip_message, for example, is only logged.
            if (TextUtils.isEmpty(tipId) || TextUtils.isEmpty(innerAppPackageName)
                    || TextUtils.isEmpty(tipMessage) || !PackageValidator.isValidPackage(innerAppPackageName, context.getPackageManager())) {
                AppLog.e("GalaxyLabs", "Invalid extra: tipId = " + tipId
                        + ", innerAppPackageName = " + innerAppPackageName
                        + ", tipMessage = " + tipMessage);
                return;
            }
            // tip_title is optional and may be null, and a missing expiry period becomes -1. The
            // received time is stamped here rather than taken from the sender.
            Tip tipItem = new Tip.Builder(tipId, tipMessage, innerAppPackageName)
                    .setTitle(intent.getStringExtra("tip_title"))
                    .setExpiredTimeMillis(intent.getLongExtra("tip_expired_period_time", -1))
                    .setReceivedTimeMillis(System.currentTimeMillis()).build();
            TipRepository.execute(new RepositoryTask(AppComponents.tipRepository, 0, tipItem));
        }
        else if ("com.android.samsung.utilityapp.ACTION_TIP_REMOVE".equals(action)) {
            String innerAppPackageName = intent.getStringExtra("inner_app_package_name");
            if (PackageValidator.isValidPackage(innerAppPackageName, context.getPackageManager())) {
                String tipId =  intent.getStringExtra("tip_id");
                // Only an absent tip_id clears every tip of the package, so a sender removes all
                // its tips by leaving that extra out.
                if (tipId != null) {
                    // Remove a single tip by its id
                    TipRepository.execute(new RepositoryTask(AppComponents.tipRepository, 1, tipId));
                }
                else {
                    // Remove all tips of the package
                    TipRepository.execute(new PackageTipsTask(AppComponents.tipRepository,
                            innerAppPackageName, null, 0));
                }
            }
        }
        else if ("com.android.samsung.utilityapp.ACTION_NEWS_NOTIFY".equals(action)) {
            String innerAppPackageName = intent.getStringExtra("inner_app_package_name");
            if (PackageValidator.isValidPackage(innerAppPackageName, context.getPackageManager())) {
                List<String> packages = PackagePrefs.loadNewsPackages(context);
                // The contains check keeps each package on the list at most once; the list is
                // saved even when it already held the name.
                if (!packages.contains(innerAppPackageName)) {
                    packages.add(innerAppPackageName);
                }
                PackagePrefs.saveNewsPackages(context, packages);
            }
        }
        else if ("com.android.samsung.utilityapp.ACTION_NEWS_REMOVE".equals(action)) {
            String innerAppPackageName = intent.getStringExtra("inner_app_package_name");
            if (PackageValidator.isValidPackage(innerAppPackageName, context.getPackageManager())) {
                List<String> packages = PackagePrefs.loadNewsPackages(context);
                // remove returns true only when the package was on the list, so storage is
                // rewritten only on an actual change.
                if (packages.remove(innerAppPackageName)) {
                    PackagePrefs.saveNewsPackages(context, packages);
                }
            }
        }
        else if ("com.android.samsung.utilityapp.ACTION_CHECK_SUPPORTED_APP".equals(action)) {
            String innerAppPackageName = intent.getStringExtra("inner_app_package_name");
            if (PackageValidator.isValidPackage(innerAppPackageName, context.getPackageManager())) {
                // A missing inner_app_state reads as 2. The state travels with the package name in
                // a PluginState to the repository.
                int innerAppState = intent.getIntExtra("inner_app_state", 2);
                PluginState innerApp = new PluginState();
                innerApp.setPackageName(innerAppPackageName);
                innerApp.setState(innerAppState);
                TipRepository.execute(new RepositoryTask(AppComponents.tipRepository, 2, innerApp));
            }
        }
    }
}
