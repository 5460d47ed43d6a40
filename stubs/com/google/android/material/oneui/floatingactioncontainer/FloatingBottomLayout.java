// Stand-in for the vendor Material fork's FloatingBottomLayout (not served): a plain container for a bottom button.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FloatingBottomLayout extends FrameLayout {
    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
