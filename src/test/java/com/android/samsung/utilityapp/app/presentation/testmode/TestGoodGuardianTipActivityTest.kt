/*
 * Checks that the test button leads to a saved update tip. It clicks, runs the main looper's
 * pending work, then polls the tip repository, because the save runs off the main thread.
 */
package com.android.samsung.utilityapp.app.presentation.testmode

import android.os.Looper
import app.di.AppComponent
import com.android.samsung.utilityapp.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestGoodGuardianTipActivityTest {
    @Test
    fun testButtonSendsTheFotaBroadcastThatSavesTheUpdateTip() {
        StartApp.installPlatformSigned("com.samsung.android.appbooster", 250000005)
        val activity = Robolectric.buildActivity(TestGoodGuardianTipActivity::class.java).setup().get()

        activity.mBinding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The receiver saves the tip on its IO dispatcher.
        val tips = AppComponent.from(RuntimeEnvironment.getApplication()).tipRepository
        // The loop polls every 20 ms against a 5-second deadline and stops as soon as any tip is
        // present.
        val end = System.currentTimeMillis() + 5000
        while (tips.loadTips().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertEquals(listOf("com.samsung.android.appbooster.FOTA_UPDATE_TIP_ID"), tips.loadTips().map { it.id })
    }
}
