package com.android.samsung.utilityapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipelineSmokeTest {
    @Test
    public void resourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Good Guardians", context.getString(R.string.app_name));
        assertEquals(true, context.getResources().getIdentifier("abc_action_bar_title_item", "layout", context.getPackageName()) != 0);
    }
}
