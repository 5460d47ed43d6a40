// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding, not served): the members the app's mappers and bindings call, under their readable and obfuscated names.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.samsung.utilityapp.R;

import T0.m_2;

public abstract class ViewDataBinding {
    /** The root view of the bound layout (getRoot()). */
    public final View c;
    /** The binding whose layout includes this one; the app's mapper sets h, the common one mContainingBinding. */
    public ViewDataBinding h;
    public ViewDataBinding mContainingBinding;

    protected ViewDataBinding(View root) {
        this.c = root;
    }

    public View getRoot() {
        return c;
    }

    /** executeBindings: the layouts bind no expressions, so the bindings only clear their dirty flags. */
    public abstract void g0();

    /** hasPendingBindings */
    public abstract boolean j0();

    /** invalidateAll */
    public abstract void k0();

    public void invalidateAll() {
        k0();
    }

    /** executePendingBindings */
    public void h0() {
        if (j0()) {
            g0();
        }
    }

    /** requestRebind: an included binding is rebound by the binding that includes it. */
    public void n0() {
        ViewDataBinding container = h != null ? h : mContainingBinding;
        if (container != null) {
            container.n0();
        } else {
            h0();
        }
    }

    /** setRootTag */
    public void o0(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    /** mapBindings */
    public static Object[] m0(View root, int bindingCount, m_2 includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[bindingCount];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    public static Object[] mapBindings(View root, int bindingCount, m_2 includes, SparseIntArray viewsWithIds) {
        return m0(root, bindingCount, includes, viewsWithIds);
    }

    /**
     * Puts each view of the layout into its slot: the root at 0, a view tagged "binding_N" at N, a view whose id is
     * in viewsWithIds at that index; the root of an included layout (tagged "layout/NAME_0") gets the binding of that
     * layout, built by the mappers, at the index the includes give it.
     */
    private static void mapBindings(View view, Object[] bindings, m_2 includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        if (!isRoot && tagText != null && tagText.startsWith("layout") && includes != null) {
            String layoutName = tagText.substring(tagText.indexOf('/') + 1, tagText.lastIndexOf('_'));
            for (int i = 0; i < includes.layouts.length; i++) {
                if (includes.layouts[i].equals(layoutName)) {
                    bindings[includes.indexes[i]] = DataBindingUtil.bind(view, includes.layoutIds[i]);
                    return;
                }
            }
        }
        int index = -1;
        if (isRoot) {
            index = 0;
        } else if (tagText != null && tagText.startsWith("binding_")) {
            index = Integer.parseInt(tagText.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }
}
