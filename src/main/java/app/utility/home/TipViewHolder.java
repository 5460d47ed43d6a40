/*
 * Holds one tip row's title, description and dismiss icon views along with the owning adapter,
 * which ClickHandler reaches through adapter to remove the tip.
 */
package app.utility.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.samsung.utilityapp.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TipViewHolder extends RecyclerView.ViewHolder {
    public final TipAdapter adapter;
     public final ImageView iconView;
     public final TextView descriptionView;
     public final TextView titleView;

    public TipViewHolder(TipAdapter tipAdapter, View view) {
        super(view);
        adapter = tipAdapter;
        titleView = (TextView) view.findViewById(R.id.tipTitle);
        descriptionView = (TextView) view.findViewById(R.id.tipDescription);
        // The icon is the view with id negBtn, which TipAdapter wires to the dismiss handler.
        iconView = (ImageView) view.findViewById(R.id.negBtn);
    }
}
