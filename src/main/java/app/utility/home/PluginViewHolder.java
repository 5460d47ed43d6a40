package app.utility.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a row's child views. The constructor leaves them null, and PluginAdapter.onCreateViewHolder fills them
 * right after inflation.
 */
public final class PluginViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView actionIcon;
    public TextView installedBadge;
    public TextView titleView;
    public TextView descriptionView;
    public View divider;

    public PluginViewHolder(View view) {
        super(view);
    }
}
