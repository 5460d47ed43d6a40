package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.b_2;
import androidx.databinding.f_2;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingToolbarBinding extends f_2 {
    public final Button button;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;

    public CollapsingToolbarBinding(b_2 component, View view, Button button, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar) {
        // Passes 0, as do the other bindings here that hold no nested bindings. The container
        // bindings pass 2.
        super(component, view, 0);
        this.button = button;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.toolbar = toolbar;
    }
}
