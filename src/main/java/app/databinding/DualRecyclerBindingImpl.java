/*
 * Leaf binding for the two-list layout. It tracks one dirty flag, which invalidateAll sets to 1,
 * executeBindings clears, and hasPendingBindings tests for nonzero. No view values are set during
 * execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.android.samsung.utilityapp.R;

public final class DualRecyclerBindingImpl extends DualRecyclerBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole of execution here, since nothing is bound to either
            // recycler view, so running it twice has the same effect as running it once.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings sets the flags back to 0.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    public DualRecyclerBindingImpl(DataBindingComponent component, View view, RecyclerView recyclerView, RecyclerView recyclerView2) {
        super(component, view, recyclerView, recyclerView2);
    }

    static {
        // view id -> index of the view in the bound layout
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Maps the tips list id to index 1 and the plugins list id to index 2 in the bound layout.
        sparseIntArray.put(R.id.recycler_tips, 1);
        viewIds.put(R.id.recycler_plugins, 2);
    }
}
