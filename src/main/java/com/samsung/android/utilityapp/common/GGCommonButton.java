package com.samsung.android.utilityapp.common;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import scaling.TextScaler;

import androidx.appcompat.widget.AppCompatButton;

import com.samsung.android.utilityapp.common.R;

/**
 * A button that caps text growth at a font scale of 1.2, limits its width to a fraction of the
 * screen width, and dims itself when disabled.
 */
public class GGCommonButton extends AppCompatButton {
    public final TextScaler textScaler;

    public GGCommonButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Starts at scale 1.0. onFinishInflate replaces this with the real configuration scale.
        TextScaler textScaler2 = new TextScaler(0);
        textScaler2.fontScale = 1.0f;
        this.textScaler = textScaler2;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        float f;
        super.onConfigurationChanged(configuration);
        TextScaler textScaler2 = this.textScaler;
        textScaler2.getClass();
        // The comparison is against the stored scale, which may already be clamped. Example:
        // stored 1.2 and new 1.3 still differ, so the size is re-applied at 1.2.
        if (configuration != null && (f = configuration.fontScale) != textScaler2.fontScale) {
            textScaler2.fontScale = f;
            if (f > 1.2f) {
                textScaler2.fontScale = 1.2f;
            }
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is raw pixels and the system font
            // scale is not applied a second time.
            setTextSize(0, textScaler2.baseTextSize * textScaler2.fontScale);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        TextScaler textScaler2 = this.textScaler;
        textScaler2.getClass();
        float f = getResources().getConfiguration().fontScale;
        textScaler2.fontScale = f;
        // The base size must be derived before clamping. Example: 30px inflated at scale 1.5 gives
        // a base of 20, and the clamped scale of 1.2 then gives 24px.
        textScaler2.baseTextSize = getTextSize() / textScaler2.fontScale;
        float f2 = textScaler2.fontScale;
        if (f2 > 1.2f) {
            textScaler2.fontScale = 1.2f;
        }
        setTextSize(0, textScaler2.baseTextSize * textScaler2.fontScale);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int makeMeasureSpec;
        // The width cap is a resource fraction of the display width. For example, 0.5 on a 1080px
        // screen gives 540px.
        int fraction = (int) (getResources().getFraction(R.fraction.button_max_width, 1, 1) * ((float) getResources().getDisplayMetrics().widthPixels));
        // 1073741824 is MeasureSpec.EXACTLY, and an exact width from the parent is kept. Any other
        // mode becomes AT_MOST (Integer.MIN_VALUE) capped at the fraction, even when the parent
        // allowed more, and at the parent's own at-most bound when that is smaller. The height
        // spec passes through unchanged.
        if (View.MeasureSpec.getMode(i) == 1073741824) {
            makeMeasureSpec = i;
        } else {
            makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getMode(i) == Integer.MIN_VALUE
                    ? Math.min(fraction, View.MeasureSpec.getSize(i)) : fraction, Integer.MIN_VALUE);
        }
        super.onMeasure(makeMeasureSpec, i2);
    }

    @Override
    public void setEnabled(boolean z) {
        float f;
        if (z) {
            f = 1.0f;
        } else {
            // A disabled button is drawn at 40% opacity.
            f = 0.4f;
        }
        setAlpha(f);
        super.setEnabled(z);
    }
}
