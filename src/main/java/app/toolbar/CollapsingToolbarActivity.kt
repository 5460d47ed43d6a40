/*
 * Base activity that holds a collapsing app bar, a toolbar, a floating toolbar and two spacer
 * views, and sets them up for edge-to-edge drawing. Subclasses assign the view fields in
 * setupViews, which disableClipping calls before it turns off clipping on the toolbar and the
 * floating toolbar. configureEdgeToEdge lets the window draw without layout limits, creates the
 * spacers and installs an insets listener. It then posts a task that hands any matching scroll
 * view or recycler view to the floating toolbar.
 */
package app.toolbar

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

abstract class CollapsingToolbarActivity : AppCompatActivity() {
    /**
     * Reading any of these fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var mToolbar: Toolbar
    lateinit var mFloatingToolbarLayout: FloatingToolbarLayout
    lateinit var appBarLayout: AppBarLayout
    lateinit var statusBarSpacer: View
    lateinit var navigationBarSpacer: View

    fun getFloatingToolbarLayout(): FloatingToolbarLayout {
        return mFloatingToolbarLayout
    }

    /**
     * Must assign mToolbar and mFloatingToolbarLayout, because disableClipping reads both right
     * after calling this.
     */
    abstract fun setupViews()

    fun disableClipping() {
        setupViews()

        mToolbar.clipChildren = false
        mToolbar.clipToOutline = false
        mToolbar.clipToPadding = false
        getFloatingToolbarLayout().clipChildren = false
        getFloatingToolbarLayout().clipToOutline = false
        getFloatingToolbarLayout().clipToPadding = false
    }

    /**
     * Each call creates new spacer views, replacing any created by an earlier call.
     */
    fun configureEdgeToEdge(activity: CollapsingToolbarActivity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        statusBarSpacer = View(activity)
        navigationBarSpacer = View(activity)

        val decorView = activity.window.decorView
        decorView.setOnApplyWindowInsetsListener(InsetsListener(this, activity))
        // The lookups run in a later message-loop turn, after this method has returned.
        activity.window.decorView.post {
            val contentView = activity.window.decorView.requireViewById<View>(android.R.id.content)
            try {
                // getIdentifier returns 0 when the package has no id of that name, and the whole
                // lookup is then skipped.
                val scrollViewId = resources.getIdentifier("nested_scroll_view", "id", packageName)
                if (scrollViewId != 0) {
                    val scrollView = contentView.findViewById<View>(scrollViewId)
                    if (scrollView != null) {
                        // If the view is not a NestedScrollView, this cast throws. The catch only
                        // logs and moves on to the recycler lookup.
                        getFloatingToolbarLayout().setNestedScrollView(scrollView as NestedScrollView)
                        scrollView.isVerticalFadingEdgeEnabled = true
                    }
                }
            } catch (e: Exception) {
                AppLog.info("GG.GGAppCompatActivity", "No NestedScrollView in " + packageName)
            }
            // This block is separate from the one above, so a failure there does not skip this
            // lookup.
            try {
                val recyclerViewId = resources.getIdentifier("list_apps_recycler_view", "id", packageName)
                if (recyclerViewId != 0) {
                    val recyclerView = contentView.findViewById<View>(recyclerViewId)
                    if (recyclerView != null) {
                        getFloatingToolbarLayout().setRecyclerView(recyclerView as RecyclerView)
                    }
                }
            } catch (e: Exception) {
                AppLog.info("GG.GGAppCompatActivity", "No RecyclerView in " + packageName)
            }
        }
    }

    companion object {
        /** Moves [view] into [parent] as a full-height, colored strip of the given width and gravity. */
        @JvmStatic
        fun attachView(
            parent: ViewGroup,
            view: View?,
            gravity: Int,
            width: Int,
            color: Int
        ) {
            // A null view is ignored and nothing changes.
            if (view != null) {
                view.setBackgroundColor(color)
                // The strip always spans the parent's full height.
                val layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.gravity = gravity
                view.layoutParams = layoutParams
                // addView throws if the view still has a parent, so the view is first detached
                // from wherever it is now.
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                parent.removeView(view)
                parent.addView(view)
            }
        }
    }
}
