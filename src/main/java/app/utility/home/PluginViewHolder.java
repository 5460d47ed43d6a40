package app.utility.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.e0_2;

/**
 * Holds a row's child views. The constructor leaves them null, and PluginAdapter.e fills them
 * right after inflation.
 */
public final class PluginViewHolder extends e0_2 {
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
