/*
 * Handles taps on a row's action icon using the position captured at bind time: state 0 logs a
 * download event and calls UtilityHelper.openAppStore for the package, state 4 passes the position
 * to the fragment's handlePluginAction, and any other state does nothing.
 */
package app.utility.home;

import android.view.View;

import app.shortcut.UtilityHelper;

import com.android.samsung.utilityapp.R;

public final class PluginDetailsClickListener implements View.OnClickListener {
    public final PluginAdapter adapter;
    public final int i;

    public PluginDetailsClickListener(PluginAdapter adapter, int i) {
        this.adapter = adapter;
        this.i = i;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.plugins.get(i).state == 0) {
            String packageName = adapter.plugins.get(i).packageName;
            adapter.logPluginEvent(packageName, R.string.download);
            UtilityHelper.openAppStore(adapter.context, packageName);
        } else if (adapter.plugins.get(i).state == 4) {
            adapter.fragment.handlePluginAction(i);
        }
    }
}
