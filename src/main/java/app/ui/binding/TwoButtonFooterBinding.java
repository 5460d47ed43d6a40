package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Has no included layouts, so k0, j0 and g0 touch only this binding's own bits.
 */
public final class TwoButtonFooterBinding extends TwoButtonBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        // Indexes run from 1 to 5, and 0 is not mapped. A repeated id would keep only its last
        // index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362416, 1);
        sViewsWithIds.put(2131361957, 2);
        sViewsWithIds.put(2131361925, 3);
        sViewsWithIds.put(2131361927, 4);
        sViewsWithIds.put(2131361960, 5);
    }

    public TwoButtonFooterBinding(androidx.databinding.b_2 bindingComponent, View root, Button leftButton,
            Button rightButton, TextView messageText) {
        super(bindingComponent, root, leftButton, rightButton, messageText);
    }

    @Override
    public final void k0() {
        synchronized(this) {
                // Only bit 0x1 is ever set, and the assignment replaces rather than combines.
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
