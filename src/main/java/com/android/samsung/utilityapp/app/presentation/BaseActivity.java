/*
 * Base activity giving screens openAgent, which starts a hidden activity in a separate agent
 * package by explicit class name and passes whether to open its home view as a boolean extra.
 */
package com.android.samsung.utilityapp.app.presentation;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.toolbar.AppLog;

public abstract class BaseActivity extends AppCompatActivity {
    protected void openAgent(boolean isHomeGalaxyLab) {
        Intent intentUtilityAgentHiddenActivity = new Intent();
        intentUtilityAgentHiddenActivity.setAction("android.intent.action.VIEW");
        intentUtilityAgentHiddenActivity.putExtra("openHomeGalaxyLabs", isHomeGalaxyLab);
        // CLEAR_TOP with SINGLE_TOP reuses a running instance instead of stacking another;
        // NEW_TASK lets it start in its own task.
        intentUtilityAgentHiddenActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intentUtilityAgentHiddenActivity.setClassName(
                "com.android.samsung.utilityagent",
                "com.android.samsung.utilityagent.app.presentation.HiddenActivity");
        try {
            startActivity(intentUtilityAgentHiddenActivity);
        } catch (ActivityNotFoundException ex) {
            AppLog.e("GalaxyLabs", "Cannot open Galaxy Labs Agent " + ex);
        }
    }
}
