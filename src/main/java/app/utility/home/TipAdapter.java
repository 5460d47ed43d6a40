/*
 * Binds tips to rows of the tip_item layout, showing only the first two. Each row is wired to
 * ClickHandler, so a tap removes its tip, reports the tip's package to the listener fragment and
 * refreshes the list. App labels come from the host's PackageManager through getAppLabel.
 */
package app.utility.home;

import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.samsung.utilityapp.R;

import app.info.TipInfo;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class TipAdapter extends RecyclerView.Adapter {
    /**
     * Gets handlePackageAdded with the tip's package whenever a tip is dismissed.
     */
    public UtilityHomeFragment listener;
    /**
     * Supplies the PackageManager and the description strings.
     */
    public ContextWrapper host;
    /**
     * Holds TipInfo entries, which the click handlers remove directly.
     */
    public ArrayList items;

    // Returns the app label of the package, or an empty string if it is not installed.
    public static String getAppLabel(TipAdapter tipAdapter, String str) {
        String charSequence = "";
        try {
            PackageManager packageManager = tipAdapter.host.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return charSequence;
        }
    }

    // At most two tips are shown.
    @Override
    public final int getItemCount() {
        // Example: with five tips the count is 2, so only positions 0 and 1 are bound; after one
        // is removed, notifyDataSetChanged brings the third tip into view.
        return Math.min(this.items.size(), 2);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String str;
        TipViewHolder tipViewHolder = (TipViewHolder) viewHolder;
        TipInfo tipInfo = (TipInfo) this.items.get(i);
        String str2 = "";
        // A tip without a title falls back to the app label, which is empty for a package that is
        // not installed.
        String title = TextUtils.isEmpty(tipInfo.title) ? getAppLabel(tipViewHolder.adapter, tipInfo.packageName) : tipInfo.title ;
        tipViewHolder.titleView.setText(title);
        String tipId = tipInfo.id;
        // The limit and storage tips put the app label into their format strings, the update tip
        // uses a fixed string, and any other id gets an empty description.
        if ("com.android.samsung.icebox.TIP_ID_FD_LIMIT".equals(tipId)) {
            str = String.format(tipViewHolder.adapter.host.getString(R.string.t_fd_limit_desc), getAppLabel(tipViewHolder.adapter, tipInfo.packageName));
        } else {
            if ("com.android.samsung.icebox.TIP_ID_STORAGE_EXHAUSTED".equals(tipId)) {
                String str4 = tipInfo.packageName;

               str = String.format( tipViewHolder.adapter.host.getString(R.string.t_storage_exhausted_desc),getAppLabel(tipViewHolder.adapter, str4));
            } else {
                str = "com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID".equals(tipId) ? tipViewHolder.adapter.host.getString(R.string.t_fota_update_desc) : str2;
            }
        }
        tipViewHolder.descriptionView.setText(str);
            // The icon goes through case 1 with the holder and the row through case 0 with the
            // adapter; both dismiss the same tip.
            final ClickHandler iconClick = new ClickHandler(tipViewHolder, 1, tipInfo);
        tipViewHolder.iconView.setOnClickListener(iconClick);
        final ClickHandler itemClick = new ClickHandler(this, 0, tipInfo);
        tipViewHolder.itemView.setOnClickListener(itemClick);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tip_item,viewGroup, false);
        return new TipViewHolder(this, rootView);
    }
}
