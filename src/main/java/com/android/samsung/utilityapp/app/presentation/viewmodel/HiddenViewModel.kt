/*
 * A ViewModel that holds two PluginManager instances and has no behaviour of its own.
 */
package com.android.samsung.utilityapp.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import app.usecase.PluginManager

class HiddenViewModel(val pluginRepository: PluginManager, val settingsRepository: PluginManager) : ViewModel()
