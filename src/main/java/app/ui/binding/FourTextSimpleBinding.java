package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Has no includes, so dirty state lives only in this binding's mDirtyFlags.
 */
public final class FourTextSimpleBinding extends FourTextBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        // Indexes run from 1 to 4, one per id. A repeated id would keep only its last index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362259, 1);
        sViewsWithIds.put(2131362363, 2);
        sViewsWithIds.put(2131362344, 3);
        sViewsWithIds.put(2131362455, 4);
    }

    public FourTextSimpleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView firstText,
            TextView secondText, TextView thirdText, TextView fourthText) {
        super(bindingComponent, root, firstText, secondText, thirdText, fourthText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment sets 0x1 as the only nonzero value. hasPendingBindings reports it until executeBindings clears it.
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
