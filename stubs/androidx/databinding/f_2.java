// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding, not served), under the obfuscated name the bindings extend.
package androidx.databinding;

import android.view.View;

public abstract class f_2 extends ViewDataBinding {
    public f_2(b_2 component, View root, int localFieldCount) {
        super(root);
    }
}
