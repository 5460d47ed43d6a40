/*
 * Checks that data binding wires nested toolbar includes to the views used by the
 * collapsing-toolbar base. HostActivity is a bare screen on that base that fills the base's fields
 * from its binding in setupViews. Each test builds it with Robolectric and then binds a layout by
 * hand. The first test binds the home app-bar layout into the activity and runs the base's
 * clipping and edge-to-edge setup. The second inflates a layout from the common module without
 * attaching it.
 */
package app.toolbar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.LayoutInflater;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.android.samsung.utilityapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


@RunWith(RobolectricTestRunner.class)
public class CollapsingToolbarActivityTest {
    /** A screen on the toolbar base, bound the way the home screen binds its layout. */
    public static class HostActivity extends CollapsingToolbarActivity {
        public app.databinding.AppBarFloatingBinding binding;

        @Override
        public void setupViews() {
            collapsingToolbarLayout = binding.appBarLayoutBinding.collapsingToolbar;
            mToolbar = binding.floatingToolbarBinding.toolbar;
            mFloatingToolbarLayout = binding.floatingToolbarBinding.floatingToolbarLayout;
            appBarLayout = binding.appBarLayoutBinding.appBarLayout;
        }
    }

    @Test
    public void bindsTheLayoutWithItsIncludesAndHooksTheScrollView() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Binding happens after setup(), replacing the activity's content with the home app-bar
        // layout.
        activity.binding = DataBindingUtil.setContentView(activity, R.layout.app_bar_utility_home);
        assertSame(activity.findViewById(R.id.collapsing_toolbar_layout), activity.binding.appBarLayoutBinding.collapsingToolbar);
        assertSame(activity.findViewById(R.id.app_collapsing_toolbar), activity.binding.floatingToolbarBinding.toolbar);
        // The include's binding points back to its outer binding through mContainingBinding.
        assertSame(activity.binding, activity.binding.floatingToolbarBinding.mContainingBinding);

        activity.disableClipping();
        activity.configureEdgeToEdge(activity);
        // Idling lets any main-looper work posted by the two calls above run before the scroll
        // view is inspected.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        NestedScrollView scrollView = activity.findViewById(R.id.nested_scroll_view);
        assertTrue(scrollView.isVerticalFadingEdgeEnabled());
    }

    @Test
    public void aLayoutOfTheCommonModuleIsBoundThroughTheChainedMapper() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // activity_licenses belongs to the common module, yet inflating it from here yields that
        // module's binding class through the chained mapper. A null parent leaves it unattached.
        app.ui.binding.AppBarFloatingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_licenses, null, false);
        assertSame(binding.getRoot().findViewById(R.id.licenses_text), binding.summaryText);
        assertNotNull(binding.toolbarInclude.toolbar);
    }
}
