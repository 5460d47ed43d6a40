/*
 * Binds a list of PluginInfo entries to rows of a RecyclerView and wires each row's taps.
 * onCreateViewHolder inflates a row and fills the PluginViewHolder fields; onBindViewHolder sets
 * the title, icon and description, shows the action icon by plugin state, shows the installed
 * badge for packages in installedPackages, and attaches item, long-press and action-icon listeners
 * that capture the row's position. Those listeners read and change the adapter's shared fields
 * plugins, installedPackages and popupMenu, and call back into the fragment. logPluginEvent logs
 * an event for a package through AppLog.eventLogger, running it on the main thread directly or
 * posting it there.
 */
package app.utility.home;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.analytics.EventLogger;
import app.analytics.MainThread;
import app.analytics.tasks.EventLabelLogTask;
import app.info.PluginInfo;
import app.prefs.ListSorter;
import app.shortcut.PluginConstants;
import app.shortcut.UtilityHelper;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

public final class PluginAdapter extends RecyclerView.Adapter {
    /**
     * The popup most recently opened by a long press; the long-press listener dismisses it before
     * showing a new one, so this adapter keeps at most one open.
     */
    public PopupMenu popupMenu;
    public final ContextWrapper context;
    /**
     * Row data indexed by adapter position; UtilityResultCallback swaps in a new list and then
     * calls notifyDataSetChanged.
     */
    public ArrayList<PluginInfo> plugins;
    public final UtilityHomeFragment fragment;
    /**
     * Package names for which the installed badge shows; loaded from ListSorter here and on each
     * list swap, shrunk by a row tap and saved back.
     */
    public ArrayList<String> installedPackages;

    public PluginAdapter(ContextWrapper context, ArrayList<PluginInfo> plugins,
                         UtilityHomeFragment fragment) {
        this.context = context;
        this.plugins = plugins;
        this.fragment = fragment;
        this.installedPackages = ListSorter.loadInstalledPackages(context);
    }

    @Override
    public final int getItemCount() {
        int size = plugins.size();
        return size;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PluginViewHolder pluginViewHolder = (PluginViewHolder) holder;
        PluginInfo plugin = plugins.get(position);
        AppLog.d("GalaxyLabs", "onBindViewHolder size of mPlugins = " + plugins.size());
        pluginViewHolder.titleView.setText(plugins.get(position).appName);

        // Only the last row hides its divider: with three plugins, position 2 gets GONE and
        // positions 0 and 1 get VISIBLE.
        if (position == plugins.size() - 1) {
            pluginViewHolder.divider.setVisibility(View.GONE);
        } else {
            pluginViewHolder.divider.setVisibility(View.VISIBLE);
        }

        PluginInfo plugin2 = plugins.get(position);
        boolean isEmptyPlugins = plugins == null || plugins.isEmpty();
        ImageView imageViewDetail =
                (ImageView) pluginViewHolder.actionIcon;
        if (isEmptyPlugins) {
            if (plugins != null) {
                AppLog.d("GalaxyLabs", " onBindViewHolder size of mPluginStates =  " + plugins.size());
            } else {
                AppLog.d("GalaxyLabs", " onBindViewHolder mPluginStates is Null ");
            }
        } else {
            int pluginState = plugin2.state;
            // State 0 shows the download icon and state 4 the refresh icon; any other state, such
            // as 2, hides the icon.
            if (pluginState != 0 && pluginState != 4) {
                imageViewDetail.setVisibility(View.GONE);
            } else {
                if (pluginState == 0) {
                    imageViewDetail.setImageResource(R.drawable.ic_button_download);
                } else {
                    imageViewDetail.setImageResource(R.drawable.ic_button_refresh);
                }
                imageViewDetail.setVisibility(View.VISIBLE);
            }
        }
        plugin2 = plugins.get(position);
        boolean hasPlugins = (plugins == null || plugins.isEmpty()) ? false : true;
        Context context = this.context;
        // State 2 enables the package's shortcut on every bind of that row, not only once.
        if (hasPlugins && plugin2.state == 2) {
            UtilityHelper.enableShortcut(context, plugins.get(position).packageName);
        }

        String packageName = plugin.packageName;
        Integer icon = (Integer) PluginConstants.iconResIds.get(packageName);
        Integer descriptionId = (Integer) PluginConstants.descriptionResIds.get(packageName);
        // The icon and description are set only when both maps have the package; otherwise the
        // recycled views keep what an earlier bind put there.
        if (icon != null && descriptionId != null) {
            pluginViewHolder.icon.setImageResource(icon.intValue());
            CharSequence description = context.getText(descriptionId.intValue());
            pluginViewHolder.descriptionView.setText(description);
        }

        // The badge is shown when the plugin's package is in installedPackages.
        boolean isInstalled = installedPackages.contains(plugin.packageName);

        TextView textView = pluginViewHolder.installedBadge;
        if (isInstalled) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        // Each listener captures position at bind time; notifyItemChanged or notifyDataSetChanged
        // rebinds the row and replaces them.
        pluginViewHolder.itemView.setOnClickListener(
                new PluginRemoveClickListener(position, plugin, this));

        View.OnLongClickListener longClickListener =
                new PluginLongClickListener(this, pluginViewHolder, position, plugin);
        pluginViewHolder.itemView.setOnLongClickListener(longClickListener);

        imageViewDetail.setOnClickListener(new PluginDetailsClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the child lookups
        // happen once here instead of on every bind.
        PluginViewHolder viewHolder = new PluginViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.template_utility_content, parent, false));
        viewHolder.divider = (View) viewHolder.itemView.findViewById(R.id.divider);
        viewHolder.icon = (ImageView) viewHolder.itemView.findViewById(R.id.icon);
        viewHolder.titleView = (TextView) viewHolder.itemView.findViewById(R.id.title);
        viewHolder.descriptionView = (TextView) viewHolder.itemView.findViewById(R.id.description);
        viewHolder.installedBadge = (TextView) viewHolder.itemView.findViewById(R.id.installed_badge);
        viewHolder.actionIcon = (ImageView) viewHolder.itemView.findViewById(R.id.action_icon);
        return viewHolder;
    }

    public final void logPluginEvent(String packageName, int eventResId) {
        HashMap indexMap = PluginConstants.pluginIndexes;
        // Packages without an entry in pluginIndexes log nothing; the label sent is that index as
        // text, so an index of 3 becomes "3".
        if (indexMap.containsKey(packageName)) {
            String logTag = context.getString(R.string.google_ply_default_category);
            String logEvent = context.getString(eventResId);
            try {
                Integer index = (Integer) indexMap.get(packageName);
                // A null value under the key throws here and is caught below, so it ends as a
                // warning rather than a crash.
                Objects.requireNonNull(index);
                String logLabel = index.toString();
                EventLogger logger = AppLog.eventLogger;
                boolean allowLogging = true;
                CharSequence[] logParts = {logTag, logEvent};

                // Category and event must both be non-empty, or nothing is logged.
                for (int i = 0; i < 2; i++) {
                    if (TextUtils.isEmpty(logParts[i])) {
                        allowLogging = false;
                        break;
                    }
                }

                if (allowLogging) {
                    EventLabelLogTask logTask = new EventLabelLogTask(logger, logTag, logEvent, logLabel, 1);
                    // Compares the main thread's id with the caller's: on the main thread the task
                    // runs inline, elsewhere it is posted to the main handler.
                    if (MainThread.thread.getThreadId() == Process.myTid()) {
                        logTask.run();
                    } else {
                        Handler logHandler = MainThread.handler;
                        logHandler.post(logTask);
                    }
                }
            } catch (Exception e) {
                AppLog.w("GalaxyLabs", "sendEventLog: " + e.getMessage());
            }
        }
    }
}
