/*
 * Presenter contract that adds a way to record whether the welcome page was shown.
 */
package com.android.samsung.utilityapp.app.presentation.welcomepage;

import com.android.samsung.utilityapp.app.presentation.BasePresenter;

public interface IWelcomePresenter extends BasePresenter {
    public void setShowWelcomePage(boolean hasShown);
}
