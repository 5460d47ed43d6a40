/*
 * Concrete TwoButtonBinding that maps five view ids to binding indexes 1 through 5 and runs a
 * single-flag dirty cycle. invalidateAll sets the flag and requests a rebind, hasPendingBindings
 * reports whether the flag is nonzero, and executeBindings resets it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.utilityapp.common.R;

/**
 * Has no included layouts, so invalidateAll, hasPendingBindings and executeBindings touch only this binding's own bits.
 */
public final class TwoButtonFooterBinding extends TwoButtonBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by synchronized(this) in each method, and nonzero means a rebind is pending.
     */
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        // A SparseIntArray put replaces the value for a key that is already present, so each id
        // keeps only its last index; here the indexes run without gaps from 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notice_message, 1);
        sViewsWithIds.put(R.id.permission_fragment_container, 2);
        sViewsWithIds.put(2131361925, 3);
        sViewsWithIds.put(R.id.notice_cancel_button, 4);
        sViewsWithIds.put(R.id.notice_ok_button, 5);
    }

    public TwoButtonFooterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Button leftButton,
            Button rightButton, TextView messageText) {
        super(bindingComponent, root, leftButton, rightButton, messageText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, so 0x1 is the only nonzero value this field ever holds.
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
            // Clearing the flag is the whole binding step, and no view field is written.
            mDirtyFlags = 0;
        }
    }
}
