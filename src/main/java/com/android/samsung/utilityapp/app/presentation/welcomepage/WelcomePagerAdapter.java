/*
 * Builds the pages of a swipeable intro pager and sizes each page's image area for the current
 * orientation. The constructor picks image and background drawables in matching pairs, dropping
 * one pair when a device feature check fails. The pager calls instantiateItem to inflate a page,
 * which also saves the host container, and updatePage later uses that saved container to resize
 * the pages already attached, for example after a rotation.
 */
package com.android.samsung.utilityapp.app.presentation.welcomepage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.samsung.utilityapp.R;

import app.shortcut.DeviceSupport;
import app.shortcut.UtilityHelper;

public class WelcomePagerAdapter extends PagerAdapter {
    public final int[] pages;
    private final int[] arrBackgroundImage;

    /**
     * Share of the display height that the image container takes in portrait; on a 2400 px tall
     * display it gives (int) (2400 * 0.65) = 1560 px.
     */
    private final float imageWeight = 0.65f;

    /**
     * Holds the container passed to the latest instantiateItem call and stays null until the first
     * page is created, which is why updatePage checks it first.
     */
    public ViewGroup container;

    public final WelcomeActivity activity;

    WelcomePagerAdapter(WelcomeActivity mContext) {
        activity = mContext;
        // Both arrays must keep the same length and order, since getCount uses pages only.
        // Without the feature flag the second intro page is left out, giving three pages instead
        // of four.
        if (DeviceSupport.isFileGuardianSupported(activity)) {
            pages = new int[]{R.drawable.img_intro_1, R.drawable.img_intro_2,
                    R.drawable.img_intro_3, R.drawable.img_intro_4};
            arrBackgroundImage = new int[]{R.drawable.background_intro_1, R.drawable.background_intro_2,
                    R.drawable.background_intro_3, R.drawable.background_intro_4};
        } else {
            pages = new int[]{R.drawable.img_intro_1, R.drawable.img_intro_3,
                    R.drawable.img_intro_4};
            arrBackgroundImage = new int[]{R.drawable.background_intro_1, R.drawable.background_intro_3,
                    R.drawable.background_intro_4};
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so a plain equality
        // check is enough to match a view to its page.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.welcome_page, container, false);
        RelativeLayout layout = view.findViewById(R.id.image_container);
        ImageView imageView = view.findViewById(R.id.imageView);
        // The same position indexes both arrays, so it must stay below getCount, which is the
        // length of pages.
        imageView.setImageResource(pages[position]);
        layout.setBackgroundResource(arrBackgroundImage[position]);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        Point point = UtilityHelper.getDisplaySize(activity);
        int mHeight = (int) (point.y * imageWeight);
        int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // In landscape the image takes the left half of the display at full height, so a 2400 x
        // 1080 display gives a 1200 px wide container.
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            mWidth = point.x / 2;
            mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        layoutParams.height = mHeight;
        layoutParams.width = mWidth;
        // Both rules pin the container to the top-start corner, and they hold whichever size
        // branch ran above.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The view is attached here and the same object is returned, so destroyItem can cast the
        // key back to a View and remove it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /**
     * Applies the current display size to the layout params of pages already attached; pages
     * created later get their size from instantiateItem instead.
     */
    public void updatePage() {
        if (container == null) {
            return;
        }
        Point point = UtilityHelper.getDisplaySize(activity);
        int mHeight = (int) (point.y * imageWeight);
        int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // The container may hold fewer children than getCount, because the pager keeps only some
        // pages attached, so getChildAt returns null for the rest and they are skipped.
        for (int i = 0; i < getCount(); i++) {
            View view = container.getChildAt(i);
            if (view != null) {
                RelativeLayout layout = view.findViewById(R.id.image_container);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                if (activity.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    // Here the landscape height is the display height in pixels rather than
                    // MATCH_PARENT, and the values set in this branch carry over to later loop
                    // iterations.
                    mWidth = point.x / 2;
                    mHeight = point.y;
                }
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.height = mHeight;
                layoutParams.width = mWidth;
            }
        }
    }
}
