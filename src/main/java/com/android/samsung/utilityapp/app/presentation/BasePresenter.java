/*
 * Base presenter contract with a single start entry point.
 */
package com.android.samsung.utilityapp.app.presentation;

public interface BasePresenter {
    void start();
}
