/*
 * Gson type token that keeps the generic type Map<String, String> at runtime.
 */
package com.android.samsung.utilityapp.app.data

import com.google.gson.reflect.TypeToken

internal class TipIdMapType : TypeToken<Map<String, String>>()
