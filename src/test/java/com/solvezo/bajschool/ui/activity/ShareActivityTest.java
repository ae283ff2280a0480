/*
 * Checks that opening the share screen hands a plain-text send intent, whose text mentions the
 * app, to the system chooser, and that the screen finishes at once.
 */
package com.solvezo.bajschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvezo.bajschool.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareActivityTest extends AppTestCase {

	@Test
	public void handsATextAboutTheAppToTheShareSheet() {
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
		// Robolectric records started activities instead of showing them, so the chooser intent is
		// read back from the activity's shadow.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我的大学"));
		assertTrue(activity.isFinishing());
	}
}
