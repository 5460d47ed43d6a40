package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class VisibilityView extends View {
    public final int visibilityMode;

    public VisibilityView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.visibilityMode = 0;
    }

    /**
     * Views created from code (mode 1) always report 0 for window system UI visibility. Inflated
     * views defer to the platform.
     */
    public VisibilityView(Context context) {
        super(context);
        this.visibilityMode = 1;
    }

    @Override
    public int getWindowSystemUiVisibility() {
        switch(this.visibilityMode) {
            case 1:
                return 0;
            default:
                return super.getWindowSystemUiVisibility();
        }
    }
}
