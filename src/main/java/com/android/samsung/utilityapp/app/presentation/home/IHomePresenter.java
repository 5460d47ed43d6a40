/*
 * Home presenter contract adding tip loading and removal, plus per-position plugin state reads and
 * changes.
 */
package com.android.samsung.utilityapp.app.presentation.home;

import com.android.samsung.utilityapp.app.presentation.BasePresenter;

public interface IHomePresenter extends BasePresenter {
    void removeTipByPackageName(String packageName);

    void changePluginState(String packageName, int state);

    int getPluginState(int position);

    void getTips();
}
