/*
 * Checks that the school calendar screen loads the server's calendar query into its WebView.
 * Fetching the same URL must return a page holding the term's calendar title and a holiday entry.
 */
package com.solvezo.bajschool.ui.activity.clendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ClendarActivityTest extends AppTestCase {

	@Test
	public void showsTheSchoolCalendarPage() throws Exception {
		loginAs(STUDENT);
		ClendarActivity activity = Robolectric.buildActivity(ClendarActivity.class).setup().get();
		assertEquals("校园日历", text(activity.getWindow().getDecorView(), R.id.tv_common_title));
		// Robolectric's WebView renders nothing, so the shadow's last loaded URL is compared and
		// the page is fetched separately.
		String url = shadowOf((WebView) activity.findViewById(R.id.wb_clendar)).getLastLoadedUrl();
		assertEquals("http://203.0.113.10:20008/magus/appapi/querySchoolCalendar", url);
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page.contains("2026-2027学年第一学期校历"));
			assertTrue(page.contains("国庆节放假"));
		}
	}
}
