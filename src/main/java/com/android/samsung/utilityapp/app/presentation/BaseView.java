/*
 * Marker interface for views, typed by their paired presenter.
 */
package com.android.samsung.utilityapp.app.presentation;

public interface BaseView<T> {
}
