package app.utility.home;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.model.AppBarModel;
import com.google.android.material.appbar.model.ButtonModel;
import com.google.android.material.appbar.model.view.SuggestAppBarView;
import com.google.android.material.appbar.model.view.ViewPagerAppBarView;

import app.appbar.ItemClickListener;
import app.appbar.ViewPagerContainer;
import app.info.TipInfo;
import dispatch.MultiTargetHandler;

// Shared click listener; the type selects which target and data the click works on.
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public ClickHandler(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(final View view) {
            // target and data must match the types each case casts to: 0 and 1 take tip data, 2
            // and 3 take app bar models, and any other value selects a view pager page.
            switch (type) {
                case  0:
                final TipAdapter tipAdapter = (TipAdapter) target;
                final TipInfo tipInfo = (TipInfo) data;
                // Case 0 notifies the listener before removing the tip. Case 1 removes the tip
                // first. Both then call c() on the adapter.
                tipAdapter.listener.handlePackageAdded(tipInfo.packageName);
                tipAdapter.items.remove(tipInfo);
                tipAdapter.c();
                break;
                case  1:
                final TipViewHolder tipViewHolder = (TipViewHolder) target;
                final TipInfo tipInfo1 = (TipInfo) data;
                tipViewHolder.adapter.items.remove(tipInfo1);
                tipViewHolder.adapter.listener.handlePackageAdded(tipInfo1.packageName);
                tipViewHolder.adapter.c();
                break;

                case 2: SuggestAppBarView.a((ButtonModel) target, (SuggestAppBarView) data, view)            ;
                break;
                case 3: SuggestAppBarView.b((AppBarModel.OnClickListener) target, (SuggestAppBarView) data, view)            ;
                break;
                default:
                ItemClickListener itemClickListener = (ItemClickListener) target;
                ViewPagerContainer viewPagerContainer = (ViewPagerContainer) data;
                // This is -1 when the clicked view is not in views.
                int indexOf = viewPagerContainer.views.indexOf(view);
                // The listener must be a MultiTargetHandler whose target is a ViewPagerAppBarView.
                ViewPager2 viewpager = ((ViewPagerAppBarView) ((MultiTargetHandler) itemClickListener).target).getViewpager();
                // With no view pager, the click is ignored.
                if (viewpager != null) {
                    viewpager.c(indexOf);
                    break;
                }
            }
    }
}
