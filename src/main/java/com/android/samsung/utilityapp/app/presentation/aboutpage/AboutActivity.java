/*
 * Shows the about screen. It displays the installed version name, and shows the store button only
 * when UtilityHelper reports the version as stale. It also has a licenses button and an options
 * menu for going back or opening the system's app-details page. onCreate binds the layout and
 * sends all three button and text taps to onClick, which branches on view id. Fast repeated taps
 * on the version text count up to writing a test-mode flag into AppLog's preferences. setupViews
 * hands the bound toolbar and app-bar views to the CollapsingToolbarActivity fields.
 */
package com.android.samsung.utilityapp.app.presentation.aboutpage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.android.samsung.utilityapp.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.utilityapp.common.licenses.LicensesActivity;

import app.databinding.AppBarContentBinding;

import app.shortcut.UtilityHelper;

import app.toolbar.AppLog;
import app.toolbar.CollapsingToolbarActivity;

public class AboutActivity extends CollapsingToolbarActivity implements View.OnClickListener {
   /**
    * Time of the previous version tap; it starts at 0, so the first tap always counts as slow and
    * resets clickCount.
    */
   public long lastClickTime;
   public int clickCount;
   public AppBarContentBinding binding;

   @Override
   public final void setupViews() {
      // Copies the bound views into the base class's toolbar fields, so these bindings must exist
      // when the base class calls this.
      collapsingToolbarLayout = this.binding.appBarLayoutBinding.collapsingToolbar;
      mToolbar = this.binding.floatingToolbarBinding.toolbar;
      mFloatingToolbarLayout = this.binding.floatingToolbarBinding.floatingToolbarLayout;
      appBarLayout = this.binding.appBarLayoutBinding.appBarLayout;
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      if(id == R.id.button_licenses) {
         Intent intent = new Intent(this, LicensesActivity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                 Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // Passes this app's own package name to the licenses screen.
         intent.putExtra("packageName", this.getApplicationContext().getPackageName());
         this.startActivity(intent);
      } else if(id == R.id.button_appstore) {
         UtilityHelper.openAppStore(this, this.getApplicationInfo().packageName);
      } else if(id == R.id.about_version) {
         // Fast repeated taps on the version count down to enabling test mode.
         int countdownStart = 3;
         int clickThreshold = 6;

         long doubleTapInterval = 1000L;
         long currentTime = System.currentTimeMillis();
         long sinceLastClick = currentTime - lastClickTime;
         // The 1000 ms gap is measured between consecutive taps, not from the first tap. Trace:
         // seven quick taps give counts 0,1,2,3 with no toast, then 4 and 5 with toasts "-2" and
         // "-1", and the seventh tap reaches 6 and saves the flag. Any further quick tap saves it
         // again.
         if(sinceLastClick < doubleTapInterval) {
            ++this.clickCount;
         } else {
            this.clickCount = 0;
         }

         this.lastClickTime = currentTime;
         if(this.clickCount > countdownStart) {
            if(this.clickCount < clickThreshold) {
               Toast.makeText(this, "Test mode will be enabled -" + (clickThreshold - this.clickCount),
                       Toast.LENGTH_SHORT).show();
            } else {
               Toast.makeText(this, "Test mode will be enabled", Toast.LENGTH_LONG).show();
               SharedPreferences.Editor editor = AppLog.getPrefs(this).edit();
               editor.putBoolean("pref_key_gg_test_mode", true);
               editor.apply();
            }
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = DataBindingUtil.setContentView(this, R.layout.activity_utility_about);
      TextView versionTextView = (TextView)this.findViewById(R.id.about_version);
      Button goStore = (Button)this.findViewById(R.id.button_appstore);
      goStore.setOnClickListener(this);
      ((Button)this.findViewById(R.id.button_licenses)).setOnClickListener(this);
      TextView appStateTextView = (TextView)this.findViewById(R.id.about_app_state);
      // With a stale version, the store button becomes visible and the "old" text is shown.
      // Otherwise the button is hidden and the "latest" text is shown.
      boolean isStale = UtilityHelper.isVersionStale(this, this.getPackageName());
      if(isStale) {
         appStateTextView.setText(R.string.about_app_state_old);
         goStore.setVisibility(View.VISIBLE);
      } else {
         appStateTextView.setText(R.string.about_app_state_latest);
         goStore.setVisibility(View.GONE);
      }

      try {
         // Formats this package's versionName into the version string. If the package lookup
         // throws, the text is left unset and no tap listener is attached, so the test-mode
         // countdown cannot start.
         String versionTextStr = this.getString(R.string.about_version, new Object[]{this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName});
         versionTextView.setText(versionTextStr);
         versionTextView.setOnClickListener(this);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      Toolbar toolbar = (Toolbar)this.findViewById(R.id.app_collapsing_toolbar);
      this.setSupportActionBar(toolbar);
      if(toolbar != null) {
         this.setSupportActionBar(toolbar);
      }

      ActionBar actionBar = this.getSupportActionBar();
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         this.getSupportActionBar().show();
      }

      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)this.findViewById(R.id.collapsing_toolbar_layout);
      if(collapsingToolbarLayout != null) {
         collapsingToolbarLayout.setTitle(this.getString(R.string.about));
      }

      this.binding.scrollView.setVerticalFadingEdgeEnabled(true);
      this.disableClipping();
      this.configureEdgeToEdge(this);
      // The header height is set only outside landscape.
      if(this.getBaseContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
         int displayHeight = this.getResources().getDisplayMetrics().heightPixels;
         // Scales the fraction resource by the display height. For example, a plain 40% value with
         // 2400 px gives 960, which the int cast below truncates.
         final float fraction = this.getResources().getFraction(R.dimen.about_content_height_percent, displayHeight, 1);
         ViewGroup.LayoutParams params = this.binding.headerView.getLayoutParams();
         params.height = (int) fraction;
      }

   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater inflater = this.getMenuInflater();
      inflater.inflate(R.menu.info_menu, menu);
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      boolean ret = false;
      // The up arrow in the action bar is handled as a back press.
      if(item.getItemId() == android.R.id.home) {
         super.onBackPressed();
         ret = true;
      } else if(id == R.id.about_appinfo) {
         String pkgName = this.getApplicationContext().getPackageName();
         try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The "package:" URI selects this app's own details page. The flags start it in a
            // fresh task.
            intent.setData(Uri.parse("package:" + pkgName));
            this.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            // When no settings activity handles the intent, the failure is only logged, and the
            // item still counts as handled.
            AppLog.logVerbose("GalaxyLabs", "Exception. Show app info. Package=" + pkgName);
         }

         ret = true;
      } else {
         ret = super.onOptionsItemSelected(item);
      }

      return ret;
   }

}
