package app.utility.home;

import android.view.View;

import app.info.TipInfo;

// Shared click listener; the type selects which target and data the click works on.
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public ClickHandler(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(final View view) {
            // target and data must match the types each case casts to: 0 takes the tip adapter and 1
            // the tip's view holder, both with the tip.
            switch (type) {
                case  0:
                final TipAdapter tipAdapter = (TipAdapter) target;
                final TipInfo tipInfo = (TipInfo) data;
                // Case 0 notifies the listener before removing the tip. Case 1 removes the tip
                // first. Both then refresh the adapter.
                tipAdapter.listener.handlePackageAdded(tipInfo.packageName);
                tipAdapter.items.remove(tipInfo);
                tipAdapter.notifyDataSetChanged();
                break;
                case  1:
                final TipViewHolder tipViewHolder = (TipViewHolder) target;
                final TipInfo tipInfo1 = (TipInfo) data;
                tipViewHolder.adapter.items.remove(tipInfo1);
                tipViewHolder.adapter.listener.handlePackageAdded(tipInfo1.packageName);
                tipViewHolder.adapter.notifyDataSetChanged();
                break;
            }
    }
}
