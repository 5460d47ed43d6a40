/*
 * Handles a tap on a plugin row: the fragment installs or launches it, an open event is logged,
 * and the package is dropped from installedPackages so the badge hides. Removal comes before
 * notifyItemChanged so the rebind sees it, and the shortened list is then saved.
 */
package app.utility.home;

import android.view.View;

import app.info.PluginInfo;
import app.prefs.ListSorter;

import com.android.samsung.utilityapp.R;

public final class PluginRemoveClickListener implements View.OnClickListener {
    public final PluginAdapter adapter;
    public final int i;
    public final PluginInfo plugin;

    public PluginRemoveClickListener(int i, PluginInfo plugin, PluginAdapter adapter) {
        this.adapter = adapter;
        this.i = i;
        this.plugin = plugin;
    }

    @Override
    public final void onClick(View view) {
        adapter.fragment.handlePluginAction(i);
        adapter.logPluginEvent(adapter.plugins.get(i).packageName, R.string.open);
        adapter.installedPackages.remove(plugin.packageName);
        adapter.notifyItemChanged(i);
        ListSorter.saveInstalledPackages(adapter.context, adapter.installedPackages);
    }
}
