/*
 * Immutable plugin record whose fields all have defaults, so a no-argument constructor also
 * exists.
 */
package com.android.samsung.utilityapp.app.data.model

data class Plugin(
    val packageName: String = "",
    val displayName: String = "",
    val appName: String = "",
    val minSepVersion: Int = 0,
    val maxAPIShippingLevel: Int = 0,
)
