/*
 * Pairs a package name with an integer state; both are mutable, defaulting to empty and zero.
 */
package com.android.samsung.utilityapp.app.data.model

data class PluginState(
    var packageName: String = "",
    var state: Int = 0
)
