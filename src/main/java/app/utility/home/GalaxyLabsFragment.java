/*
 * Checks that the utility agent package is installed, enabled and awake before home features use
 * it, and hosts the dialogs those features raise. checkUtilityAgent is the entry point. A missing
 * agent leads to the installer and the host activity closing, while a blocked or disabled agent
 * leads to openGalaxyLabs. A usable agent is woken from sleep, has its notification permission
 * checked through checkAgentPermission and showPermissionDialog, and then reaches
 * onUtilityAgentReady. The utility_preference file holds the time of the daily permission check,
 * and every method reads the activity field, so onAttach must run first.
 */
package app.utility.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.installer.InstallerUtilityAgentActivity;

import app.shortcut.DeviceSupport;
import app.shortcut.PluginInstaller;
import app.toolbar.AppLog;
import app.toolbar.AppStateChecker;
import app.toolbar.SleepManager;
import app.utility.dialog.AppBoosterClickListener;
import app.utility.dialog.PermissionClickListener;

public class GalaxyLabsFragment extends Fragment {
    /**
     * Set only by onAttach and null until then, so each method here needs an attached fragment.
     */
    public AppCompatActivity activity;
    /**
     * Built once by showPermissionDialog and reused on every later call.
     */
    public AlertDialog agentDialog;
    /**
     * Replaced by a fresh dialog whenever showAppBoosterDialog finds none showing.
     */
    public AlertDialog restrictDialog;
    public PluginAdapter pluginAdapter;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) activity;
    }

    public final void openGalaxyLabs(boolean enabled) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.putExtra("openHomeGalaxyLabs", true);
        // CLEAR_TOP together with SINGLE_TOP brings back a running instance of the target activity
        // instead of stacking a new one, and NEW_TASK lets it start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClassName("com.android.samsung.utilityagent", "com.android.samsung.utilityagent.app.presentation.HiddenActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.verbose("GalaxyLabs", "Cannot open Galaxy Labs Agent " + e);
        }
    }

    public final void showPermissionDialog() {
        if (this.agentDialog == null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity);
            // The two permission messages are joined with a blank line between them.
            String  msg = getString(R.string.utility_plugin_get_permission) + "\n \n" + getString(R.string.utility_plugin_get_permission2);
            builder.setMessage(msg);
            builder.setTitle(R.string.utility_plugin_permission);
            // Both buttons get listeners built with the value 2, and the positive one also gets
            // this fragment.
            final PermissionClickListener permissionClickListener = new PermissionClickListener(2, this);
            builder.setPositiveButton(R.string.ok, permissionClickListener);
            final DismissClickListener dismissClickListener = new DismissClickListener(2);
            builder.setNegativeButton(R.string.btn_cancel, dismissClickListener);
            this.agentDialog = builder.create();
        }
        // Stops the same dialog from being shown twice when the check runs again while it is still
        // open.
        if (!this.agentDialog.isShowing()) {
            this.agentDialog.show();
        }
    }

    /**
     * Empty here; checkUtilityAgent calls it last, and only when the agent is installed, enabled
     * and not blocked.
     */
    public void onUtilityAgentReady() {
    }

    // Asks for the agent's notification permission at most once a day.
    public final void checkAgentPermission() {
        // Runs only when DeviceSupport.atLeastT is true; otherwise nothing is checked.
        if (DeviceSupport.atLeastT) {
            SharedPreferences sharedPreferences = this.activity.getSharedPreferences("utility_preference", Context.MODE_PRIVATE);
            long currentTimeMillis = System.currentTimeMillis();
            // 86400000 ms is 24 hours, and a missing key reads as 0, so the first call always
            // passes. Example: last check at 1,000,000 and now 86,000,000 gives 85,000,000, which
            // is below 86,400,000, so the check is skipped.
            if (currentTimeMillis - sharedPreferences.getLong("key_check_agent_permission", 0) >= 86400000) {
                Context activity = this.activity;
                long j = System.currentTimeMillis();
                // The time is saved before the lookup, so the next dialog waits a full day whether
                // or not this one is accepted.
                SharedPreferences.Editor edit = activity.getSharedPreferences("utility_preference", Context.MODE_PRIVATE).edit();
                edit.putLong("key_check_agent_permission", j);
                edit.apply();
                try {
                    // Only PERMISSION_DENIED opens the dialog; an exception from the lookup is
                    // only logged.
                    if (this.activity.getPackageManager().checkPermission("android.permission.POST_NOTIFICATIONS", "com.android.samsung.utilityagent") == PackageManager.PERMISSION_DENIED) {
                        showPermissionDialog();
                    }
                } catch (Exception e2) {
                    AppLog.verbose("GalaxyLabs", e2.toString());
                }
            }
        }
    }

    // Sends the user to the installer if the agent is missing, wakes it if usable, otherwise opens the agent.
    public final void checkUtilityAgent() {
        boolean disabled = false;
        if (!PluginInstaller.isPackageInstalled("com.android.samsung.utilityagent", this.activity.getPackageManager())) {
            // Removing both keys means that once the agent is installed, the next
            // checkAgentPermission passes the day test at once, and the requested-permission key
            // reads as unset.
            SharedPreferences.Editor edit = this.activity.getSharedPreferences("utility_preference", Context.MODE_PRIVATE).edit();
            edit.remove("key_check_requested_utility_permission");
            edit.apply();
            SharedPreferences sharedPreferences = this.activity.getSharedPreferences("utility_preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit2 = sharedPreferences.edit();
            edit2.remove("key_check_agent_permission");
            edit2.apply();
            // Opens the installer, then closes the host activity. getActivity() is null when the fragment is
            // detached, and then nothing is closed.
            startActivity(new Intent(this.activity, InstallerUtilityAgentActivity.class));
            if (getActivity() != null) {
                getActivity().finishAfterTransition();
                return;
            }
            return;
        }
        try {
            ApplicationInfo applicationInfo = this.activity.getPackageManager().getApplicationInfo("com.android.samsung.utilityagent", 0);
            // A blocked state skips the enabled check and the waking step, and falls through to
            // openGalaxyLabs.
            if (!AppStateChecker.isStateBlocked(this.activity, applicationInfo)) {
                int applicationEnabledSetting = this.activity.getPackageManager().getApplicationEnabledSetting("com.android.samsung.utilityagent");
                // Only DISABLED and DISABLED_USER count as disabled; DEFAULT, ENABLED and
                // DISABLED_UNTIL_USED go on to the ready path.
                if (applicationEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        || applicationEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    disabled = true;
                }
                if (!disabled) {
                    SleepManager sleepManager = SleepManager.getInstance(this.activity.getApplicationContext());
                    // An agent that is already awake is left untouched.
                    if (sleepManager.isSleeping(applicationInfo)) {
                        sleepManager.activate(applicationInfo);
                    }
                    // The permission check comes before onUtilityAgentReady, so its dialog may
                    // already be up when that method runs.
                    checkAgentPermission();
                    onUtilityAgentReady();
                    return;
                }
            }
            // Reached only for a blocked or disabled agent.
            openGalaxyLabs(true);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.verbose("GalaxyLabs", "Cannot found ApplicationInfo of pkg com.android.samsung.utilityagent");
        }
    }

    public final void showAppBoosterDialog(final String packageName) {
        Dialog dialog = this.restrictDialog;
        // While a restrict dialog is showing, the call does nothing, even for a different package.
        if (dialog == null || !dialog.isShowing()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity);
            final AppBoosterClickListener appBoosterClickListener;
            final DismissClickListener dismissClickListener;
            // For the booster package itself, the title is a fixed literal and the message and
            // button offer to open it; for any other package, the texts offer to restrict apps.
            CharSequence title = !"com.samsung.android.appbooster".equals(packageName) ? getString(R.string.utility_plugin_app_booster) : "Galaxy App Booster";
            int msgResId = "com.samsung.android.appbooster".equals(packageName) ? R.string.utility_plugin_nori_stop_desc : R.string.utility_plugin_restrict_apps;
            int buttonResId = "com.samsung.android.appbooster".equals(packageName) ? R.string.open : R.string.utility_plugin_restrict;
            builder.setTitle(title);
            builder.setMessage(getString(msgResId));
            // Not cancelable, so back presses and outside touches leave it open and only the two
            // buttons close it.
            builder.setCancelable(false);

            // The cast requires this fragment to be a UtilityHomeFragment, or it throws
            // ClassCastException.
            appBoosterClickListener = new AppBoosterClickListener(1, (UtilityHomeFragment)this, packageName);
            builder.setPositiveButton(buttonResId, appBoosterClickListener);
            dismissClickListener = new DismissClickListener(1);
            builder.setNegativeButton(R.string.cancel, dismissClickListener);
            this.restrictDialog = builder.create();
            this.restrictDialog.show();
        }
    }
}
