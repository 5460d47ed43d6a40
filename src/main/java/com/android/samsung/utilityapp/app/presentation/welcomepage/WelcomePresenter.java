/*
 * Decides on start whether to open the home screen or the welcome screen. It reads a boolean flag
 * under "key_show_welcome_page" in "utility_preference", and setShowWelcomePage writes that flag.
 */
package com.android.samsung.utilityapp.app.presentation.welcomepage;

import android.content.Context;

import com.android.samsung.utilityapp.common.SharePrefUtils;

public class WelcomePresenter implements IWelcomePresenter {

    private IWelcomeView mWelcomeView;
    private Context mContext;

    WelcomePresenter(Context context, IWelcomeView welcomeView) {
        mWelcomeView = welcomeView;
        mContext = context;
    }

    @Override
    public void start() {
        if (isShownWelcomePage()) {
            mWelcomeView.launchHomeScreen();
        } else {
            mWelcomeView.launchWelcomeScreen();
        }
    }

    @Override
    public void setShowWelcomePage(boolean hasShown) {
        // This writes the same key that start reads, so storing true sends later starts straight
        // to the home screen.
        SharePrefUtils.putSharedPrefBooleanValue(mContext,
                "utility_preference"
                , "key_show_welcome_page", hasShown);
    }

    private boolean isShownWelcomePage() {
        return SharePrefUtils.getSharedPrefBooleanValue(mContext,
                "utility_preference", "key_show_welcome_page");
    }
}
