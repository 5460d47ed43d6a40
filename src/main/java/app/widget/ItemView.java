package app.widget;

import L.m_2;

import W2.i;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import r.k_2;

import z1.n_2;

public final class ItemView extends FrameLayout {
    public final int iconSize;
    public int minWidth;
    public TextView textView;

    public ItemView(Context context) {
        // The same style choice is passed to super and used below for the attribute lookup, so
        // both expressions must stay identical.
        super(context, (AttributeSet) null, 0, K.d_2.w(context) ? 2131952754 : 2131952753);
        int themeResId = K.d_2.w(context) ? 2131952754 : 2131952753;
        this.iconSize = 2131166260;
        this.minWidth = context.getResources().getDimensionPixelSize(2131166257);
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        int[] attrs = k1.a_2.k;
        n_2.a(context, (AttributeSet) null, 0, themeResId);
        n_2.b(context, (AttributeSet) null, attrs, 0, themeResId, new int[0]);
        // With no AttributeSet, the values come only from the chosen style.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes((AttributeSet) null, attrs, 0, themeResId);
        i.d(obtainStyledAttributes, "obtainStyledAttributes(\n\u2026defStyleRes\n            )");
        CharSequence text = obtainStyledAttributes.getText(1);
        String title = text != null ? text.toString() : null;
        // -1 marks that no text appearance was given.
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        // Recycled after the last read, so the TypedArray must not be used after this line.
        obtainStyledAttributes.recycle();
        TextView label = (TextView) findViewById(2131362412);
        this.textView = label;
        if (label != null) {
            label.setText(title);
            if (resourceId != -1) {
                label.setTextAppearance(resourceId);
            }
            if (!K.d_2.v(context)) {
                label.setTextColor(m_2.a(context.getResources(), 2131100823, context.getTheme()));
            }
            T0.f_2.Z(label, 2);
        }
    }

    public final void bind(k_2 item) {
        setId(item.a);
        View view = this.textView;
        if (view != null) {
            // The label is GONE (8) when the item has an action view and VISIBLE (0) otherwise.
            view.setVisibility(item.getActionView() == null ? 0 : 8);
        }
        setEnabled(item.isEnabled());
        if (!TextUtils.isEmpty(item.q)) {
            setContentDescription(item.q);
        }
        View actionView = item.getActionView();
        String str = null;
        if (actionView != null) {
            // A view can have only one parent, so it is detached first or addView would throw
            // IllegalStateException.
            if (actionView.getParent() != null) {
                ViewParent parent = actionView.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(actionView);
                }
            }
            // Wrap-content in both directions (-2), centred (17).
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            addView(actionView, layoutParams);
            // Items with an action view return here, so the label text and minWidth are left
            // unchanged.
            return;
        }
        TextView label = this.textView;
        if (label != null) {
            CharSequence charSequence = item.e;
            if (charSequence != null) {
                str = charSequence.toString();
            }
            label.setText(str);
            T0.f_2.j(label, this.iconSize, 3);
            T0.f_2.X(label, true);
        }
        this.minWidth = getContext().getResources().getDimensionPixelSize(2131166257);
    }

    public final TextView getTextView() {
        return this.textView;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is adjusted and re-resolved against its spec. The height stays as super
        // measured it.
        setMeasuredDimension(View.resolveSizeAndState(n2.b_2.e(getMeasuredWidth(), getSuggestedMinimumWidth(), this.minWidth), widthMeasureSpec, 0), getMeasuredHeight());
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Keeps the label's enabled state in step with this view.
        super.setEnabled(enabled);
        TextView label = this.textView;
        if (label != null) {
            label.setEnabled(enabled);
        }
    }

    public final void setTextView(TextView textView) {
        this.textView = textView;
    }

    private final int getLayoutResId() {
        return 2131558537;
    }
}
