/*
 * Checks the channel editor opened from the home screen's add button. It starts with twelve
 * channels in the user's grid and none in the other grid, and tapping a tile moves it to the other
 * grid. The home grid must match the edited list when the home activity comes back.
 */
package com.solvezo.bajschool.ui.activity.channel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.channel.bean.ChannelItem;
import com.solvezo.bajschool.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChannelActivityTest extends AppTestCase {

	private static String name(GridView grid, int position) {
		return ((ChannelItem) grid.getItemAtPosition(position)).getName();
	}

	@Test
	public void tappedTilesChangeListsAndTheHomeGridFollows() {
		loginAs(STUDENT);
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		click(home.get(), R.id.iv_add_channel);
		Intent intent = awaitStarted(home.get());
		assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
		// Home is paused and stopped so that bringing it back later goes through restart and
		// resume, where its grid has to show the edited list.
		home.pause().stop();

		ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
		GridView mine = (GridView) channels.findViewById(R.id.gv_user_channel);
		GridView others = (GridView) channels.findViewById(R.id.gv_other_channel);
		assertEquals(12, mine.getCount());
		assertEquals(0, others.getCount());
		// Two taps move two tiles out, twelve down to ten, into the other grid; tapping the other
		// grid's second tile moves it back to the end of the user's grid, index 10, giving eleven.
		mine.performItemClick(null, 0, 0);
		mine.performItemClick(null, 4, 4);
		assertEquals(10, mine.getCount());
		assertEquals("新闻", name(others, 1));
		others.performItemClick(null, 1, 1);
		assertEquals("新闻", name(mine, 10));
		assertEquals("校园卡", name(others, 0));
		channels.finish();

		home.restart().start().resume();
		GridView grid = (GridView) home.get().findViewById(R.id.main_myschool_gridview);
		assertEquals(11, grid.getCount());
		assertEquals("我的课表", name(grid, 0));
		assertEquals("新闻", name(grid, 10));
	}
}
