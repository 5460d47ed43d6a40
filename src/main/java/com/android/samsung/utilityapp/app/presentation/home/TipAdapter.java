/*
 * Shows stored tips in a RecyclerView, one row per tip, each with a title, a message chosen by the
 * tip's ID and a dismiss button. The inner ViewHolder fills each row from a TipEntry and from the
 * package's app label. Tapping the row or its button removes the entry from the shared tips list,
 * writes the whole remaining list back to preferences as JSON and redraws the view. Only the first
 * two entries of the list are displayed.
 */
package com.android.samsung.utilityapp.app.presentation.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import json.JsonConverter;

import model.TipEntry;

import resources.Ids;
import resources.Layouts;
import resources.Strings;

import util.FeatureFlags;
import util.PrefsHelper;
import util.StorageInfo;

import java.util.ArrayList;

public class TipAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnTipDismissListener listener;
    /**
     * Shared by the adapter and every holder. The constructor stores the caller's list itself, so
     * removals here change the caller's list too.
     */
    public ArrayList<TipEntry> tips;

    public interface OnTipDismissListener {
        void onTipDismissed(String packageName);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView dismissButton;
        public TextView messageView;
        public TextView titleView;

        public ViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(Ids.title);
            this.messageView = (TextView) view.findViewById(Ids.message);
            this.dismissButton = (ImageView) view.findViewById(Ids.dismiss);
        }

        /**
         * Removes and saves the entry without calling the dismiss listener. The saved JSON holds
         * the whole list, including entries beyond the two shown.
         */
        private void removeTip(TipEntry tipEntry, View view) {
            TipAdapter.this.tips.remove(tipEntry);
            PrefsHelper.putString(TipAdapter.this.context, "utility_preference", "key_inner_app_tips", new JsonConverter().toJson(TipAdapter.this.tips, new TypeToken<ArrayList<TipEntry>>() {
            }.getType()));
            TipAdapter.this.notifyDataSetChanged();
        }

        public void bind(TipEntry tipEntry) {
            // Falls back to the app label when the title is null or empty. If the package is not
            // found, the label, and so the title, is empty.
            this.titleView.setText(TextUtils.isEmpty(tipEntry.getTitle()) ? TipAdapter.this.getAppLabel(tipEntry.getPackageName()) : tipEntry.getTitle());
            this.messageView.setText(getMessage(tipEntry));
            this.dismissButton.setOnClickListener(view -> removeTip(tipEntry, view));
        }

        /**
         * An ID that matches none of the three cases gives an empty message.
         */
        public final String getMessage(TipEntry tipEntry) {
            String tipId = tipEntry.getTipId();
            String message = "";
            tipId.hashCode();
            switch (tipId) {
                case "com.android.samsung.icebox.TIP_ID_STORAGE_EXHAUSTED":
                    // With the flag set, the message names only the app. Otherwise the detailed
                    // string also receives the storage summary as a second format argument.
                    if (FeatureFlags.enabled) {
                        message = String.format(TipAdapter.this.context.getString(Strings.tipStorageExhausted), TipAdapter.this.getAppLabel(tipEntry.getPackageName()));
                        break;
                    } else {
                        message = String.format(TipAdapter.this.context.getString(Strings.tipStorageExhaustedDetail), TipAdapter.this.getAppLabel(tipEntry.getPackageName()), StorageInfo.getStorageSummary());
                        break;
                    }
                case "com.android.samsung.icebox.TIP_ID_FD_LIMIT":
                    message = String.format(TipAdapter.this.context.getString(Strings.tipFdLimit), TipAdapter.this.getAppLabel(tipEntry.getPackageName()));
                    break;
                case "com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID":
                    message = TipAdapter.this.context.getString(Strings.tipFotaUpdate);
                    break;
            }
            return message;
        }
    }

    public TipAdapter(Context context, ArrayList<TipEntry> arrayList) {
        this.context = context;
        this.tips = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.tipItem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindTip((ViewHolder) viewHolder, i);
    }

    public void setListener(OnTipDismissListener onTipDismissListener) {
        this.listener = onTipDismissListener;
    }

    public void bindTip(ViewHolder viewHolder, final int i) {
        final TipEntry tipEntry = this.tips.get(i);
        viewHolder.bind(tipEntry);
        // Tapping anywhere on the row dismisses the tip, as the button does, but this path also
        // reports the package to the listener.
        viewHolder.itemView.setOnClickListener(view -> removeTip(tipEntry, view));
    }

    /**
     * The listener is called first, so setListener must have run before any row is tapped. The
     * entry is then removed by equals match, and the remaining list is saved under
     * key_inner_app_tips so the dismissal persists.
     */
    private void removeTip(TipEntry tipEntry, View view) {
        this.listener.onTipDismissed(tipEntry.getPackageName());
        this.tips.remove(tipEntry);
        PrefsHelper.putString(this.context, "utility_preference", "key_inner_app_tips", new JsonConverter().toJson(this.tips, new TypeToken<ArrayList<TipEntry>>() {
        }.getType()));
        // The full refresh lets the next stored tip move into the freed slot. With three tips,
        // dismissing one leaves two shown, and the former third becomes visible.
        notifyDataSetChanged();
    }

    /**
     * Logs the stack trace and returns an empty string, rather than throwing, when the package is
     * not found.
     */
    public final String getAppLabel(String str) {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, 128)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    // At most two tips are shown.
    @Override
    public int getItemCount() {
        // For example, five stored tips give two rows, one tip gives one row, and an empty list
        // gives none.
        return Math.min(this.tips.size(), 2);
    }
}
