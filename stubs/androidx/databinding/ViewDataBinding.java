// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding, not served): the members the app's mappers and bindings call.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.samsung.utilityapp.R;

public abstract class ViewDataBinding {
    /** The layouts a binding's layout includes: their names, binding indexes and layout ids, paired by position. */
    public static final class IncludedLayouts {
        public String[] layouts = new String[0];
        public int[] indexes = new int[0];
        public int[] layoutIds = new int[0];

        public IncludedLayouts(int bindingCount) {
        }

        public void setIncludes(String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts = layouts;
            this.indexes = indexes;
            this.layoutIds = layoutIds;
        }
    }

    private final View mRoot;
    /** The binding whose layout includes this one. */
    public ViewDataBinding mContainingBinding;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** The layouts bind no expressions, so the bindings only clear their dirty flags. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** An included binding is rebound by the binding that includes it. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        } else {
            executePendingBindings();
        }
    }

    public void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    public static Object[] mapBindings(View root, int bindingCount, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[bindingCount];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /**
     * Puts each view of the layout into its slot: the root at 0, a view tagged "binding_N" at N, a view whose id is
     * in viewsWithIds at that index; the root of an included layout (tagged "layout/NAME_0") gets the binding of that
     * layout, built by the mappers, at the index the includes give it.
     */
    private static void mapBindings(View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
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
