/*
 * Abstract binding for a layout with a collapsing toolbar, its toolbar and a button. It only
 * stores the three views handed to its constructor and passes 0 as the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {
    public final Button button;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;

    /**
     * Arguments are stored in the order given: the button, then the collapsing toolbar, then the
     * toolbar.
     */
    public CollapsingToolbarBinding(DataBindingComponent component, View view, Button button, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar) {
        super(component, view, 0);
        this.button = button;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.toolbar = toolbar;
    }
}
