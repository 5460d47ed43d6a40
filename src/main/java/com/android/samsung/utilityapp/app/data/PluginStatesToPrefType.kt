/*
 * Gson type token that keeps the generic type ArrayList<PluginState> at runtime when states are
 * serialized.
 */
package com.android.samsung.utilityapp.app.data

import com.android.samsung.utilityapp.app.data.model.PluginState
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class PluginStatesToPrefType : TypeToken<@JvmSuppressWildcards ArrayList<PluginState>>()
