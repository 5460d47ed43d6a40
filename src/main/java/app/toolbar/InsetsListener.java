package app.toolbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

/**
 * Keeps the content of an edge-to-edge window inside the system bars: the content is padded by the
 * window insets, and the side insets (a side navigation bar, a cutout) are covered by the activity's
 * spacer strips in the bar colours.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final CollapsingToolbarActivity host;
    public final CollapsingToolbarActivity activity;

    public InsetsListener(CollapsingToolbarActivity host, CollapsingToolbarActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        View content = view.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(left, insets.getSystemWindowInsetTop(), right, insets.getSystemWindowInsetBottom());
        }
        ViewGroup decor = (ViewGroup) view;
        CollapsingToolbarActivity.attachView(decor, host.statusBarSpacer, Gravity.LEFT, left, activity.getWindow().getStatusBarColor());
        CollapsingToolbarActivity.attachView(decor, host.navigationBarSpacer, Gravity.RIGHT, right, activity.getWindow().getNavigationBarColor());
        return insets;
    }
}
