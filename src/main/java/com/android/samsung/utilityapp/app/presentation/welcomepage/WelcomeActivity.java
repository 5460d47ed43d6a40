package com.android.samsung.utilityapp.app.presentation.welcomepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.samsung.utilityapp.R;
import com.android.samsung.utilityapp.app.presentation.installer.InstallerUtilityAgentActivity;

import androidx.appcompat.app.AppCompatActivity;

import pager.WelcomePageChangeListener;

import app.prefs.ListSorter;

import app.toolbar.AppLog;

import app.shortcut.DeviceSupport;
import app.shortcut.UtilityHelper;

import java.util.ArrayList;

/**
 * Onboarding pager shown until "key_show_welcome_page" is set. After that it forwards straight to
 * the installer screen.
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * In portrait the top image gets 1 - 0.65 of the display height, e.g. 2400 px gives 840. The
     * pager pages instead use 0.65 of it, e.g. 1560.
     */
    public final float heightRatio = 0.65f;

    public ViewPager viewPager;
    public LinearLayout dotsContainer;
    public TextView[] dots;
    public int[] titleResIds;
    public int[] descriptionResIds;
    public WelcomePagerAdapter pagerAdapter;

    public final WelcomePageChangeListener pageChangeListener = new WelcomePageChangeListener(this);
    public static final int PAGE_START = 0;

    public Button primaryButton;
    public Button secondaryButton;
    public LinearLayout imagePanel;
    public LinearLayout textPanel;
    public LinearLayout buttonPanel;

    public boolean layoutReady = false;

    public final void applyLayoutForOrientation() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Point screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);
        Point displaySize = UtilityHelper.getDisplaySize(WelcomeActivity.this);
        // Difference between the full display and the usable window, i.e. system bar space. For
        // example, 2340 - 2208 gives 132 px in landscape.
        Point navBarSize = new Point(displaySize.x - screenSize.x, displaySize.y - screenSize.y);

        int topMarginPrimary = getResources().getDimensionPixelSize(R.dimen.welcome_button_margin_top);
        int endMarginPrimary = getResources().getDimensionPixelSize(R.dimen.welcome_button_margin_end);
        int imageHeight = (int) ((1.0f - heightRatio) * displaySize.y);
        int imageWidth = displaySize.x;
        int imageMarginStart = 0;

        RelativeLayout.LayoutParams buttonLP = (RelativeLayout.LayoutParams) primaryButton.getLayoutParams();
        RelativeLayout.LayoutParams imageLP = (RelativeLayout.LayoutParams) imagePanel.getLayoutParams();
        LinearLayout.LayoutParams textLP = (LinearLayout.LayoutParams) textPanel.getLayoutParams();
        LinearLayout.LayoutParams buttonPanelLP = (LinearLayout.LayoutParams) buttonPanel.getLayoutParams();

        int panelGravity = Gravity.CENTER;
        int primaryTextColorResId = R.color.welcome_button_text;
        float textPanelWeight = 0.42f;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            panelGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            primaryTextColorResId = R.color.welcome_button_text_land;
            textPanelWeight = 0.55f;

            // Fraction of the display height. The end margin then adds half the side bar, e.g. 132
            // / 2 = 66 px on top of it.
            topMarginPrimary = (int) getResources().getFraction(R.fraction.welcome_button_margin_top_land, displaySize.y, 1);
            endMarginPrimary = navBarSize.x / 2 + topMarginPrimary;

            // From API 35 the end margin also covers the navigation bar height, and the top margin
            // becomes the status bar height. Either value is 0 when the system dimension is
            // missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                int navResId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                int navHeight = (navResId > 0) ? getResources().getDimensionPixelSize(navResId) : 0;
                endMarginPrimary += navHeight;

                int statusResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                topMarginPrimary = (statusResId > 0) ? getResources().getDimensionPixelSize(statusResId) : 0;
            }

            // Landscape puts the image on the right half at full height, e.g. 2340 wide gives
            // width 1170 and start margin 1170.
            imageHeight = displaySize.y;
            imageWidth = displaySize.x / 2;
            imageMarginStart = imageWidth;
        }

        imageLP.width = imageWidth;
        imageLP.height = imageHeight;
        imageLP.setMarginStart(imageMarginStart);
        buttonLP.topMargin = topMarginPrimary;
        buttonLP.setMarginEnd(endMarginPrimary);

        primaryButton.setTextColor(getColor(primaryTextColorResId));
        textPanel.setGravity(panelGravity);
        textLP.weight = textPanelWeight;
        // Weights always sum to 1: 0.42/0.58 in portrait, 0.55/0.45 in landscape.
        buttonPanelLP.weight = 1.0f - textPanelWeight;
    }

    /**
     * pageIndex must be valid for the title, description and dot arrays. All dots are reset before
     * the current one is highlighted.
     */
    public final void showPage(int pageIndex) {
        TextView titleTV = findViewById(R.id.welcome_title);
        TextView descriptionTV = findViewById(R.id.welcome_description);
        titleTV.setText(titleResIds[pageIndex]);
        descriptionTV.setText(descriptionResIds[pageIndex]);
        for (TextView textView : dots) {
            textView.setTextColor(getColor(R.color.welcome_dot_normal));
        }
        dots[pageIndex].setTextColor(getColor(R.color.welcome_dot_selected));
    }

    public void onClick(View view) {
        int id = view.getId();

        // Both buttons finish onboarding the same way: set the flag, open the installer screen,
        // close this one.
        if (id == R.id.button_start || id == R.id.button_continue) {
            ListSorter.setFlag(this, "key_show_welcome_page");
            Intent installActivityIntent = new Intent(this, InstallerUtilityAgentActivity.class);
            this.startActivity(installActivityIntent);
            this.finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // False until onCreate builds the views, and it stays false when onboarding is skipped.
        // Without this check, config changes would touch null views.
        if (layoutReady) {
            applyLayoutForOrientation();

            if (pagerAdapter != null && pagerAdapter.container != null) {
                WelcomePagerAdapter adapter = pagerAdapter;
    
                // -1 is MATCH_PARENT, so in portrait the page image spans the full width. In
                // landscape it takes half the width at full height.
                int margin = -1;
                Point displaySize = UtilityHelper.getDisplaySize(adapter.activity);
                int imageHeight = (int) (displaySize.y * heightRatio);
                for (int i = 0; i < adapter.pages.length; ++i) {
                    // Child index, not page index. Pages without an attached view are skipped.
                    View view = adapter.container.getChildAt(i);
                    if (view == null) continue;
                    RelativeLayout imagePanel = view.findViewById(R.id.image_container);
                    RelativeLayout.LayoutParams imageLP = (RelativeLayout.LayoutParams) imagePanel.getLayoutParams();
                    Configuration config = adapter.activity.getResources().getConfiguration();
                    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        margin = (int) (displaySize.x / 2);
                        imageHeight = displaySize.y;
                    }
                    imageLP.addRule(RelativeLayout.ALIGN_PARENT_START);
                    imageLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    imageLP.height = imageHeight;
                    imageLP.width = margin;
                }
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Utility is not available inside Secure Folder
        int myUserId = android.os.Process.myUid() / 100000;
        if (myUserId == UtilityHelper.getSecureFolderId(this)) {
            Context context = getApplicationContext();

            String appName = context.getString(R.string.app_name);
            String template = context.getString(R.string.secure_folder_not_supported);
            String toastTxt = String.format(template, appName);
            Toast.makeText(this, toastTxt, Toast.LENGTH_LONG).show();

            AppLog.verbose("GalaxyLabs", "Secure Folder is not supported, so stop Utility");
            finish();
            return;
        }
        SharedPreferences prefs = getSharedPreferences("utility_preference", Context.MODE_PRIVATE);
        boolean welcomeShown = prefs.getBoolean("key_show_welcome_page", false);
        // A missing preference reads as false, so the pages show on first launch.
        if (welcomeShown == false) {
            setContentView(R.layout.activity_welcome);
            viewPager = findViewById(R.id.welcome_pager);
            dotsContainer = findViewById(R.id.welcome_dots);
            primaryButton = findViewById(R.id.button_start);
            secondaryButton = findViewById(R.id.button_continue);
            imagePanel = findViewById(R.id.welcome_image_panel);
            textPanel = findViewById(R.id.welcome_text_panel);
            buttonPanel = findViewById(R.id.welcome_button_panel);
    
            primaryButton.setOnClickListener(this);
            secondaryButton.setOnClickListener(this);
    
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    
            if (DeviceSupport.isFileGuardianSupported(this)) {
                // Titles and descriptions are paired by index and must keep equal lengths. The
                // four-page set is used only where File Guardian is supported.
                titleResIds = new int[]{R.string.intro_1_title, R.string.intro_2_title, R.string.intro_3_title, R.string.intro_4_title};
                descriptionResIds = new int[]{R.string.intro_1_description, R.string.intro_2_description, R.string.intro_3_description, R.string.intro_4_description};
            } else {
                titleResIds = new int[]{R.string.intro_1_title, R.string.intro_3_title, R.string.intro_4_title};
                descriptionResIds = new int[]{R.string.intro_1_description, R.string.intro_3_description, R.string.intro_4_description};
            }
    
            pagerAdapter = new WelcomePagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
    
            // Set before the first layout pass so that later configuration changes relayout as
            // well.
            layoutReady = true;
            applyLayoutForOrientation();
    
            int count = pagerAdapter.pages.length;
            dots = new TextView[count];
            for (int i = 0; i < count; i++) {
                dots[i] = new TextView(this);
                dots[i].setText("•");
                dots[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.welcome_dot_size));
                dotsContainer.addView(dots[i]);
            }
            showPage(PAGE_START);
        } else {
            ListSorter.setFlag(this, "key_show_welcome_page");
            Intent installActivityIntent = new Intent(this, InstallerUtilityAgentActivity.class);
            this.startActivity(installActivityIntent);
            this.finish();
        }
    }
}
