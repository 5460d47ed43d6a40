package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import app.shortcut.InstallCallback;
import app.shortcut.PluginInstaller;
import app.toolbar.AppLog;

/**
 * Receives the package installer's result broadcast for an install or uninstall session and
 * reports it to the callback. A final status unregisters the receiver, so the next session
 * registers one with its own callback.
 */
public class InstallReceiver extends BroadcastReceiver {
    public final int kind;
    public final InstallCallback callback;

    public InstallReceiver(int kind, InstallCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
        AppLog.debug("GalaxyLabs", "install result " + status + " " + packageName + " "
                + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                // The final status comes in a later broadcast, after the user has confirmed.
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(confirm);
                return;
            case PackageInstaller.STATUS_SUCCESS:
                callback.onInstallComplete(packageName);
                break;
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                callback.onInstallAborted(packageName);
                break;
            default:
                callback.onInstallFailed(packageName);
                break;
        }
        PluginInstaller.unregisterInstallReceiver(context);
    }
}
