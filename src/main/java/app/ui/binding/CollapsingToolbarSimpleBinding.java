package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.samsung.android.utilityapp.common.R;

/**
 * Has no included layouts, so its dirty state is only its own mDirtyFlags.
 */
public final class CollapsingToolbarSimpleBinding extends CollapsingToolbarBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        // Indexes run from 1 to 4. Ids R.id.app_collapsing_toolbar and
        // R.id.permission_fragment_container also appear in other classes' maps, and each class
        // keeps its own map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361887, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.app_collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.permission_fragment_container, 4);
    }

    public CollapsingToolbarSimpleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            CollapsingToolbarLayout collapsingToolbar, Toolbar toolbar) {
        super(bindingComponent, root, collapsingToolbar, toolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Set by assignment, so the only nonzero value is 0x1. hasPendingBindings reports true until executeBindings
                // clears it.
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
