/*
 * Builds and shows the per-row popup menu on a long press. It dismisses the adapter's previous
 * popup, creates a new one anchored to the row title and stores it in the adapter, then shows
 * either the install item alone or the feedback, uninstall and add-to-home items, depending on
 * whether the package is installed right now. Menu choices go to a PluginMenuItemClickListener
 * carrying the same position and PluginInfo.
 */
package app.utility.home;

import android.view.View;
import android.widget.PopupMenu;

import app.info.PluginInfo;
import app.shortcut.PluginInstaller;

import com.android.samsung.utilityapp.R;

public final class PluginLongClickListener implements View.OnLongClickListener {
    public final PluginAdapter adapter;
    public final PluginViewHolder holder;
    public final int i;
    public final PluginInfo plugin;

    public PluginLongClickListener(PluginAdapter adapter, PluginViewHolder holder, int i,
                                   PluginInfo plugin) {
        this.adapter = adapter;
        this.holder = holder;
        this.i = i;
        this.plugin = plugin;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (adapter.popupMenu != null) {
            adapter.popupMenu.dismiss();
        }
        PopupMenu popUpMenu =
                new PopupMenu(adapter.context, holder.titleView);
        adapter.popupMenu = popUpMenu;
        popUpMenu.getMenuInflater().inflate(R.menu.popup_menu_plugin, adapter.popupMenu.getMenu());
        // Checked at press time through the package manager, not taken from the row's badge or
        // state, so the menu follows the actual install status.
        if (PluginInstaller.isPackageInstalled(adapter.plugins.get(i).packageName,
                adapter.context.getPackageManager())) {
            adapter.popupMenu.getMenu().findItem(R.id.popup_install).setVisible(false);
            adapter.popupMenu.getMenu().findItem(R.id.popup_feedback).setVisible(true);
            adapter.popupMenu.getMenu().findItem(R.id.popup_uninstall).setVisible(true);
            adapter.popupMenu.getMenu().findItem(R.id.popup_add_to_home).setVisible(true);
        } else {
            adapter.popupMenu.getMenu().findItem(R.id.popup_install).setVisible(true);
            adapter.popupMenu.getMenu().findItem(R.id.popup_feedback).setVisible(false);
            adapter.popupMenu.getMenu().findItem(R.id.popup_uninstall).setVisible(false);
            adapter.popupMenu.getMenu().findItem(R.id.popup_add_to_home).setVisible(false);
        }
        popUpMenu = adapter.popupMenu;
        popUpMenu.setOnMenuItemClickListener(
                new PluginMenuItemClickListener(i,
                        plugin,
                        adapter));
        adapter.popupMenu.show();
        // Returning true consumes the long press, so the row's ordinary click listener does not
        // also fire.
        return true;
    }

}
