package app.callback;

import android.content.Context;
import android.widget.Toast;

import app.shortcut.InstallCallback;
import app.shortcut.PluginConstants;
import app.shortcut.PluginInstaller;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.R;

/**
 * Outcome of a plugin package session. install false is the reinstall's uninstall step: success
 * opens the store page to get the plugin again, failure shows a toast. install true is a plugin
 * installed from a bundled APK: the package-added broadcast acts on it, so the outcome is logged.
 */
public final class PluginInstallCallback implements InstallCallback {
    public final Context context;
    public final boolean install;

    public PluginInstallCallback(Context context, boolean install) {
        this.context = context;
        this.install = install;
    }

    @Override
    public final void onInstallComplete(String packageName) {
        AppLog.info("GalaxyLabs", "install " + install + " complete: " + packageName);
        if (!install) {
            PluginInstaller.openDownloadLink(context, PluginConstants.storeUrlPrefix + packageName);
        }
    }

    @Override
    public final void onInstallFailed(String packageName) {
        AppLog.info("GalaxyLabs", "install " + install + " failed: " + packageName);
        if (!install) {
            Toast.makeText(context, R.string.uninstall_failure, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onInstallAborted(String packageName) {
        AppLog.info("GalaxyLabs", "install " + install + " aborted: " + packageName);
    }
}
