package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

import com.samsung.android.utilityapp.common.R;

/**
 * Has no includes, so the invalidateAll and hasPendingBindings calls arriving from the outer bindings end here.
 */
public final class FloatingToolbarSimpleBinding extends FloatingToolbarBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        // A single id is mapped, at index 1. The Collapsing toolbar class maps the same id in its
        // own map.
        sViewsWithIds.put(R.id.app_collapsing_toolbar, 1);
    }

    public FloatingToolbarSimpleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            FloatingToolbarLayout floatingToolbar, Toolbar toolbar) {
        super(bindingComponent, root, floatingToolbar, toolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment makes 0x1 the only nonzero value. hasPendingBindings is true until executeBindings clears it.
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
