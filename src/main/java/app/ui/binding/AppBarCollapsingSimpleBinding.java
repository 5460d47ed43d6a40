package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.samsung.android.utilityapp.common.R;

/**
 * Has no includes of its own, so the invalidateAll and hasPendingBindings calls forwarded by the outer bindings stop here.
 */
public final class AppBarCollapsingSimpleBinding extends AppBarCollapsingBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        // Only index 1 is mapped, to a single id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 1);
    }

    public AppBarCollapsingSimpleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar) {
        super(bindingComponent, root, appBar, collapsingToolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment leaves 0x1 as the only nonzero value. hasPendingBindings stays true until executeBindings resets
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
