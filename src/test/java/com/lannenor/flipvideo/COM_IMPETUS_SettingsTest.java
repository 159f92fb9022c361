/*
 * Checks the settings defaults, view type 2 and purchase flag off. It also checks that a second
 * instance on the same context reads back every flag and counter written through the first.
 */
package com.lannenor.flipvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class COM_IMPETUS_SettingsTest {

    @Test
    public void eachFlagAndCounterIsKeptInThePreferencesFile() {
        Context context = RuntimeEnvironment.getApplication();
        COM_IMPETUS_Settings settings = COM_IMPETUS_Settings.getSettings(context);
        assertEquals(2, settings.getViewType());
        assertFalse(settings.getPurchaseFlag());
        settings.setPurchaseFlag(true);
        settings.setNeverFlag(true);
        settings.setRatingFlag(true);
        // Each setter writes its own value, so the read-back can tell the three numbers apart.
        settings.setViewType(1);
        settings.setVideoCount(7);
        settings.setCounter(3);

        // A directly constructed instance, so the values can only come from storage, not from the
        // object that wrote them.
        COM_IMPETUS_Settings reread = new COM_IMPETUS_Settings(context);
        assertTrue(reread.getPurchaseFlag() && reread.getNeverFlag() && reread.getRatingFlag());
        assertEquals("1 7 3", reread.getViewType() + " " + reread.getVideoCount() + " " + reread.getCounter());
    }
}
