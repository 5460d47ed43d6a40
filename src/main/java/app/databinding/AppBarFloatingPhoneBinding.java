package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.b_2;

import T0.m_2;

public final class AppBarFloatingPhoneBinding extends AppBarFloatingBinding {
    public static final m_2 includes;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void g0() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        this.appBarLayoutBinding.h0();
        this.floatingToolbarBinding.h0();
    }

    @Override
    public final boolean j0() {
        synchronized (this) {
            // Returns early on the own flags. The nested bindings are only asked when this binding
            // is clean.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.appBarLayoutBinding.j0()) {
            return true;
        }
        return this.floatingToolbarBinding.j0();
    }

    @Override
    public final void k0() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.appBarLayoutBinding.k0();
        this.floatingToolbarBinding.k0();
        n0();
    }

    public AppBarFloatingPhoneBinding(b_2 component, View view, AppBarLayoutBinding appBarLayoutBinding, FloatingToolbarBinding floatingToolbarBinding) {
        super(component, view, appBarLayoutBinding, floatingToolbarBinding);
    }

    static {
        // included layouts with their indices and layout ids
        m_2 includedLayouts = new m_2(7);
        // 7 is one more than the highest index used here, which is 6.
        includes = includedLayouts;
        // The includes take indices 2 and 3, and the viewIds continue from 4 to 6. The names,
        // indices and layout ids pair up by position.
        includedLayouts.y(new String[]{"extended_app_bar_layout", "floating_app_bar_layout"}, new int[]{2, 3}, new int[]{2131558434, 2131558436});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362190, 4);
        viewIds.put(2131362058, 5);
        viewIds.put(2131362268, 6);
    }
}
