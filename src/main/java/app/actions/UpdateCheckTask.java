/*
 * Runs an update check when a response callback fires, with kind choosing the target. Kind 0
 * treats the target as the about activity and checks that activity's package. Any other kind
 * treats it as the home view model and checks the app's own package and then every plugin in list
 * order. Both paths first store the current time under key_time_check_update and pass updateSource
 * through to each check.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.samsung.utilityapp.app.presentation.viewmodel.UtilityHomeViewModel;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import accountservice.ExecutorHelper;

import app.info.PluginInfo;
import app.toolbar.AppLog;
import app.util.Preconditions;

import java.util.List;

import stub.StubListener;

public final class UpdateCheckTask implements StubListener.GetExtraUniqueKeyCallback {
    /**
     * Must match the concrete type of target, or the cast in onResponse throws ClassCastException.
     */
    public final int kind;
    public final StubListener target;
    public final String updateSource;

    public UpdateCheckTask(StubListener accountCallback, String str, int i) {
        this.kind = i;
        this.target = accountCallback;
        this.updateSource = str;
    }

    @Override
    public final void onResponse() {
        String str = this.updateSource;
        StubListener accountCallback = this.target;
        switch (this.kind) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) accountCallback;
                // getClass throws NullPointerException for a null target before any preference is
                // written.
                aboutActivity.getClass();
                AppLog.debug("GalaxyLabs", " onCheckUpdate : " + str);
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor edit = AppLog.preferences(aboutActivity).edit();
                edit.putLong("key_time_check_update", currentTimeMillis);
                edit.apply();
                ExecutorHelper.checkUpdate(aboutActivity, aboutActivity, aboutActivity.packageName, str);
                return;
            default:
                UtilityHomeViewModel utilityHomeViewModel = (UtilityHomeViewModel) accountCallback;
                utilityHomeViewModel.getClass();
                AppLog.debug("GG.UtilityHomeViewModel", " onCheckUpdate");
                Context context = utilityHomeViewModel.application;
                // Mode 0 is private mode; this path opens the utility_preference file directly
                // rather than going through AppLog.preferences.
                SharedPreferences sharedPreferences = context.getSharedPreferences("utility_preference", 0);
                Preconditions.checkExpression(sharedPreferences, "getSharedPreferences(...)");
                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                edit2.putLong("key_time_check_update", System.currentTimeMillis());
                edit2.apply();
                ExecutorHelper.checkUpdateFor(context, utilityHomeViewModel, context.getPackageName(), str);
                // Each plugin gets its own check with the same source, after the app's own
                // package.
                for (PluginInfo pluginInfo : (List<PluginInfo>) utilityHomeViewModel.plugins) {
                    ExecutorHelper.checkUpdateFor(context, utilityHomeViewModel, pluginInfo.packageName, str);
                }
                return;
        }
    }
}
