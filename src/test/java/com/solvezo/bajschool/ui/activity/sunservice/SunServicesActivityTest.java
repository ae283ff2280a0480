/*
 * Checks SunServicesActivity. Its title reads 阳光服务, and it holds two tabs, tab1 and tab2. Each tab
 * shows a title in its indicator and carries the intent of its screen, DisposeActivity or
 * ConsultingActivity. The suggest entry opens AddApproveActivity.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

public class SunServicesActivityTest extends AppTestCase {

	@Test
	public void tabsHoldTheHandlingListAndTheEchoWallAndFeedbackOpensTheForm() {
		loginAs(STUDENT);
		SunServicesActivity activity = Robolectric.buildActivity(SunServicesActivity.class).setup().get();
		assertEquals("阳光服务", text(activity.getWindow().getDecorView(), R.id.tv_common_title));
		// Robolectric's TabHost keeps the tabs it is given without starting their activities.
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
		// Shadow.extract turns the specs found by tag into shadows, which expose the indicator
		// view and the content intent.
		ShadowTabSpec first = Shadow.extract(shadowOf(tabs).getSpecByTag("tab1"));
		ShadowTabSpec second = Shadow.extract(shadowOf(tabs).getSpecByTag("tab2"));
		// The indicator is a custom view, so its text is read from its tv_title child.
		assertEquals("综合处理", text(first.getIndicatorAsView(), R.id.tv_title));
		assertEquals(DisposeActivity.class.getName(), first.getContentAsIntent().getComponent().getClassName());
		assertEquals("回音壁", text(second.getIndicatorAsView(), R.id.tv_title));
		assertEquals(ConsultingActivity.class.getName(), second.getContentAsIntent().getComponent().getClassName());

		// ll_suggest sits outside the tabs and starts the feedback form directly.
		click(activity, R.id.ll_suggest);
		Intent started = awaitStarted(activity);
		assertEquals(AddApproveActivity.class.getName(), started.getComponent().getClassName());
	}
}
