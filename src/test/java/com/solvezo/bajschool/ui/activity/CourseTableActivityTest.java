/*
 * Checks that the timetable grid shows only the courses of the week picked and places each block
 * by weekday and node. Blocks are found by their text among the grid's children, and their places
 * are read from RelativeLayout rules and margins measured against the activity's gridHeight.
 */
package com.solvezo.bajschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class CourseTableActivityTest extends AppTestCase {

	/** The course block in the grid showing this subject, null when none. */
	private static TextView course(CourseTableActivity activity, String subject) {
		RelativeLayout grid = activity.findViewById(R.id.test_course_rl);
		for (int i = 96; i < grid.getChildCount(); i++) {
			TextView block = (TextView) grid.getChildAt(i);
			if (block.getText().toString().contains(subject)) {
				return block;
			}
		}
		return null;
	}

	@Test
	public void placesTheCoursesOfTheWeekPicked() {
		loginAs(STUDENT);
		CourseTableActivity activity = Robolectric.buildActivity(CourseTableActivity.class).setup().get();
		Spinner weeks = activity.findViewById(R.id.sp_week_selector);
		await(() -> weeks.getAdapter() != null && course(activity, "操作系统") != null);
		assertEquals(18, weeks.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		weeks.setSelection(2); // week 3
		await(() -> course(activity, "操作系统实验") != null);
		TextView lab = course(activity, "操作系统实验");
		// A block's text is the teacher, then the course name joined to the room, each followed by
		// a newline.
		assertEquals("赵立新\n操作系统实验实验楼402\n", lab.getText().toString());
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) lab.getLayoutParams();
		assertEquals(3, place.getRules()[RelativeLayout.RIGHT_OF]); // Wednesday: right of row 1, column 3
		assertEquals(5, place.topMargin); // node 1
		// Two nodes of gridHeight minus 5 each: with gridHeight 60 that is 110.
		assertEquals((activity.gridHeight - 5) * 2, place.height); // nodes 1-2
		assertNotNull(course(activity, "音乐鉴赏"));
		// A course of another week must be absent before its week is picked.
		assertNull(course(activity, "网络实验"));

		weeks.setSelection(11); // week 12
		await(() -> course(activity, "网络实验") != null);
		RelativeLayout.LayoutParams late = (RelativeLayout.LayoutParams) course(activity, "网络实验").getLayoutParams();
		assertEquals(5, late.getRules()[RelativeLayout.RIGHT_OF]);
		// Eight full rows above node 9 plus the 5 offset: gridHeight 60 gives 485.
		assertEquals(8 * activity.gridHeight + 5, late.topMargin); // from node 9
		assertEquals((activity.gridHeight - 5) * 3, late.height); // nodes 9-11
		assertNull(course(activity, "操作系统实验"));
		// The week 3 blocks are gone, so a week change clears the grid rather than adding to it.
		assertNull(course(activity, "音乐鉴赏"));
	}
}
