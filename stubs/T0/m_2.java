// Stand-in for the data-binding runtime's ViewDataBinding.IncludedLayouts (androidx.databinding, not served), under the obfuscated name the bindings use.
package T0;

/** The layouts a binding's layout includes: their names, binding indexes and layout ids, paired by position. */
public final class m_2 {
    public String[] layouts = new String[0];
    public int[] indexes = new int[0];
    public int[] layoutIds = new int[0];

    public m_2(int bindingCount) {
    }

    public final void y(String[] layouts, int[] indexes, int[] layoutIds) {
        this.layouts = layouts;
        this.indexes = indexes;
        this.layoutIds = layoutIds;
    }
}
