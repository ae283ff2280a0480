/*
 * Tests the subject list with the select helper from ScoreActivityTest. Querying one term gives
 * three rows, and the second row's term, code, name and both credit columns are checked. Querying
 * another term replaces the list with two rows.
 */
package com.solvezo.bajschool.ui.activity.subject;

import static com.solvezo.bajschool.ui.activity.score.ScoreActivityTest.select;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SubjectActivityTest extends AppTestCase {

	@Test
	public void listsTheSubjectsOfTheTermPicked() {
		loginAs(STUDENT);
		SubjectActivity activity = Robolectric.buildActivity(SubjectActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_sub_score);
		await(() -> list.getAdapter() != null);

		select(activity.findViewById(R.id.sp_sub_termyear), "2026");
		select(activity.findViewById(R.id.sp_sub_term), "1");
		click(activity, R.id.btn_sub_query);
		await(() -> list.getAdapter().getCount() == 3);
		// Row 1, the second subject, is the one checked.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2026-2027-1", text(row, R.id.tv_term));
		assertEquals("CS2045", text(row, R.id.tv_subject_no));
		assertEquals("计算机网络", text(row, R.id.tv_subject_name));
		// tv_already and tv_not both show 1.5 for this subject.
		assertEquals("1.5", text(row, R.id.tv_already));
		assertEquals("1.5", text(row, R.id.tv_not));

		select(activity.findViewById(R.id.sp_sub_termyear), "2025");
		select(activity.findViewById(R.id.sp_sub_term), "2");
		click(activity, R.id.btn_sub_query);
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("数据结构", text(list.getAdapter().getView(0, null, list), R.id.tv_subject_name));
	}
}
