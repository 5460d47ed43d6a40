/*
 * View contract that lets the welcome presenter open either the home screen or the welcome screen.
 */
package com.android.samsung.utilityapp.app.presentation.welcomepage;

import com.android.samsung.utilityapp.app.presentation.BaseView;

public interface IWelcomeView extends BaseView {

    public void launchHomeScreen();

    public void launchWelcomeScreen();

}
