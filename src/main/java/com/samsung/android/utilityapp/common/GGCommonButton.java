/*
 * A button that limits how far the system font scale can enlarge its text, caps its width at a
 * fraction of the display width, and dims itself when disabled. The TextScaler field holds the
 * unscaled base text size and the scale in use. onFinishInflate sets both once, and
 * onConfigurationChanged reuses the stored base size to resize the text when the font scale
 * changes.
 */
package com.samsung.android.utilityapp.common;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import scaling.TextScaler;

import androidx.appcompat.widget.AppCompatButton;

import com.samsung.android.utilityapp.common.R;

public class GGCommonButton extends AppCompatButton {
    public final TextScaler textScaler;

    public GGCommonButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The scale stays 1.0 until onFinishInflate reads the real configuration.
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
        // The new scale is compared with the stored value, which may already be capped. With a
        // stored 1.2, a change to 1.5 still resizes the text, and the scale is capped to 1.2
        // again.
        if (configuration != null && (f = configuration.fontScale) != textScaler2.fontScale) {
            textScaler2.fontScale = f;
            if (f > 1.2f) {
                textScaler2.fontScale = 1.2f;
            }
            // The size is raw pixels, so the system font scale is not applied a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textScaler2.baseTextSize * textScaler2.fontScale);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        TextScaler textScaler2 = this.textScaler;
        textScaler2.getClass();
        float f = getResources().getConfiguration().fontScale;
        textScaler2.fontScale = f;
        // The inflated size already includes the system scale, so dividing by it recovers the base
        // size. For example, 30 px at scale 1.5 gives a base of 20 px, and with the scale capped
        // to 1.2 the text is set to 24 px.
        textScaler2.baseTextSize = getTextSize() / textScaler2.fontScale;
        float f2 = textScaler2.fontScale;
        if (f2 > 1.2f) {
            textScaler2.fontScale = 1.2f;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textScaler2.baseTextSize * textScaler2.fontScale);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec;
        // getFraction with base 1 returns the raw fraction. For example, 0.5 on a 1080 px wide
        // display caps the width at 540 px.
        int fraction = (int) (getResources().getFraction(R.fraction.button_max_width, 1, 1) * ((float) getResources().getDisplayMetrics().widthPixels));
        // An exact width from the parent is kept. Any other
        // mode becomes AT_MOST capped at the fraction, even when the parent
        // allowed more, and at the parent's own at-most bound when that is smaller. The height
        // spec passes through unchanged.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            widthSpec = widthMeasureSpec;
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST
                    ? Math.min(fraction, View.MeasureSpec.getSize(widthMeasureSpec)) : fraction, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightMeasureSpec);
    }

    @Override
    public void setEnabled(boolean enabled) {
        float alpha;
        if (enabled) {
            alpha = 1.0f;
        } else {
            alpha = 0.4f;
        }
        // A disabled button is drawn at 40% opacity, and the alpha is set before the enabled state
        // changes.
        setAlpha(alpha);
        super.setEnabled(enabled);
    }
}
