/*
 * Checks the school life fragment on its own, hosted in a bare FragmentActivity. Its repair tile
 * starts RepairActivity and its activities tile starts HedoActivoty.
 */
package com.solvezo.bajschool.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.huodong.HedoActivoty;
import com.solvezo.bajschool.ui.activity.repair.RepairActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SchoolLifeFragmentTest extends AppTestCase {

	@Test
	public void tilesOpenRepairsAndActivities() {
		// No log-in is set up, since the test only checks which screen each tile starts.
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new SchoolLifeFragment()).commit();
		// The commit would otherwise wait for the looper. Executing it now makes the tiles exist
		// before the clicks.
		activity.getSupportFragmentManager().executePendingTransactions();
		click(activity, R.id.ll_mRepair);
		assertEquals(RepairActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(activity, R.id.ll_huodong);
		assertEquals(HedoActivoty.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
