/*
 * Forwards each page selection of the onboarding ViewPager to WelcomeActivity.showPage with the
 * zero-based position. The other page-change callbacks keep the empty defaults of
 * SimpleOnPageChangeListener.
 */
package pager;

import androidx.viewpager.widget.ViewPager;

import com.android.samsung.utilityapp.app.presentation.welcomepage.WelcomeActivity;

/** Shows the selected onboarding page's title, description and dot. */
public final class WelcomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final WelcomeActivity activity;

    public WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(position);
    }
}
