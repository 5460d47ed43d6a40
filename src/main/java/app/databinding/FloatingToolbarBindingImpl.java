package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

import com.android.samsung.utilityapp.R;

public final class FloatingToolbarBindingImpl extends FloatingToolbarBinding {
    public static final SparseIntArray viewIds;
    /**
     * dirtyFlags is only touched inside synchronized blocks on this object, so executeBindings, hasPendingBindings and invalidateAll stay
     * consistent across threads.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    public FloatingToolbarBindingImpl(DataBindingComponent component, View view, FloatingToolbarLayout floatingToolbarLayout, Toolbar toolbar) {
        super(component, view, floatingToolbarLayout, toolbar);
    }

    static {
        // view id -> index of the view in the bound layout
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // The same view id also appears at index 3 in the collapsing toolbar's map. The two maps
        // are separate, so there is no clash.
        sparseIntArray.put(R.id.app_collapsing_toolbar, 1);
    }
}
