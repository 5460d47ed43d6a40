/*
 * Routes results from the home fragment's observers, permission launcher and fragment-result
 * listener back into UtilityHomeFragment. Type 2 swaps the adapter's list and installed set on the
 * UI thread and logs each plugin's state; type 3 builds or hides the tips list; other types call
 * showAppBoosterDialog. The permission result records a flag before running the agent check, and
 * the fragment result may show a boost install dialog.
 */
package app.utility.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.EventLogger;
import app.analytics.MainThread;
import app.analytics.tasks.EventLogTask;
import app.dialog.BoostDialogClickListener;
import app.info.PluginInfo;
import app.prefs.ListSorter;
import app.shortcut.PluginConstants;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.R;

import java.util.ArrayList;

/**
 * One class serves several call sites. The type given at construction picks the branch that
 * onChanged runs, onActivityResult handles the permission-request result and onFragmentResult the
 * activity's boost-notification result.
 */
public final class UtilityResultCallback implements ActivityResultCallback, Observer, FragmentResultListener {

    /**
     * Fixed per call site: 0 for the fragment result, 1 for the permission, 2 to 4 for view-model
     * observers; onChanged has branches only for 2 and 3, so 4 or any other value takes the
     * default.
     */
    public final int type;
    public final UtilityHomeFragment fragment;

    public UtilityResultCallback(UtilityHomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object result) {
        switch (type) {
            case 2: {
                UtilityHomeFragment fragment = this.fragment;
                ArrayList plugins = fragment.viewModel.getPlugins();
                AppLog.d("GalaxyLabs", "Number of plugin files: " + plugins.size());
                // If getActivity() returns null, neither the list update nor the per-plugin event logging
                // runs.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    // The list swap, installed-set reload and full rebind run on the UI thread;
                    // notifyDataSetChanged rebinds every row, which also recreates their
                    // listeners.
                    activity.runOnUiThread(() -> {
                        PluginAdapter pluginAdapter = fragment.pluginAdapter;
                        pluginAdapter.plugins = plugins;
                        pluginAdapter.installedPackages = ListSorter.loadInstalledPackages(pluginAdapter.context);
                        pluginAdapter.notifyDataSetChanged();
                    });
                    // Log the state of every plugin as an event
                    for (int i = 0; i < plugins.size(); i++) {
                        String[] eventParts = new String[2];
                        // Every plugin package needs an entry in labelResIds, because a missing one
                        // makes intValue() throw on the null Integer.
                        String pluginName = eventParts[0] = fragment.hostContext.getString(
                                ((Integer) PluginConstants.labelResIds.get(((PluginInfo) plugins.get(i)).packageName))
                                        .intValue());
                        // The state is logged as decimal text, so state 4 becomes "4"; this part
                        // is never empty, leaving only the label able to block the event.
                        String pluginState = eventParts[1] = String.valueOf(((PluginInfo) plugins.get(i)).state);
                        EventLogger logger = AppLog.eventLogger;
                        boolean allPresent = true;
                        // Unlike logPluginEvent this check does not break early, with the same
                        // outcome.
                        for (int j = 0; j < 2; j++) {
                            if (TextUtils.isEmpty(eventParts[j])) {
                                allPresent = false;
                            }
                        }
                        if (allPresent) {
                            EventLogTask logTask = new EventLogTask(logger, pluginName, pluginState, 3);
                            // Same main-thread test as PluginAdapter.logPluginEvent: run inline on
                            // the main thread, otherwise post to the main handler.
                            if (MainThread.thread.getThreadId() == Process.myTid()) {
                                logTask.run();
                            } else {
                                MainThread.handler.post(logTask);
                            }
                        }
                    }
                }
                break;
            }

            case 3: {
                UtilityHomeFragment fragment = this.fragment;
                ArrayList tips = (ArrayList) result;
                // A null or empty result hides the tips list without clearing its adapter.
                if (tips != null && !tips.isEmpty()) {
                    AppLog.i("GalaxyLabs", "Tips size = " + tips.size());
                    ContextWrapper hostContext = fragment.hostContext;
                    // A fresh TipAdapter and layout manager are set on every non-empty emission,
                    // with the fragment as listener.
                    TipAdapter tipsAdapter = new TipAdapter();
                    tipsAdapter.host = hostContext;
                    tipsAdapter.items = tips;
                    tipsAdapter.listener = fragment;
                    LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
                    fragment.binding.secondList.setLayoutManager(layoutManager);
                    fragment.binding.secondList.setAdapter(tipsAdapter);
                    fragment.binding.secondList.setVisibility(View.VISIBLE);
                } else {
                    AppLog.i("GalaxyLabs", "Tips is null or empty");
                    fragment.binding.secondList.setVisibility(View.GONE);
                }
                break;
            }

            default: {
                // The result must be a String here, or the cast throws.
                fragment.showAppBoosterDialog((String) result);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        UtilityHomeFragment fragment = this.fragment;
        // This flag is set before the agent check, so onResume() never launches the permission request
        // again.
        ListSorter.setBooleanFlag(fragment.hostContext, "key_check_requested_utility_permission");
        fragment.checkUtilityAgent();
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        showBoostDialog(result);
    }

    public void showBoostDialog(Bundle extras) {
        Fragment fragment = this.fragment;
        // Only an action_from of "boosting_notification" shows the dialog; a missing key or any
        // other value does nothing. The title formats a fixed app name into the resource string,
        // the positive button goes to BoostDialogClickListener and cancel only dismisses.
        String actionFrom = extras.getString("action_from");
        if (actionFrom != null && actionFrom.equals("boosting_notification")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(String.format(fragment.requireContext().getString(R.string.boost_dialog_title), "Galaxy App Booster"))
                    .setPositiveButton(R.string.boost_dialog_install, new BoostDialogClickListener(1, fragment))
                    .setNegativeButton(R.string.cancel, new DismissClickListener(0));
            builder.create().show();
        }
    }
}
