package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.b_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class AppBarLayoutBindingImpl extends AppBarLayoutBinding {
    public static final SparseIntArray viewIds;
    /**
     * All reads and writes of dirtyFlags go through this object's monitor, so g0, j0 and k0 see
     * each other's writes.
     */
    public long dirtyFlags;

    @Override
    public final void g0() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j0() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void k0() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        n0();
    }

    public AppBarLayoutBindingImpl(b_2 component, View view, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout) {
        super(component, view, appBarLayout, collapsingToolbarLayout);
    }

    static {
        // view id -> index of the view in the bound layout
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Only one view id is mapped here, at index 1.
        sparseIntArray.put(2131361952, 1);
    }
}
