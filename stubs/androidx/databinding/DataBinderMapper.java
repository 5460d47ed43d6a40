// Stand-in for the data-binding runtime's DataBinderMapper (androidx.databinding, not served).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Builds the binding of a layout from its inflated root; null when the layout is not this mapper's. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    /** The mappers of the modules this one depends on. */
    public List collectDependencies() {
        return Collections.emptyList();
    }
}
