/*
 * Binds one RecyclerView row per Plugin, with name, icon, description, news badge and status icon.
 * Two index-aligned lists feed each row: mPlugins gives the row, and mPluginStates, set only by
 * updateData, gives its state, which is used only when isValidPluginStates finds both lists the
 * same non-empty size. Row taps, status-icon taps and long-press menu choices become store links,
 * shortcuts, uninstalls or OnPluginListener calls. The news badge set is read from shared
 * preferences and saved back when a row is opened.
 */
package com.android.samsung.utilityapp.app.presentation.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.data.model.Plugin;
import com.android.samsung.utilityapp.app.data.model.PluginState;
import com.android.samsung.utilityapp.common.AppUtils;
import com.android.samsung.utilityapp.common.Constants;
import com.android.samsung.utilityapp.common.PackageUtility;
import com.android.samsung.utilityapp.common.SharePrefUtils;
import com.samsung.android.utilityapp.common.AppLog;
import com.samsung.android.utilityapp.common.di.LoggingDI;

import java.util.ArrayList;

public class ListPluginsAdapter extends RecyclerView.Adapter<ListPluginsAdapter.ViewHolder>
        implements IHomeView.IAppBarEvent {
    private final Context mContext;
    private final OnPluginListener mPluginListener;
    private ArrayList<Plugin> mPlugins;
    /**
     * Parallel to mPlugins by index; stays null until the first updateData call.
     */
    private ArrayList<PluginState> mPluginStates;
    /**
     * Package names whose rows show the news badge, kept under the same shared-preference key it
     * is saved to.
     */
    private ArrayList<String> mNewsInnerApps;
    /**
     * At most one popup exists; each long press replaces it.
     */
    private PopupMenu mPopup;

    /**
     * No states are supplied here, so until updateData runs, binding leaves the status icon
     * untouched.
     */
    ListPluginsAdapter(Context context, ArrayList<Plugin> listPlugins,
                       OnPluginListener pluginListener) {
        mContext = context;
        mPlugins = listPlugins;
        mPluginListener = pluginListener;
        mNewsInnerApps =
                SharePrefUtils.getSharedPrefStringSetValue(mContext,
                        "utility_preference",
                        "key_inner_app_news");
    }

    @NonNull
    @Override
    public ListPluginsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                            int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_plugin, parent, /* attachToRoot */ false);
        return new ListPluginsAdapter.ViewHolder(view);
    }

    /**
     * Every listener set here captures the bind-time position; updateData and notifyItemChanged
     * rebind the row and refresh them.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Plugin plugin = mPlugins.get(position);
        AppLog.i("GalaxyLabs", "onBindViewHolder size of mPlugins = " + mPlugins.size());
        holder.tvPluginName.setText(mPlugins.get(position).getDisplayName());
        updateItemDivider(holder, position);
        updateStatusViewPlugin(holder, position);

        updateIconAndInfoPlugin(holder, plugin);
        updateIcNews(holder, plugin);
        setUpItemClickListener(holder, plugin, position);
        holder.imgIconStatus.setOnClickListener(v ->
                doActionWhenClickIconStatus(position));
    }

    /**
     * The long-click handler returns true to consume the press, so the plain click does not also
     * fire. The popup is rebuilt for this row before its listener is attached.
     */
    private void setUpItemClickListener(@NonNull ViewHolder holder, Plugin plugin,
                                        int position) {
        holder.itemView.setOnClickListener(v -> doActionWhenClickItemView(position, plugin));

        holder.itemView.setOnLongClickListener(v -> {
            initActionPopup(holder, position);
            mPopup.setOnMenuItemClickListener(item -> {
                doActionWhenMenuItemClick(item, plugin, position);
                return true;
            });
            mPopup.show();
            return true;
        });
    }

    /**
     * Hides the badge when absent from the set, so a recycled row does not keep it.
     */
    private void updateIcNews(@NonNull ViewHolder holder, Plugin plugin) {
        if (mNewsInnerApps.contains(plugin.getPackageName())) {
            holder.icNews.setVisibility(View.VISIBLE);
        } else {
            holder.icNews.setVisibility(View.GONE);
        }
    }

    /**
     * Only the last row hides its divider: with 3 items, position 2 has none.
     */
    private void updateItemDivider(@NonNull ViewHolder holder, int position) {
        if (position == getItemCount() - 1) {
            holder.itemDivider.setVisibility(View.GONE);
        } else {
            holder.itemDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses any open popup before anchoring a new one to the row's name. Installed plugins get
     * uninstall, contact and add-to-home items; others get only install.
     */
    private void initActionPopup(@NonNull ViewHolder holder, int position) {
        if (mPopup != null) {
            mPopup.dismiss();
        }
        mPopup = new PopupMenu(mContext, holder.tvPluginName);
        MenuInflater inflater = mPopup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, mPopup.getMenu());
        if (PackageUtility.isPackageInstalled(mPlugins.get(position).getPackageName(),
                mContext.getPackageManager())) {
            mPopup.getMenu().findItem(R.id.action_install).setVisible(false);
            mPopup.getMenu().findItem(R.id.action_contact_us).setVisible(true);
            mPopup.getMenu().findItem(R.id.action_uninstall).setVisible(true);
            mPopup.getMenu().findItem(R.id.action_add_to_home_screen).setVisible(true);

        } else {
            mPopup.getMenu().findItem(R.id.action_install).setVisible(true);
            mPopup.getMenu().findItem(R.id.action_contact_us).setVisible(false);
            mPopup.getMenu().findItem(R.id.action_uninstall).setVisible(false);
            mPopup.getMenu().findItem(R.id.action_add_to_home_screen).setVisible(false);
        }
    }

    /**
     * Ids other than the four handled items do nothing.
     */
    private void doActionWhenMenuItemClick(MenuItem item, Plugin plugin, int position) {
        switch (item.getItemId()) {
            case R.id.action_uninstall:
                doActionUninstall(position);
                break;
            case R.id.action_install:
                AppLog.i("GalaxyLabs", " action_install");
                mPluginListener.onPluginInstall(position);
                break;
            case R.id.action_contact_us:
                AppUtils.contactUs(mContext, plugin.getDisplayName(), plugin.getPackageName());
                break;
            case R.id.action_add_to_home_screen:
                AppUtils.enableShortcut(mContext, plugin.getPackageName());
                AppUtils.addToHomeScreen(mContext, plugin.getDisplayName(), plugin.getPackageName());
                break;
        }
    }

    /**
     * On success the listener learns the package now has state 0, the not-installed state; a plain
     * failure shows a toast and an aborted one only logs.
     */
    private void doActionUninstall(int position) {
        AppLog.i("GalaxyLabs", " action_uninstall");
        PackageUtility.uninstall(mContext, mPlugins.get(position).getPackageName(),
                new PackageUtility.InstallerCallback() {
                    @Override
                    public void onSuccess(String packageName) {
                        mPluginListener.onPluginStateChange(packageName, 0);
                        Toast.makeText(mContext, R.string.uninstall_successfully,
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(String packageName) {
                        Toast.makeText(mContext, R.string.uninstall_failure, Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onFailureAborted(String packageName) {
                        AppLog.i("GalaxyLabs", " Uninstall failure aborted");
                    }
                });
    }

    /**
     * Notifies the listener first, then logs a launch event for known packages; the package for
     * logging is read from mPluginStates, so this needs the states loaded and aligned. The row's
     * news badge is then cleared: removed from the set, the row rebound, and the set saved.
     */
    private void doActionWhenClickItemView(int position, Plugin plugin) {
        mPluginListener.onPluginClicked(position);
        int idLogging = getEventLogId(mPluginStates.get(position).getPackageName());
        if (idLogging != -1) {
            LoggingDI.getInstance()
                    .insertEventLog(R.string.screen_GalaxyLabs_Page, R.string.event_LaunchApp,
                            idLogging);
        }
        mNewsInnerApps.remove(plugin.getPackageName());
        notifyItemChanged(position);
        SharePrefUtils.putSharedPrefStringSetValue
                (mContext, "utility_preference", "key_inner_app_news",
                        mNewsInnerApps);
    }


    /**
     * Icon and description are set only when both maps hold the package; otherwise the row keeps
     * what the layout or an earlier binding left.
     */
    private void updateIconAndInfoPlugin(@NonNull ViewHolder holder, Plugin plugin) {
        String packageName = plugin.getPackageName();
        Integer drawableId = Constants.PKG_ICON_MAP.get(packageName);
        Integer descriptionId = Constants.PKG_DESCRIPTION_MAP.get(packageName);
        if (drawableId != null && descriptionId != null) {
            holder.imgPluginIcon.setImageResource(drawableId);
            holder.tvPluginInfo.setText(mContext.getText(descriptionId));
        }
    }

    private void updateStatusViewPlugin(@NonNull ViewHolder holder, int position) {
        // The state is read only once the states are valid; both calls below check that first.
        PluginState state = isValidPluginStates() ? mPluginStates.get(position) : null;
        updateStatusViewPlugin(holder, state);
        enableShortcut(state, position);
    }


    /**
     * States 0 and 4 show the icon and all others hide it. With invalid states the icon is left
     * unchanged and only the state list's size, or its absence, is logged.
     */
    private void updateStatusViewPlugin(@NonNull ViewHolder holder, PluginState state) {
        if (isValidPluginStates()) {
            // State 0: not installed, state 4: update available
            if (state.getState() == 0
                    || state.getState() == 4) {
                if (state.getState() == 0) {
                    holder.imgIconStatus.setImageResource(R.drawable.icon_galaxy_store);
                } else {
                    holder.imgIconStatus.setImageResource(R.drawable.ic_update);
                }
                holder.imgIconStatus.setVisibility(View.VISIBLE);
            } else {
                holder.imgIconStatus.setVisibility(View.GONE);
            }
        } else {
            if (mPluginStates != null) {
                AppLog.i("GalaxyLabs", " onBindViewHolder size of mPluginStates =  "
                        + mPluginStates.size());
            } else {
                AppLog.i("GalaxyLabs", " onBindViewHolder mPluginStates is Null ");
            }
        }
    }

    /**
     * State 2 enables the package's shortcut on each bind; the validity check runs first so a null
     * state is never read.
     */
    private void enableShortcut(PluginState pluginState, int position) {
        if (isValidPluginStates() && pluginState.getState() == 2) {
            AppUtils.enableShortcut(mContext, mPlugins.get(position).getPackageName());
        }
    }

    /**
     * Example: 5 plugins with 4 states gives false, as does an empty state list even against an
     * empty plugin list.
     */
    private boolean isValidPluginStates() {
        return mPluginStates != null && !mPluginStates.isEmpty()
                && mPluginStates.size() == mPlugins.size();
    }

    /**
     * The icon is visible only for states 0 and 4: 0 opens the store page, 4 calls onPluginClicked
     * like a row tap but without logging or clearing the badge.
     */
    private void doActionWhenClickIconStatus(int position) {
        switch (mPluginStates.get(position).getState()) {
            case 0:
                showInGalaxyStore(position);
                break;
            case 4:
                mPluginListener.onPluginClicked(position);
                break;
        }
    }

    /**
     * Logs a market-launch event when the package has a logging id, then opens its store link.
     */
    private void showInGalaxyStore(int position) {
        String packageName = mPlugins.get(position).getPackageName();
        int idLogging = getEventLogId(packageName);
        if (idLogging != -1) {
            LoggingDI.getInstance()
                    .insertEventLog(R.string.screen_GalaxyLabs_Page, R.string.event_LaunchMarket,
                            idLogging);
        }
        AppUtils.showGalaxyStoreLink(mContext, packageName);
    }

    @Override
    public void onOffsetChanged() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    /**
     * Maps a fixed set of package names to logging ids 0 through 6; any other package yields -1,
     * which callers treat as do not log. For example the package ending in mediaguardian returns
     * 6.
     */
    private int getEventLogId(String packageName) {
        int idLogging = -1;
        switch (packageName) {
            case "com.android.samsung.batteryusage":
                idLogging = 1;
                break;
            case "com.samsung.android.appbooster":
                idLogging = 3;
                break;
            case "com.samsung.android.thermalguardian":
                idLogging = 4;
                break;
            case "com.samsung.android.mediaguardian":
                idLogging = 6;
                break;
            case "com.samsung.android.memoryguardian":
                idLogging = 5;
                break;
            case "com.samsung.android.statsd":
                idLogging = 2;
                break;
            case "com.android.samsung.icebox":
                idLogging = 0;
                break;
            default:
                break;
        }
        return idLogging;
    }

    /**
     * Row count follows mPlugins alone, so it must be non-null before the first layout.
     */
    @Override
    public int getItemCount() {
        return mPlugins.size();
    }

    /**
     * Replaces both lists by reference and rereads the saved news set, then rebinds every row.
     * States must match the plugins in order and size or no status icon updates.
     */
    void updateData(ArrayList<Plugin> listPlugins, ArrayList<PluginState> pluginStates) {
        mPlugins = listPlugins;
        mPluginStates = pluginStates;
        mNewsInnerApps =
                SharePrefUtils.getSharedPrefStringSetValue(mContext,
                        "utility_preference",
                        "key_inner_app_news");
        notifyDataSetChanged();
    }

    /**
     * Positions passed here index the adapter's current plugin list.
     */
    public interface OnPluginListener {
        void onPluginClicked(int position);

        void onPluginInstall(int position);

        void onPluginStateChange(String packageName, int state);
    }

    /**
     * Looks up each row's child views once at inflation so later bindings reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemDivider;
        ImageView imgPluginIcon;
        TextView tvPluginName;
        TextView tvPluginInfo;
        TextView icNews;
        ImageView imgIconStatus;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemDivider = itemView.findViewById(R.id.divider_line);
            imgPluginIcon = itemView.findViewById(R.id.plugin_icon);
            tvPluginName = itemView.findViewById(R.id.plugin_name);
            tvPluginInfo = itemView.findViewById(R.id.plugin_info);
            icNews = itemView.findViewById(R.id.ic_news);
            imgIconStatus = itemView.findViewById(R.id.ic_app_status);
        }
    }
}
