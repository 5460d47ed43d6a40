package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

/**
 * Has no includes, so the k0 and j0 calls arriving from the outer bindings end here.
 */
public final class FloatingToolbarSimpleBinding extends FloatingToolbarBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        // A single id is mapped, at index 1. The Collapsing toolbar class maps the same id in its
        // own map.
        sViewsWithIds.put(2131362424, 1);
    }

    public FloatingToolbarSimpleBinding(androidx.databinding.b_2 bindingComponent, View root,
            FloatingToolbarLayout floatingToolbar, Toolbar toolbar) {
        super(bindingComponent, root, floatingToolbar, toolbar);
    }

    @Override
    public final void k0() {
        synchronized(this) {
                // Assignment makes 0x1 the only nonzero value. j0 is true until g0 clears it.
                mDirtyFlags = 0x1L;
        }
        n0();
    }

    @Override
    public final boolean j0() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void g0() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
