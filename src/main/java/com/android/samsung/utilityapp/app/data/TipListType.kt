/*
 * Gson type token that keeps the generic type ArrayList<Tip> at runtime for deserialization.
 */
package com.android.samsung.utilityapp.app.data

import com.android.samsung.utilityapp.app.data.model.Tip
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class TipListType : TypeToken<@JvmSuppressWildcards ArrayList<Tip>>()
