/*
 * Handles clicks on the about screen, with the action code fixed at construction picking one of
 * four behaviors: 0 counts quick taps toward switching on a hidden per-package feature, 1 opens
 * the permissions screen, 2 opens the licenses screen, and any other code opens support. Tap
 * timing and count live on the activity, not the listener, so every listener built for one
 * activity shares them. The unlock is stored as a boolean under the activity's preference key, and
 * once it is set the counting stops.
 */
package app.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;
import com.samsung.android.utilityapp.common.aboutpage.PermissionsActivity;
import com.samsung.android.utilityapp.common.licenses.LicensesActivity;

import accountservice.ExecutorHelper;

import app.toolbar.AppLog;

public final class AboutActionListener implements View.OnClickListener {
    /**
     * Action code; 0, 1 and 2 have their own cases and every other value goes to support.
     */
    public final int action;
    public final AboutActivity activity;

    public AboutActionListener(AboutActivity aboutActivity, int action) {
        this.action = action;
        this.activity = aboutActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Starts at 3 so the fourth package case, which assigns nothing, keeps the History Menu
        // label; packages not listed get -1.
        int labelIndex = 3;
        AboutActivity aboutActivity = this.activity;
        switch (this.action) {
            case 0:
                // Repeated quick taps unlock a hidden feature of the current package.
                if (!AppLog.preferences(aboutActivity).getBoolean(aboutActivity.prefKey, false)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A tap less than 1000 ms after the previous one extends the run; a slower tap
                    // resets the count to 0, so that tap becomes the start of a new run rather
                    // than a step in it.
                    if (currentTimeMillis - aboutActivity.lastTapMillis < 1000) {
                        aboutActivity.tapCount++;
                    } else {
                        aboutActivity.tapCount = 0;
                    }
                    aboutActivity.lastTapMillis = currentTimeMillis;
                    // Counts 4 and 5 only show a countdown. Starting from a reset tap, six more
                    // taps, each within a second of the last, are needed: 4 shows -2, 5 shows -1,
                    // and 6 stores the flag.
                    if (aboutActivity.tapCount > 3) {
                        switch (aboutActivity.packageName) {
                            case "com.samsung.android.mediaguardian":
                                labelIndex = 0;
                                break;
                            case "com.android.samsung.icebox":
                                labelIndex = 1;
                                break;
                            case "com.samsung.android.displayassistant":
                                labelIndex = 2;
                                break;
                            case "com.samsung.android.statsd":
                                break;
                            default:
                                labelIndex = -1;
                                break;
                        }
                        String label = null;
                        switch (labelIndex) {
                            case 0:
                                label = "Clean Database";
                                break;
                            case 1:
                                label = "Hidden menu";
                                break;
                            case 2:
                                label = "Test mode";
                                break;
                            case 3:
                                label = "History Menu";
                                break;
                        }
                        if (aboutActivity.tapCount < 6) {
                            Toast.makeText(aboutActivity, label + " will be enabled -" + (6 - aboutActivity.tapCount), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(aboutActivity, label + " will be enabled", Toast.LENGTH_LONG).show();
                        // apply writes the flag asynchronously; once it reads true, the outer
                        // check skips all tap handling.
                        SharedPreferences.Editor edit = AppLog.preferences(aboutActivity).edit();
                        edit.putBoolean(aboutActivity.prefKey, true);
                        edit.apply();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                String packageName = aboutActivity.packageName;
                try {
                    String name = "usage data access";
                    // The permission extra is usage data access for every package except one,
                    // which asks for storage.
                    if ("com.android.samsung.icebox".equals(packageName)) {
                        name = "storage";
                    }
                    Intent intent = new Intent(aboutActivity, PermissionsActivity.class);
                    intent.putExtra("permission", name);
                    // CLEAR_TOP with SINGLE_TOP reuses an instance of the screen already in the
                    // task, dropping activities above it, instead of stacking a duplicate.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    aboutActivity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException | IllegalStateException e) {
                    AppLog.error("GalaxyLabs", "onPermissionsClicked failed e=" + e.getMessage());
                    return;
                }
            case 2:
                Intent intent2 = new Intent(aboutActivity, LicensesActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Sends the activity's package name under the packageName extra, with the same
                // launch flags as the permissions case.
                intent2.putExtra("packageName", aboutActivity.packageName);
                aboutActivity.startActivity(intent2);
                return;
            default:
                ExecutorHelper.openSupport(aboutActivity);
                return;
        }
    }
}
