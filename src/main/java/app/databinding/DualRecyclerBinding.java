/*
 * Abstract binding holding two recycler views, the first and second list, from one layout. It
 * stores them as given and declares no local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DualRecyclerBinding extends ViewDataBinding {
    public final RecyclerView firstList;
    public final RecyclerView secondList;

    public DualRecyclerBinding(DataBindingComponent component, View view, RecyclerView recyclerView, RecyclerView recyclerView2) {
        super(component, view, 0);
        this.firstList = recyclerView;
        this.secondList = recyclerView2;
    }
}
