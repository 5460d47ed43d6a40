/*
 * Reacts to system broadcasts by editing stored package lists and shortcuts and by queuing work on
 * the shared tip repository held in AppComponents. A successful FOTA update result, or its test
 * action, queues a one-day tip and a plugin-list reload. Full removal of a package takes it off
 * the news list, clears its tips and disables its shortcut. Replacement of this app queues a
 * shortcut refresh. Repository work is submitted through the static TipRepository.execute.
 */
package com.android.samsung.utilityapp.app.presentation;

import C0.PackagePrefs;

import E1.AppLog;

import K0.PluginListLoader;

import O1.AppComponents;

import R0.ShortcutUpdater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import com.android.samsung.utilityapp.app.data.PackageTipsTask;
import com.android.samsung.utilityapp.app.data.RepositoryTask;
import com.android.samsung.utilityapp.app.data.TipRepository;
import com.android.samsung.utilityapp.app.data.model.Tip;

import java.util.ArrayList;
import java.util.List;

public class SystemBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLog.d("GalaxyLabs", "action = " + action);
        // Switching on a null String would throw, so a missing action returns first.
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.xdm.intent.UPDATE_RESULT":
            case "com.samsung.gg.action.FOTA_UPDATE_STATUS_TEST":
                // A missing result extra reads as 10, so only an explicit 0 counts as success; a
                // result of 1, or no extra at all, skips both tasks.
                final int extra = intent.getIntExtra("result", 10);
                AppLog.i("GalaxyLabs", "extra = " + extra);
                if (extra == 0) {
                    AppLog.i("GalaxyLabs", "FOTA update succeed!");
                    // After a successful update, add a tip for App Booster and reload the plugin list.
                    Tip tipItem = new Tip.Builder("com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID",
                            context.getString(2131886247), "com.samsung.android.appbooster")
                            .setTitle("Galaxy App Booster").setExpiredTimeMillis(24 * 60 * 60 * 1000)
                            .setReceivedTimeMillis(System.currentTimeMillis()).build();
                    // The tip carries an expiry of 24*60*60*1000 = 86,400,000 ms, which is one
                    // day, and the current time as its received time.
                    TipRepository.execute(new RepositoryTask(AppComponents.tipRepository, 0, tipItem));
                    TipRepository pluginRepository = AppComponents.tipRepository;
                    AppLog.d("GalaxyLabs", " FOTA getListPlugins");
                    TipRepository.execute(new RepositoryTask(pluginRepository, 4,
                            new PluginListLoader(pluginRepository, context)));
                }
                break;
            case Intent.ACTION_PACKAGE_FULLY_REMOVED:
                Uri data = intent.getData();
                // The data URI has the form package:<name>, and its scheme-specific part is the
                // bare name; without data nothing is cleared.
                String packageName = data != null ? data.getSchemeSpecificPart() : null;
                AppLog.d("GalaxyLabs", " clearAppSettings : " + packageName);
                if (packageName == null) {
                    return;
                }
                // Remove news item and tip item
                List<String> packages = PackagePrefs.loadNewsPackages(context);
                // If the package was never on the news list, remove changes nothing, but the list
                // is still saved.
                packages.remove(packageName);
                PackagePrefs.saveNewsPackages(context, packages);
                TipRepository.execute(new PackageTipsTask(AppComponents.tipRepository, packageName, null, 0));

                // Remove shortcut
                AppLog.d("GalaxyLabs", " disableShortcut packageName = " + packageName);
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                // The package name doubles as the shortcut id. The else branch also runs when a
                // manager exists but pinning is unsupported.
                if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                    List<String> ids = new ArrayList<>();
                    ids.add(packageName);
                    shortcutManager.disableShortcuts(ids);
                }
                else {
                    AppLog.e("GalaxyLabs", " disableShortcut shortcutManager is null");
                }
                break;
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                TipRepository shortcutRepository = AppComponents.tipRepository;
                AppLog.d("GalaxyLabs", " MY_PACKAGE_REPLACED updateShortcut");
                TipRepository.execute(new RepositoryTask(shortcutRepository, 4,
                        new ShortcutUpdater(context, false)));
                break;
        }
    }
}
