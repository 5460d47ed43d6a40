/*
 * Leaf binding for the collapsing toolbar layout with no nested bindings, so its three methods act
 * on its own dirty flag alone. invalidateAll sets the flag and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.android.samsung.utilityapp.R;

public final class CollapsingToolbarBindingImpl extends CollapsingToolbarBinding {
    public static final SparseIntArray viewIds;
    /**
     * Read and written only inside synchronized blocks on this object.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
            // Only the value 1 is used here, so hasPendingBindings stays true from this point until executeBindings sets the
            // flags back to 0.
            this.dirtyFlags = 1L;
        }
        // Runs after the flag is set and the lock is released, so the lock is not held during the
        // rebind request.
        requestRebind();
    }

    public CollapsingToolbarBindingImpl(DataBindingComponent component, View view, Button button, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar) {
        super(component, view, button, collapsingToolbarLayout, toolbar);
    }

    static {
        // view id -> index of the view in the bound layout
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // This entry is keyed by a numeric literal rather than an R.id constant. It maps to index
        // 1, ahead of the three named ids at 2 to 4.
        sparseIntArray.put(2131361882, 1);
        viewIds.put(R.id.collapsing_toolbar, 2);
        viewIds.put(R.id.app_collapsing_toolbar, 3);
        viewIds.put(R.id.button_test_tip, 4);
    }
}
