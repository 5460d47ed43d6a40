package app.callback;

import android.content.Context;
import android.widget.Toast;

import app.shortcut.InstallCallback;
import app.shortcut.PluginConstants;
import app.shortcut.PluginInstaller;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.R;

/**
 * Result of the uninstall that starts a reinstall: once the old version is gone, the plugin's
 * store page opens so the current version can be installed.
 */
public class PluginInstallCallback implements InstallCallback {
    public final Context context;

    public PluginInstallCallback(Context context, boolean isInstall) {
        this.context = context;
    }

    @Override
    public void onInstallComplete(String packageName) {
        PluginInstaller.openDownloadLink(context, PluginConstants.storeUrlPrefix + packageName);
    }

    @Override
    public void onInstallFailed(String packageName) {
        AppLog.info("GalaxyLabs", "reInstallPlugin onFailure : " + packageName);
        Toast.makeText(context, R.string.uninstall_failure, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInstallAborted(String packageName) {
        AppLog.info("GalaxyLabs", "reInstallPlugin onFailureAborted : " + packageName);
    }
}
