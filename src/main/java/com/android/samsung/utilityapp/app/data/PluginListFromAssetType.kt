/*
 * Gson type token that keeps the generic type ArrayList<Plugin> at runtime for deserialization.
 */
package com.android.samsung.utilityapp.app.data

import com.android.samsung.utilityapp.app.data.model.Plugin
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class PluginListFromAssetType : TypeToken<@JvmSuppressWildcards ArrayList<Plugin>>()
