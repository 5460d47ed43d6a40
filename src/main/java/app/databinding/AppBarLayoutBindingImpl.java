package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.android.samsung.utilityapp.R;

public final class AppBarLayoutBindingImpl extends AppBarLayoutBinding {
    public static final SparseIntArray viewIds;
    /**
     * All reads and writes of dirtyFlags go through this object's monitor, so executeBindings, hasPendingBindings and invalidateAll see
     * each other's writes.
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

    public AppBarLayoutBindingImpl(DataBindingComponent component, View view, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout) {
        super(component, view, appBarLayout, collapsingToolbarLayout);
    }

    static {
        // view id -> index of the view in the bound layout
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Only one view id is mapped here, at index 1.
        sparseIntArray.put(R.id.collapsing_toolbar_layout, 1);
    }
}
