/*
 * Checks the pager-based main screen. It starts on the 我的大学 title with four pages, and moving to
 * page 1 highlights the friends tab's icon and label while the first tab's label turns grey.
 */
package com.solvezo.bajschool.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TraditionalViewPagerAcvitityTest extends AppTestCase {

	@Test
	public void fourPagesAndTheTabOfThePageShown() {
		TraditionalViewPagerAcvitity activity = Robolectric.buildActivity(TraditionalViewPagerAcvitity.class).setup().get();
		assertEquals("我的大学", text(activity.getWindow().getDecorView(), R.id.tv_common_title));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewPager);
		assertEquals(4, pager.getAdapter().getCount());
		// The page is changed on the pager itself, not by tapping a tab, so the assertions below
		// show the tab highlighting follows the pager's page.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.tab_myfriend_press,
				shadowOf(((ImageButton) activity.findViewById(R.id.btn_tab_bottom_myfriend)).getDrawable()).getCreatedFromResId());
		assertEquals(Color.rgb(0, 190, 234), ((TextView) activity.findViewById(R.id.tv_bottom_myfriend)).getCurrentTextColor());
		// rgb(160, 166, 172) is the label colour of an unselected tab.
		assertEquals(Color.rgb(160, 166, 172), ((TextView) activity.findViewById(R.id.tv_bottom_myschool)).getCurrentTextColor());
	}
}
