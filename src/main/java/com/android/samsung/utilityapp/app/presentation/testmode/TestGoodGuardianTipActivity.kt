/*
 * A test screen whose button sends the app's own receiver an explicit FOTA update-status broadcast
 * with result 0. onCreate sets up data binding, the collapsing toolbar title and the click
 * listener, and it assigns mBinding before any click can reach onClick. The toolbar's home item
 * navigates back.
 */
package com.android.samsung.utilityapp.app.presentation.testmode

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import com.android.samsung.utilityapp.R
import app.databinding.CollapsingToolbarBinding
import androidx.appcompat.app.AppCompatActivity

class TestGoodGuardianTipActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var mBinding: CollapsingToolbarBinding

    override fun onClick(view: View) {
        // Only the bound button is handled, and any other view passed to this listener is ignored.
        if (view.id == this.mBinding.button.id) {
            val intent = Intent()
            // Naming a receiver class in this app's own package makes the broadcast explicit, so
            // only that component receives it.
            intent.setClassName(this.packageName, "com.android.samsung.utilityapp.app.presentation.receiver.SystemBroadcastReceiver")
            intent.action = "com.samsung.gg.action.FOTA_UPDATE_STATUS_TEST"
            intent.putExtra("result", 0)
            this.sendBroadcast(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBinding = DataBindingUtil.setContentView<CollapsingToolbarBinding>(this, R.layout.activity_test_show_tip)
        this.mBinding = mBinding
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.show()
            it.setTitle("Test FOTA Update tip")
        }
        mBinding.collapsingToolbar.setTitle("Test FOTA Update tip")
        mBinding.button.setOnClickListener(this)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Going back does not consume the event, so the superclass result is still returned.
        return super.onOptionsItemSelected(menuItem)
    }
}
