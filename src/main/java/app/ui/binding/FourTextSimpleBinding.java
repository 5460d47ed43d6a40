/*
 * Concrete FourTextBinding that maps four view ids to binding indexes and keeps one dirty flag
 * with no includes. invalidateAll sets the flag and requests a rebind, hasPendingBindings reads
 * it, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.utilityapp.common.R;

public final class FourTextSimpleBinding extends FourTextBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    // View ids with their binding indexes
    static {
        // Indexes start at 1 and rise by one for each id, because no include indexes come first,
        // unlike the app bar bindings where view ids start at 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.optional_permissions_title, 1);
        sViewsWithIds.put(R.id.storage_permission_text, 2);
        sViewsWithIds.put(R.id.required_permissions_title, 3);
        sViewsWithIds.put(R.id.usage_permission_text, 4);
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
        // Only this binding's flag is checked, because there are no included bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Resetting to zero is the whole step, so hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
