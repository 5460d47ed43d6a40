/*
 * Concrete FloatingBottomBinding that maps one view id, bottom_button, to index 1 and keeps a
 * single dirty flag with no includes. invalidateAll sets the flag and requests a rebind,
 * hasPendingBindings reads the flag, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;

import com.samsung.android.utilityapp.common.R;

public final class FloatingBottomAltBinding extends FloatingBottomBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Accessed only under synchronized(this); requestRebind runs after the lock is released.
     */
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_button, 1);
    }

    public FloatingBottomAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            FloatingBottomLayout floatingBottom) {
        super(bindingComponent, root, floatingBottom);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment, so 0x1 is the only nonzero value. hasPendingBindings reports it until executeBindings.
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

    /**
     * Clearing the flag is the whole binding step, and no view field is written here.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
