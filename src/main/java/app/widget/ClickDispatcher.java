package app.widget;

import P1.w_2;

import W2.i;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.shortcut.PluginInstaller;
import app.toolbar.AppLog;

import com.android.samsung.utilityapp.app.presentation.installer.InstallerUtilityAgentActivity;
import com.google.android.material.appbar.model.view.ViewPagerAppBarView;
import com.google.android.material.chip.SeslExpandableContainer;
import com.google.android.material.datepicker.n_2;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;

import dispatch.MultiTargetHandler;

import h.x_2;

import java.util.ArrayList;

import r.k_2;

import s.J0_2;
import s.M0_2;

import u1.s_2;

/**
 * One click listener for several targets, where type selects how target is cast. The target must
 * match the type, or onClick throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * menuItem is ignored, and this behaves as type 0.
     */
    public ClickDispatcher(DividerButtonLayout dividerButtonLayout, k_2 menuItem) {
        type = 0;
        this.target = dividerButtonLayout;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((DividerButtonLayout) obj).getClass();
                break;
            case 1:
                P1.d_2 picker = (P1.d_2) obj;
                // Without an edit text the click does nothing, and q() is not called.
                EditText editText = picker.i;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    picker.q();
                    break;
                } else {
                    return;
                }
            case 2:
                ((P1.k_2) obj).u();
                break;
            case 3:
                w_2 passwordField = (w_2) obj;
                TextView textView = passwordField.f;
                if (textView != null) {
                    // The cursor position is saved before swapping the transformation method and
                    // restored afterwards.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentTextView = passwordField.f;
                    // Toggles masking: a field that is not masked gets the password method, and a
                    // masked one has it removed.
                    if (currentTextView == null || !(currentTextView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordField.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordField.f.setTransformationMethod(null);
                    }
                    // A negative value means there is no selection, so nothing is restored.
                    if (selectionEnd >= 0) {
                        passwordField.f.setSelection(selectionEnd);
                    }
                    passwordField.q();
                    break;
                } else {
                    return;
                }
            case 4:
                ((n_2) obj).T();
                throw null;
            case 5:
                InstallerUtilityAgentActivity installerUtilityAgentActivity = (InstallerUtilityAgentActivity) obj;
                boolean ignored = InstallerUtilityAgentActivity.IS_ANDROID_13_OR_NEWER;
                installerUtilityAgentActivity.getClass();
                AppLog.debug("GalaxyLabs", "AddPackage install plugin Utility Agent");
                String apkFilePath = PluginInstaller.copyApkFromAssets(installerUtilityAgentActivity, "GoodGuardiansAgent");
                AppLog.debug("GalaxyLabs", "apkFilePath: " + apkFilePath);
                // The dialog is built once and reused. It is not cancelable, so it stays up during
                // the install.
                if (installerUtilityAgentActivity.dialog == null) {
                    installerUtilityAgentActivity.dialog = new x_2(installerUtilityAgentActivity, 0);
                    View content = installerUtilityAgentActivity.getLayoutInflater().inflate(2131558432, null);
                    ((TextView) content.findViewById(2131362444)).setText(String.format(installerUtilityAgentActivity.getString(2131886204), new Object[]{installerUtilityAgentActivity.getString(2131886110)}));
                    installerUtilityAgentActivity.dialog.setContentView(content);
                    installerUtilityAgentActivity.dialog.setCancelable(false);
                }
                // Guards against showing it a second time on repeated clicks.
                if (!installerUtilityAgentActivity.dialog.isShowing()) {
                    installerUtilityAgentActivity.dialog.show();
                }
                PluginInstaller.installApk(installerUtilityAgentActivity, apkFilePath, new MultiTargetHandler(6, installerUtilityAgentActivity));
                break;
            case 6:
                M0_2 selector = (M0_2) obj;
                J0_2 listener = selector.g;
                if (listener != null) {
                    ArrayList items = selector.f;
                    i.e(items, "<this>");
                    // The clicked view's position in items selects the pager page.
                    int indexOf = items.indexOf(view);
                    MultiTargetHandler multiTargetHandler = (MultiTargetHandler) listener;
                    ViewPager2 viewpager = ((ViewPagerAppBarView) multiTargetHandler.target).getViewpager();
                    if (viewpager != null) {
                        viewpager.c(indexOf);
                        break;
                    }
                } else {
                    return;
                }
                break;
            default:
                // Reached for every type other than 0 to 6.
                SeslExpandableContainer seslExpandableContainer = (SeslExpandableContainer) obj;
                seslExpandableContainer.j ^= true;
                seslExpandableContainer.a();
                seslExpandableContainer.post(new s_2(seslExpandableContainer, 1));
                break;
        }
    }
}
