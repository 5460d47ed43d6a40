package app.widget;

import android.content.Context;

import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;

import r.i;
import r.k_2;
import r.t_2;
import r.z_2;

/**
 * Handles no item, expand, collapse or submenu request, since all of those return false. It only
 * forwards updates to menuView.
 */
public final class MenuPresenter implements t_2 {
    public DividerButtonLayout menuView;
    public boolean isUpdating;

    @Override
    public final boolean d() {
        return false;
    }

    @Override
    public final boolean f(i menu, k_2 item) {
        W2.i.e(item, "item");
        return false;
    }

    @Override
    public final void g(Context context, i menu) {
        W2.i.e(context, "context");
        W2.i.e(menu, "menu");
    }

    @Override
    public final boolean c(i menu, k_2 item) {
        W2.i.e(menu, "menu");
        W2.i.e(item, "item");
        return false;
    }

    @Override
    public final void a(i menu, boolean allMenusAreClosing) {
        W2.i.e(menu, "menu");
    }

    @Override
    public final boolean e(z_2 subMenu) {
        W2.i.e(subMenu, "subMenu");
        return false;
    }

    @Override
    public final void h(boolean cleared) {
        // Updates are skipped while isUpdating is set.
        if (!this.isUpdating) {
            if (cleared) {
                DividerButtonLayout dividerButtonLayout = this.menuView;
                if (dividerButtonLayout != null) {
                    dividerButtonLayout.b();
                } else {
                    // menuView must be set before the first update. Otherwise this ends in an
                    // exception rather than a silent skip.
                    W2.i.h("menuView");
                    throw null;
                }
            } else {
                DividerButtonLayout dividerButtonLayout = this.menuView;
                if (dividerButtonLayout != null) {
                    dividerButtonLayout.d();
                } else {
                    W2.i.h("menuView");
                    throw null;
                }
            }
        }
    }
}
