// Stand-in for the vendor Material fork's FloatingToolbarLayout (not served): a container for the toolbar that lifts while the hooked content is scrolled.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class FloatingToolbarLayout extends FrameLayout {
    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedScrollView(NestedScrollView scrollView) {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> lift(v));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                lift(view);
            }
        });
    }

    /** Raised above the content while the content is not at its top. */
    private void lift(View content) {
        setTranslationZ(content.canScrollVertically(-1) ? getResources().getDisplayMetrics().density * 4 : 0);
    }
}
