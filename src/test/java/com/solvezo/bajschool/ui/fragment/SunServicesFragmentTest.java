/*
 * Checks the sun services tab of MainActivity. After the bottom tab is tapped, three entries start
 * SunServicesActivity, SuggestActivity and CelebrateActivity, each checked in turn.
 */
package com.solvezo.bajschool.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.main.MainActivity;
import com.solvezo.bajschool.ui.activity.sunservice.CelebrateActivity;
import com.solvezo.bajschool.ui.activity.sunservice.SuggestActivity;
import com.solvezo.bajschool.ui.activity.sunservice.SunServicesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SunServicesFragmentTest extends AppTestCase {

	@Test
	public void sunServicesTabOpensItsScreens() {
		loginAs(STUDENT);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_bottom_sunservices);
		// The fragment's views appear after the tab switch, so the first entry's view is awaited
		// before any click.
		await(() -> main.findViewById(R.id.ll_sunservice) != null);
		int[] entries = { R.id.ll_sunservice, R.id.ll_suggest_dealt, R.id.ll_celebrate_dealt };
		Class<?>[] screens = { SunServicesActivity.class, SuggestActivity.class, CelebrateActivity.class };
		for (int i = 0; i < entries.length; i++) {
			// entries and screens are paired by index. Each click must start its own screen before
			// the next click is made.
			click(main, entries[i]);
			assertEquals(screens[i].getName(), awaitStarted(main).getComponent().getClassName());
		}
	}
}
