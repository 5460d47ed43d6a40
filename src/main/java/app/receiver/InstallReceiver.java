package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import app.shortcut.InstallCallback;
import app.shortcut.PluginInstaller;
import app.toolbar.AppLog;

/**
 * Result of an install or uninstall session, sent back by the package installer. A final status
 * goes to the callback and unregisters this receiver; a confirmation request opens the installer's
 * screen and keeps it. kind is the callers' receiver kind (3 for installer results).
 */
public final class InstallReceiver extends BroadcastReceiver {
    public final InstallCallback callback;

    public InstallReceiver(int kind, InstallCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
        AppLog.debug("PackageUtil", "installer result " + status + " packageName " + packageName);
        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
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
