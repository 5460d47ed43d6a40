/*
 * Builds data binding objects for six layouts of the app. A static table turns a layout resource
 * id into an index from 1 to 6. getDataBinder matches the root view's tag string against the
 * expected layout variants and collects the tagged child views with ViewDataBinding.mapBindings.
 * It then builds the binding, marks it fully dirty, links included bindings back to it, clears the
 * consumed tags, attaches it to the root view and runs invalidateAll. Layouts missing from the
 * table return null here, and collectDependencies hands the data binding library the mappers of
 * two other modules so they can resolve their own layouts.
 */
package com.android.samsung.utilityapp;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.utilityapp.common.GGCommonButton;

import app.databinding.AppBarContentPhoneBinding;
import app.databinding.AppBarContentTabletBinding;
import app.databinding.AppBarFloatingPhoneBinding;
import app.databinding.AppBarLayoutBinding;
import app.databinding.AppBarLayoutBindingImpl;
import app.databinding.CollapsingToolbarBindingImpl;
import app.databinding.DualRecyclerBindingImpl;
import app.databinding.FloatingToolbarBinding;
import app.databinding.FloatingToolbarBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a case index. SparseIntArray.get returns 0 for an absent key,
     * so index values start at 1 and 0 means the layout is not handled here; the initial capacity
     * 6 holds all entries without growing.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(R.layout.activity_test_show_tip, 1);
        layoutIds.put(R.layout.activity_utility_about, 2);
        layoutIds.put(R.layout.app_bar_utility_home, 3);
        layoutIds.put(R.layout.content_utility_home, 4);
        layoutIds.put(R.layout.extended_app_bar_layout, 5);
        layoutIds.put(R.layout.floating_app_bar_layout, 6);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // For example, a view inflated from content_utility_home gives index 4, while an id from
        // another module gives 0 and the method returns null so another mapper can try.
        int layoutIndex = layoutIds.get(layoutId);
        // Using <= 0 rather than == 0 also treats any negative value as unhandled; the table holds
        // only 1 to 6.
        if (layoutIndex <= 0) {
            return null;
        }
        // A known layout with no tag is an error, not a miss: the tag names the layout variant,
        // and without it no case can be chosen.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (layoutIndex) {
            case 1:
                if ("layout/activity_test_show_tip_0".equals(tag)) {
                    Object viewsWithIds = CollapsingToolbarBindingImpl.viewIds;
                    // The 5 is the number of slots in the returned array; slot 0 is the root view
                    // and the viewIds table places id-bearing children in later slots, while null
                    // means this layout has no includes.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, CollapsingToolbarBindingImpl.viewIds);
                    // Each cast checks the mapped view's class at run time, so changing a view's
                    // type in the layout XML without updating these casts throws
                    // ClassCastException here.
                    AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
                    Button button = (Button) bindings[4];
                    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
                    Toolbar toolbar = (Toolbar) bindings[3];
                    CollapsingToolbarBindingImpl binding = new CollapsingToolbarBindingImpl(null, view, button, collapsingToolbar, toolbar);
                    // Marks every flag dirty before the first invalidateAll call.
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) bindings[0]).setTag(null);
                    // setRootTag records the binding on the root view; the string tag was cleared
                    // just above because it is only needed for matching.
                    binding.setRootTag(view);
                    // Called last, after tags and includes are set up, so the first binding pass
                    // sees a fully wired binding.
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_test_show_tip is invalid. Received: " + tag);
            case 2:
                // The about layout has two variants told apart only by tag: the default one maps
                // 16 slots and builds AppBarContentTabletBinding, and the layout-land one maps 10
                // slots and builds AppBarContentPhoneBinding.
                if ("layout/activity_utility_about_0".equals(tag)) {
                    Object includes = AppBarContentTabletBinding.includes;
                    // Slots 4 and 5 hold the included app bar and floating toolbar bindings, which
                    // mapBindings creates from the includes table rather than storing plain views.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 16, AppBarContentTabletBinding.includes, AppBarContentTabletBinding.viewIds);
                    View firstView = (View) bindings[14];
                    View secondView = (View) bindings[12];
                    View thirdView = (View) bindings[7];
                    View fourthView = (View) bindings[15];
                    GGCommonButton firstButton = (GGCommonButton) bindings[11];
                    GGCommonButton secondButton = (GGCommonButton) bindings[13];
                    View fifthView = (View) bindings[3];
                    AppBarLayoutBinding appBar = (AppBarLayoutBinding) bindings[4];
                    FloatingToolbarBinding toolbar = (FloatingToolbarBinding) bindings[5];
                    TextView firstText = (TextView) bindings[8];
                    NestedScrollView scrollView = (NestedScrollView) bindings[6];
                    TextView secondText = (TextView) bindings[10];
                    TextView thirdText = (TextView) bindings[9];
                    AppBarContentTabletBinding binding = new AppBarContentTabletBinding(null, view, firstView, secondView, thirdView, fourthView, fifthView, appBar, toolbar, scrollView);
                    binding.dirtyFlags = -1L;
                    // Points each included binding back at this one through mContainingBinding. A layout without
                    // that include leaves the field null, hence the checks.
                    ViewDataBinding appBarInclude = binding.appBarLayoutBinding;
                    if (appBarInclude != null) {
                        appBarInclude.mContainingBinding = binding;
                    }
                    ViewDataBinding toolbarInclude = binding.floatingToolbarBinding;
                    if (toolbarInclude != null) {
                        toolbarInclude.mContainingBinding = binding;
                    }
                    ((RelativeLayout) bindings[0]).setTag(null);
                    ((CoordinatorLayout) bindings[1]).setTag(null);
                    ((LinearLayout) bindings[2]).setTag(null);
                    // Portrait clears three container tags, including the CoordinatorLayout and
                    // LinearLayout, before attaching the binding.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                // The landscape variant maps fewer views, so the five extra view arguments are
                // passed as null and only two container tags are cleared.
                if ("layout-land/activity_utility_about_0".equals(tag)) {
                    Object includes = AppBarContentPhoneBinding.includes;
                    Object[] bindings = ViewDataBinding.mapBindings(view, 10, AppBarContentPhoneBinding.includes, AppBarContentPhoneBinding.viewIds);
                    GGCommonButton firstButton = (GGCommonButton) bindings[8];
                    GGCommonButton secondButton = (GGCommonButton) bindings[9];
                    AppBarLayoutBinding appBar = (AppBarLayoutBinding) bindings[2];
                    FloatingToolbarBinding toolbar = (FloatingToolbarBinding) bindings[3];
                    TextView firstText = (TextView) bindings[5];
                    NestedScrollView scrollView = (NestedScrollView) bindings[4];
                    TextView secondText = (TextView) bindings[7];
                    TextView thirdText = (TextView) bindings[6];
                    AppBarContentPhoneBinding binding = new AppBarContentPhoneBinding(null, view, null, null, null, null, null, appBar, toolbar, scrollView);
                    binding.dirtyFlags = -1L;
                    ViewDataBinding appBarInclude = binding.appBarLayoutBinding;
                    if (appBarInclude != null) {
                        appBarInclude.mContainingBinding = binding;
                    }
                    ViewDataBinding toolbarInclude = binding.floatingToolbarBinding;
                    if (toolbarInclude != null) {
                        toolbarInclude.mContainingBinding = binding;
                    }
                    ((RelativeLayout) bindings[0]).setTag(null);
                    ((CoordinatorLayout) bindings[1]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_utility_about is invalid. Received: " + tag);
            case 3:
                if ("layout/app_bar_utility_home_0".equals(tag)) {
                    Object includes = AppBarFloatingPhoneBinding.includes;
                    // Seven slots, with the app bar and floating toolbar includes in slots 2 and
                    // 3.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 7, AppBarFloatingPhoneBinding.includes, AppBarFloatingPhoneBinding.viewIds);
                    AppBarLayoutBinding appBar = (AppBarLayoutBinding) bindings[2];
                    FloatingToolbarBinding toolbar = (FloatingToolbarBinding) bindings[3];
                    FrameLayout frameLayout = (FrameLayout) bindings[5];
                    NestedScrollView scrollView = (NestedScrollView) bindings[4];
                    RelativeLayout relativeLayout = (RelativeLayout) bindings[6];
                    AppBarFloatingPhoneBinding binding = new AppBarFloatingPhoneBinding(null, view, appBar, toolbar);
                    binding.dirtyFlags = -1L;
                    ViewDataBinding appBarInclude = binding.appBarLayoutBinding;
                    if (appBarInclude != null) {
                        appBarInclude.mContainingBinding = binding;
                    }
                    ViewDataBinding toolbarInclude = binding.floatingToolbarBinding;
                    if (toolbarInclude != null) {
                        toolbarInclude.mContainingBinding = binding;
                    }
                    ((RelativeLayout) bindings[0]).setTag(null);
                    ((CoordinatorLayout) bindings[1]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for app_bar_utility_home is invalid. Received: " + tag);
            case 4:
                if ("layout/content_utility_home_0".equals(tag)) {
                    Object viewsWithIds = DualRecyclerBindingImpl.viewIds;
                    // Three slots: the root scroll view in slot 0 and two RecyclerViews in slots 1
                    // and 2.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, DualRecyclerBindingImpl.viewIds);
                    RecyclerView firstList = (RecyclerView) bindings[2];
                    RecyclerView secondList = (RecyclerView) bindings[1];
                    DualRecyclerBindingImpl binding = new DualRecyclerBindingImpl(null, view, firstList, secondList);
                    binding.dirtyFlags = -1L;
                    ((NestedScrollView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for content_utility_home is invalid. Received: " + tag);
            case 5:
                if ("layout/extended_app_bar_layout_0".equals(tag)) {
                    Object viewsWithIds = AppBarLayoutBindingImpl.viewIds;
                    // Two slots; slot 0 is the root view itself, an AppBarLayout, followed by its
                    // CollapsingToolbarLayout.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, AppBarLayoutBindingImpl.viewIds);
                    AppBarLayout appBarLayout = (AppBarLayout) bindings[0];
                    CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
                    AppBarLayoutBindingImpl binding = new AppBarLayoutBindingImpl(null, view, appBarLayout, collapsingToolbar);
                    binding.dirtyFlags = -1L;
                    // Cases 5 and 6 store the binding under a keyed tag on the root view instead
                    // of calling setRootTag.
                    binding.appBarLayout.setTag(null);
                    // R.id.dataBinding is the key the data binding library uses to find a view's
                    // binding, so a later lookup on this root returns this object.
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for extended_app_bar_layout is invalid. Received: " + tag);
            case 6:
                if ("layout/floating_app_bar_layout_0".equals(tag)) {
                    Object viewsWithIds = FloatingToolbarBindingImpl.viewIds;
                    // Same two-slot shape as case 5, with a FloatingToolbarLayout root and its
                    // Toolbar.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, FloatingToolbarBindingImpl.viewIds);
                    FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) bindings[0];
                    Toolbar toolbar = (Toolbar) bindings[1];
                    FloatingToolbarBindingImpl binding = new FloatingToolbarBindingImpl(null, view, floatingToolbarLayout, toolbar);
                    binding.dirtyFlags = -1L;
                    binding.floatingToolbarLayout.setTag(null);
                    view.setTag(R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for floating_app_bar_layout is invalid. Received: " + tag);
            default:
                // Reached only if layoutIds gains an index with no case here.
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // The data binding library's base adapters mapper comes first, then the common module's
        // mapper; capacity 2 fits both.
        ArrayList m = new ArrayList<>(2);
        m.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        m.add(new com.samsung.android.utilityapp.common.DataBinderMapperImpl());
        return m;
    }
}
