package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SeslLinearLayoutCompat;

import com.samsung.android.utilityapp.common.R;

/**
 * Has no includes, so invalidateAll, hasPendingBindings and executeBindings touch only its own bits.
 */
public final class LinearLayoutSettingsBinding extends LinearLayoutBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        sViewsWithIds = new SparseIntArray();
        // Framework ids from android.R.id and app ids share one map. The framework ids take
        // indexes 1, 3 and 4.
        sViewsWithIds.put(android.R.id.widget_frame, 1);
        sViewsWithIds.put(R.id.settings_icon, 2);
        sViewsWithIds.put(android.R.id.title, 3);
        sViewsWithIds.put(android.R.id.summary, 4);
        sViewsWithIds.put(R.id.settings_radio, 5);
        sViewsWithIds.put(R.id.settings_divider, 6);
        // Indexes run from 1 to 7. A repeated id would keep only its last index.
        sViewsWithIds.put(R.id.settings_text_container, 7);
    }

    public LinearLayoutSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, View dividerView,
            SeslLinearLayoutCompat linearContainer) {
        super(bindingComponent, root, dividerView, linearContainer);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment, so 0x1 is the only nonzero value. hasPendingBindings reports it until executeBindings clears it.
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
