// Stand-in for the vendor AppCompat fork's SeslLinearLayoutCompat (not served): the plain LinearLayoutCompat.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslLinearLayoutCompat extends LinearLayoutCompat {
    public SeslLinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
