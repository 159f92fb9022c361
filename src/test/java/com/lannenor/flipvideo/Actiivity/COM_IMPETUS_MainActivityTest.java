/*
 * Robolectric tests of the home screen. They cover the start button's size and the
 * storage-permission request, the more menu's rate and share intents, the buttons that open the
 * privacy, video list and creation screens, and the exit screen reached by back. The field
 * initializer builds a new home activity for each test, because JUnit creates a fresh test
 * instance per method.
 */
package com.lannenor.flipvideo.Actiivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannenor.flipvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class COM_IMPETUS_MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so permission requests and view
     * sizing have already happened.
     */
    private final COM_IMPETUS_MainActivity home = Robolectric.buildActivity(COM_IMPETUS_MainActivity.class).setup().get();

    @Test
    public void opensSizedAndClosesOnADeniedPermission() {
        int width = home.getResources().getDisplayMetrics().widthPixels;
        // The test expects the start button's width to scale from the screen width as width × 689
        // / 1080 in integer maths. A 1080 px wide screen gives 689.
        assertEquals(width * 689 / 1080, home.findViewById(R.id.start).getLayoutParams().width);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        // Both storage permissions are requested together under code 101, in this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Both permissions granted keeps the screen open. Any single denial in the result finishes
        // it.
        home.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(home.isFinishing());
        home.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(home.isFinishing());

        COM_IMPETUS_MainActivity interrupted = Robolectric.buildActivity(COM_IMPETUS_MainActivity.class).setup().get();
        // Empty result arrays, as when the request is cancelled, also finish the activity.
        interrupted.onRequestPermissionsResult(101, new String[0], new int[0]);
        assertTrue(interrupted.isFinishing());
    }

    @Test
    public void moreMenuRatesAndShares() {
        View menu = home.findViewById(R.id.layout_more);
        // The menu starts hidden, and each tap on more toggles it.
        assertEquals(View.GONE, menu.getVisibility());
        home.findViewById(R.id.more).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        home.findViewById(R.id.more).performClick();
        assertEquals(View.GONE, menu.getVisibility());

        home.findViewById(R.id.more).performClick();
        home.findViewById(R.id.rateapp).performClick();
        // Choosing rate must hide the menu again and start a view intent for the app's store page.
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lannenor.flipvideo", rate.getDataString());
        assertEquals(View.GONE, menu.getVisibility());

        home.findViewById(R.id.more).performClick();
        home.findViewById(R.id.shareapp).performClick();
        // The share is wrapped in a chooser. The inner intent is a plain-text send whose text ends
        // with this package's details query.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lannenor.flipvideo"));
        // Like rate, share closes the menu after starting its intent.
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void privacyStartAndCreationOpenTheirScreens() {
        home.findViewById(R.id.policyapp).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(COM_IMPETUS_PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy screen is built from the exact intent home started.
        COM_IMPETUS_PrivacyActivity screen = Robolectric.buildActivity(COM_IMPETUS_PrivacyActivity.class, privacy).setup().get();
        // The content root's first child is a ScrollView, whose first child holds the policy text.
        ScrollView page = (ScrollView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.privacy_policy), ((TextView) page.getChildAt(0)).getText().toString());

        // Start opens the video list and creation opens the creations screen, each checked by the
        // started component's class name.
        home.findViewById(R.id.start).performClick();
        assertEquals(COM_IMPETUS_VideoListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.creation).performClick();
        assertEquals(COM_IMPETUS_MycreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksToExitWhereYesClosesTheTaskAndNoReturns() {
        // Back starts the exit screen instead of finishing home.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(COM_IMPETUS_ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertFalse(home.isFinishing());

        // Each answer gets its own exit screen built from the same intent.
        COM_IMPETUS_ExitActivity no = Robolectric.buildActivity(COM_IMPETUS_ExitActivity.class, exit).setup().get();
        no.findViewById(R.id.img_no).performClick();
        // Choosing no closes only the exit screen, leaving home to show again.
        assertTrue(no.isFinishing());

        COM_IMPETUS_ExitActivity yes = Robolectric.buildActivity(COM_IMPETUS_ExitActivity.class, exit).setup().get();
        yes.findViewById(R.id.img_yes).performClick();
        // Choosing yes also finishes the exit screen. This test checks only that finishing.
        assertTrue(yes.isFinishing());
    }
}
