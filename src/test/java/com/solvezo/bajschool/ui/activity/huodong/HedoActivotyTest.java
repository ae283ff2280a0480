/*
 * Checks that each of the three entry buttons on the activities screen starts its own screen,
 * pairing button ids and expected classes by index; the test runs without logging in.
 */
package com.solvezo.bajschool.ui.activity.huodong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HedoActivotyTest extends AppTestCase {

	@Test
	public void entriesOpenCreditWishesAndVotes() {
		HedoActivoty activity = Robolectric.buildActivity(HedoActivoty.class).setup().get();
		int[] ids = { R.id.bt_hedotype, R.id.bt_wanttype, R.id.imge_bnt_vote };
		Class<?>[] screens = { HedoProductActivity.class, WantProductActivity.class, VoteProductActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(activity, ids[i]);
			// getNextStartedActivity removes the intent it returns, so each click is checked only
			// against the start it caused.
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
