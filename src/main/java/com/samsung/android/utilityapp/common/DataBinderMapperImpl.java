/*
 * Turns an inflated layout root into its generated binding object for the ten layouts registered
 * in layoutIds. getDataBinder looks up the layout id to get a small case number, then reads the
 * root's tag to pick the exact layout variant and binding class. For each match it collects the
 * tagged views with ViewDataBinding.mapBindings and passes the array slots to the binding's
 * constructor. It then links included bindings to their parent, clears the mapping tags, stores
 * the binding on the root and forces a first full bind. Unknown layouts yield null, while a known
 * layout whose root has a missing or unexpected tag makes it throw.
 */
package com.samsung.android.utilityapp.common;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

import app.ui.binding.AppBarCollapsingBinding;
import app.ui.binding.AppBarCollapsingSimpleBinding;
import app.ui.binding.AppBarFloatingSimpleBinding;
import app.ui.binding.AppBarScrollCompactBinding;
import app.ui.binding.AppBarScrollFullBinding;
import app.ui.binding.CollapsingToolbarSimpleBinding;
import app.ui.binding.FloatingBottomAltBinding;
import app.ui.binding.FloatingBottomSimpleBinding;
import app.ui.binding.FloatingToolbarBinding;
import app.ui.binding.FloatingToolbarSimpleBinding;
import app.ui.binding.FourTextSimpleBinding;
import app.ui.binding.LinearLayoutSettingsBinding;
import app.ui.binding.TwoButtonFooterBinding;

import strings.StringConcat;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout resource ids to their generated binding classes. Layouts from the base
 * adapters library are handled by the mapper that collectDependencies returns.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the case numbers 1 to 10 that getDataBinder switches
     * on. A layout that was not put here reads back as 0. The field is public and static and is
     * filled once when the class loads.
     */
    public static final SparseIntArray layoutIds;

    static {
        // Capacity 10 matches the ten puts below, so the array does not need to grow while it is
        // filled.
        SparseIntArray sparseIntArray = new SparseIntArray(10);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.activity_about, 1);
        sparseIntArray.put(R.layout.activity_licenses, 2);
        sparseIntArray.put(R.layout.activity_notice_permissions, 3);
        sparseIntArray.put(R.layout.activity_permissions, 4);
        sparseIntArray.put(R.layout.extended_app_bar_layout_common, 5);
        sparseIntArray.put(R.layout.floating_app_bar_layout_common, 6);
        sparseIntArray.put(R.layout.floating_bottom_one_button, 7);
        sparseIntArray.put(R.layout.fragment_permissions, 8);
        sparseIntArray.put(R.layout.layout_floating_bottom_button, 9);
        sparseIntArray.put(R.layout.settings_item_with_radio_button, 10);
    }

    @Override
    public final List collectDependencies() {
        // A new list and a new base-adapters mapper are created on every call, and the list is
        // sized for that single entry.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int i) {
        // SparseIntArray.get returns 0 for an absent key, so a layout id from another module gives
        // 0 and the method returns null before the tag is read. Only the values 1 to 10 are ever
        // stored, so every positive value reaches a case below.
        int i2 = layoutIds.get(i);
        if (i2 <= 0) {
            return null;
        }
        // The root's tag has the form folder/name_0 and tells which resource variant was inflated,
        // which is how one layout id can map to different binding classes.
        Object tag = view.getTag();
        if (tag != null) {
            switch (i2) {
                case 1:
                    // The landscape variant is checked first. A root tagged
                    // layout-land/activity_about_0 yields AppBarScrollCompactBinding built from 12
                    // slots, while layout/activity_about_0 yields AppBarScrollFullBinding built
                    // from 16 slots. Several of the compact constructor's arguments are null
                    // because that variant has no views for them.
                    if ("layout-land/activity_about_0".equals(tag)) {
                        // mapBindings walks the view tree and returns an array of the given size,
                        // with each bound view or included binding at a fixed index. Every cast
                        // below must match the type that the layout puts at that index.
                        Object[] mapBindings = ViewDataBinding.mapBindings(view, 12, AppBarScrollCompactBinding.sIncludes, AppBarScrollCompactBinding.sViewsWithIds);
                        AppBarScrollCompactBinding appBarScrollCompactBinding = new AppBarScrollCompactBinding(null, view, null, (TextView) mapBindings[7], null, null, null, (GGCommonButton) mapBindings[11], (GGCommonButton) mapBindings[10], (GGCommonButton) mapBindings[8], (AppBarCollapsingBinding) mapBindings[2], (FloatingToolbarBinding) mapBindings[3], (NestedScrollView) mapBindings[4], (ProgressBar) mapBindings[9], (TextView) mapBindings[6]);
                        // -1 sets every bit of the dirty mask, so the first rebind treats every
                        // binding expression as changed.
                        appBarScrollCompactBinding.mDirtyFlags = -1;
                        ViewDataBinding viewDataBinding = appBarScrollCompactBinding.appBarInclude;
                        // The included binding learns its containing binding here, so its own
                        // rebind requests can go through this parent. The null check covers a slot
                        // that mapBindings left empty.
                        if (viewDataBinding != null) {
                            viewDataBinding.mContainingBinding = appBarScrollCompactBinding;
                        }
                        ViewDataBinding viewDataBinding2 = appBarScrollCompactBinding.floatingToolbarInclude;
                        if (viewDataBinding2 != null) {
                            viewDataBinding2.mContainingBinding = appBarScrollCompactBinding;
                        }
                        ((RelativeLayout) mapBindings[0]).setTag((Object) null);
                        ((CoordinatorLayout) mapBindings[1]).setTag((Object) null);
                        // The layout tags were only needed for mapping and are cleared above. The
                        // binding itself is stored on the root under key R.id.dataBinding. Every case
                        // uses that same key.
                        view.setTag(R.id.dataBinding, appBarScrollCompactBinding);
                        // invalidateAll requests the initial bind. It comes last so that the
                        // binding is fully wired and already stored on the root when that bind
                        // runs.
                        appBarScrollCompactBinding.invalidateAll();
                        return appBarScrollCompactBinding;
                    }
                    // Any tag other than the two activity_about variants falls through to the
                    // exception after this block.
                    if ("layout/activity_about_0".equals(tag)) {
                        Object[] mapBindings = ViewDataBinding.mapBindings(view, 16, AppBarScrollFullBinding.sIncludes, AppBarScrollFullBinding.sViewsWithIds);
                        AppBarScrollFullBinding appBarScrollFullBinding = new AppBarScrollFullBinding(null, view, (View) mapBindings[14], (TextView) mapBindings[8], (View) mapBindings[11], (View) mapBindings[5], (View) mapBindings[15], (GGCommonButton) mapBindings[13], (GGCommonButton) mapBindings[12], (GGCommonButton) mapBindings[9], (AppBarCollapsingBinding) mapBindings[2], (FloatingToolbarBinding) mapBindings[3], (NestedScrollView) mapBindings[4], (ProgressBar) mapBindings[10], (TextView) mapBindings[7]);
                        appBarScrollFullBinding.mDirtyFlags = -1;
                        ViewDataBinding viewDataBinding = appBarScrollFullBinding.appBarInclude;
                        if (viewDataBinding != null) {
                            viewDataBinding.mContainingBinding = appBarScrollFullBinding;
                        }
                        ViewDataBinding viewDataBinding2 = appBarScrollFullBinding.floatingToolbarInclude;
                        if (viewDataBinding2 != null) {
                            viewDataBinding2.mContainingBinding = appBarScrollFullBinding;
                        }
                        ((RelativeLayout) mapBindings[0]).setTag((Object) null);
                        ((CoordinatorLayout) mapBindings[1]).setTag((Object) null);
                        view.setTag(R.id.dataBinding, appBarScrollFullBinding);
                        appBarScrollFullBinding.invalidateAll();
                        return appBarScrollFullBinding;
                    }
                    // A tag that is present but matches no known variant is treated as a caller
                    // error, and the message includes the tag that was received.
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for activity_about is invalid. Received: "));
                case 2:
                    if ("layout/activity_licenses_0".equals(tag)) {
                        // Seven slots are collected. Slots 2 and 3 hold the included app bar and
                        // toolbar bindings, which are linked to the parent below, as in the
                        // activity_about cases.
                        Object[] mapBindings2 = ViewDataBinding.mapBindings(view, 7, AppBarFloatingSimpleBinding.sIncludes, AppBarFloatingSimpleBinding.sViewsWithIds);
                        AppBarFloatingSimpleBinding appBarFloatingSimpleBinding = new AppBarFloatingSimpleBinding(null, view, (View) mapBindings2[6], (AppBarCollapsingBinding) mapBindings2[2], (FloatingToolbarBinding) mapBindings2[3], (NestedScrollView) mapBindings2[4], (TextView) mapBindings2[5]);
                        appBarFloatingSimpleBinding.mDirtyFlags = -1;
                        ViewDataBinding viewDataBinding3 = appBarFloatingSimpleBinding.appBarInclude;
                        if (viewDataBinding3 != null) {
                            viewDataBinding3.mContainingBinding = appBarFloatingSimpleBinding;
                        }
                        ViewDataBinding viewDataBinding4 = appBarFloatingSimpleBinding.toolbarInclude;
                        if (viewDataBinding4 != null) {
                            viewDataBinding4.mContainingBinding = appBarFloatingSimpleBinding;
                        }
                        ((RelativeLayout) mapBindings2[0]).setTag((Object) null);
                        ((CoordinatorLayout) mapBindings2[1]).setTag((Object) null);
                        view.setTag(R.id.dataBinding, appBarFloatingSimpleBinding);
                        appBarFloatingSimpleBinding.invalidateAll();
                        return appBarFloatingSimpleBinding;
                    }
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for activity_licenses is invalid. Received: "));
                case 3:
                    if ("layout/activity_notice_permissions_0".equals(tag)) {
                        // No includes table is passed, so there are no included bindings to link.
                        // Only slots 0, 1, 4 and 5 of the six are read.
                        Object[] mapBindings3 = ViewDataBinding.mapBindings(view, 6, null, TwoButtonFooterBinding.sViewsWithIds);
                        TwoButtonFooterBinding twoButtonFooterBinding = new TwoButtonFooterBinding(null, view, (Button) mapBindings3[4], (Button) mapBindings3[5], (TextView) mapBindings3[1]);
                        twoButtonFooterBinding.mDirtyFlags = -1;
                        ((ConstraintLayout) mapBindings3[0]).setTag((Object) null);
                        view.setTag(R.id.dataBinding, twoButtonFooterBinding);
                        twoButtonFooterBinding.invalidateAll();
                        return twoButtonFooterBinding;
                    }
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for activity_notice_permissions is invalid. Received: "));
                case 4:
                    if ("layout/activity_permissions_0".equals(tag)) {
                        // Of the five slots, only 0, 2 and 3 are read. The view at slot 0 has its
                        // tag cleared but is not passed to the constructor.
                        Object[] mapBindings4 = ViewDataBinding.mapBindings(view, 5, null, CollapsingToolbarSimpleBinding.sViewsWithIds);
                        CollapsingToolbarSimpleBinding collapsingToolbarSimpleBinding = new CollapsingToolbarSimpleBinding(null, view, (CollapsingToolbarLayout) mapBindings4[2], (Toolbar) mapBindings4[3]);
                        collapsingToolbarSimpleBinding.mDirtyFlags = -1;
                        ((CoordinatorLayout) mapBindings4[0]).setTag((Object) null);
                        view.setTag(R.id.dataBinding, collapsingToolbarSimpleBinding);
                        collapsingToolbarSimpleBinding.invalidateAll();
                        return collapsingToolbarSimpleBinding;
                    }
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for activity_permissions is invalid. Received: "));
                case 5:
                    if ("layout/extended_app_bar_layout_common_0".equals(tag)) {
                        // From this case on, the binding keeps the view at slot 0 as a field, and
                        // that view's tag is cleared through the field rather than through a cast.
                        Object[] mapBindings5 = ViewDataBinding.mapBindings(view, 2, null, AppBarCollapsingSimpleBinding.sViewsWithIds);
                        AppBarCollapsingSimpleBinding appBarCollapsingSimpleBinding = new AppBarCollapsingSimpleBinding(null, view, (AppBarLayout) mapBindings5[0], (CollapsingToolbarLayout) mapBindings5[1]);
                        appBarCollapsingSimpleBinding.mDirtyFlags = -1;
                        appBarCollapsingSimpleBinding.appBar.setTag((Object) null);
                        view.setTag(R.id.dataBinding, appBarCollapsingSimpleBinding);
                        appBarCollapsingSimpleBinding.invalidateAll();
                        return appBarCollapsingSimpleBinding;
                    }
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for extended_app_bar_layout_common is invalid. Received: "));
                case 6:
                    if ("layout/floating_app_bar_layout_common_0".equals(tag)) {
                        Object[] mapBindings6 = ViewDataBinding.mapBindings(view, 2, null, FloatingToolbarSimpleBinding.sViewsWithIds);
                        FloatingToolbarSimpleBinding floatingToolbarSimpleBinding = new FloatingToolbarSimpleBinding(null, view, (FloatingToolbarLayout) mapBindings6[0], (Toolbar) mapBindings6[1]);
                        floatingToolbarSimpleBinding.mDirtyFlags = -1;
                        floatingToolbarSimpleBinding.floatingToolbar.setTag((Object) null);
                        view.setTag(R.id.dataBinding, floatingToolbarSimpleBinding);
                        floatingToolbarSimpleBinding.invalidateAll();
                        return floatingToolbarSimpleBinding;
                    }
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for floating_app_bar_layout_common is invalid. Received: "));
                case 7:
                    if ("layout/floating_bottom_one_button_0".equals(tag)) {
                        // Cases 7 and 9 build different binding classes from the same shape: two
                        // slots, with only the floating bottom layout at slot 0 passed on.
                        Object[] mapBindings7 = ViewDataBinding.mapBindings(view, 2, null, FloatingBottomSimpleBinding.sViewsWithIds);
                        FloatingBottomSimpleBinding floatingBottomSimpleBinding = new FloatingBottomSimpleBinding(null, view, (FloatingBottomLayout) mapBindings7[0]);
                        floatingBottomSimpleBinding.mDirtyFlags = -1;
                        floatingBottomSimpleBinding.floatingBottom.setTag((Object) null);
                        view.setTag(R.id.dataBinding, floatingBottomSimpleBinding);
                        floatingBottomSimpleBinding.invalidateAll();
                        return floatingBottomSimpleBinding;
                    }
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for floating_bottom_one_button is invalid. Received: "));
                case 8:
                    if ("layout/fragment_permissions_0".equals(tag)) {
                        // The text views are passed in slot order 1, 3, 2, 4, so the constructor's
                        // parameter order differs from the slot order. Swapping them would bind
                        // the wrong text fields.
                        Object[] mapBindings8 = ViewDataBinding.mapBindings(view, 5, null, FourTextSimpleBinding.sViewsWithIds);
                        FourTextSimpleBinding fourTextSimpleBinding = new FourTextSimpleBinding(null, view, (TextView) mapBindings8[1], (TextView) mapBindings8[3], (TextView) mapBindings8[2], (TextView) mapBindings8[4]);
                        fourTextSimpleBinding.mDirtyFlags = -1;
                        ((ScrollView) mapBindings8[0]).setTag((Object) null);
                        view.setTag(R.id.dataBinding, fourTextSimpleBinding);
                        fourTextSimpleBinding.invalidateAll();
                        return fourTextSimpleBinding;
                    }
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for fragment_permissions is invalid. Received: "));
                case 9:
                    if ("layout/layout_floating_bottom_button_0".equals(tag)) {
                        Object[] mapBindings9 = ViewDataBinding.mapBindings(view, 2, null, FloatingBottomAltBinding.sViewsWithIds);
                        FloatingBottomAltBinding floatingBottomAltBinding = new FloatingBottomAltBinding(null, view, (FloatingBottomLayout) mapBindings9[0]);
                        floatingBottomAltBinding.mDirtyFlags = -1;
                        floatingBottomAltBinding.floatingBottom.setTag((Object) null);
                        view.setTag(R.id.dataBinding, floatingBottomAltBinding);
                        floatingBottomAltBinding.invalidateAll();
                        return floatingBottomAltBinding;
                    }
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for layout_floating_bottom_button is invalid. Received: "));
                case 10:
                    if ("layout/settings_item_with_radio_button_0".equals(tag)) {
                        // Eight slots are collected, but only slot 0, the container, and slot 6
                        // are passed to the constructor.
                        Object[] mapBindings10 = ViewDataBinding.mapBindings(view, 8, null, LinearLayoutSettingsBinding.sViewsWithIds);
                        LinearLayoutSettingsBinding linearLayoutSettingsBinding = new LinearLayoutSettingsBinding(null, view, (View) mapBindings10[6], (SeslLinearLayoutCompat) mapBindings10[0]);
                        linearLayoutSettingsBinding.mDirtyFlags = -1;
                        linearLayoutSettingsBinding.linearContainer.setTag((Object) null);
                        view.setTag(R.id.dataBinding, linearLayoutSettingsBinding);
                        linearLayoutSettingsBinding.invalidateAll();
                        return linearLayoutSettingsBinding;
                    }
                    throw new IllegalArgumentException(StringConcat.append(tag, "The tag for settings_item_with_radio_button is invalid. Received: "));
            }
        } else {
            // A root without a tag cannot be matched to a variant, so a known layout with no tag
            // always throws instead of returning null.
            throw new RuntimeException("view must have a tag");
        }
        // This is reached only if the case number is positive but outside 1 to 10, which the
        // entries in layoutIds never produce.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(View[] viewArr, int i) {
        // This multi-root overload never builds a binding. An empty array, an unknown layout id or
        // a tagged first view all give null, and a known layout whose first view has no tag
        // throws.
        if (viewArr.length == 0) {
            return null;
        }
        // Only the first view's tag is checked; the other views in the array are not read.
        if (layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
