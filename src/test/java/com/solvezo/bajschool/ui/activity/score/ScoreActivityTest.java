/*
 * Tests the score lookup. Once the list adapter appears, the term-year and term spinners are set
 * by key, a query loads rows, and every column of the first row is checked. A second query for
 * another term must replace the list, not add to it: 3 rows and then 4, never 7. select is public
 * and static so the subject test can reuse it.
 */
package com.solvezo.bajschool.ui.activity.score;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.SpinnerItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScoreActivityTest extends AppTestCase {

	/** Selects the item with this key, as picking it in the spinner does. */
	public static void select(Spinner spinner, String key) {
		// Scans positions in order and selects the first item whose SpinnerItem key equals key.
		// Every item must be a SpinnerItem, or the cast fails.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((SpinnerItem) spinner.getItemAtPosition(i)).getKey().equals(key)) {
				spinner.setSelection(i);
				return;
			}
		}
		// A key that no item has fails the test here, instead of querying with whatever was
		// already selected.
		throw new AssertionError("no item " + key);
	}

	@Test
	public void listsTheScoresOfTheTermPicked() {
		loginAs(STUDENT);
		ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_score);
		// Waits for the screen's first load before the spinners are changed.
		await(() -> list.getAdapter() != null);

		select(activity.findViewById(R.id.sp_termyear), "2025");
		select(activity.findViewById(R.id.sp_term), "2");
		click(activity, R.id.btn_score_query);
		await(() -> list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2025-2026-2", text(row, R.id.tv_term));
		assertEquals("CS1021", text(row, R.id.tv_subject_no));
		assertEquals("数据结构", text(row, R.id.tv_subject_name));
		assertEquals("88", text(row, R.id.tv_score));
		assertEquals("4", text(row, R.id.tv_credit));
		assertEquals("64", text(row, R.id.tv_credithours));
		assertEquals("考试", text(row, R.id.tv_examineway));
		assertEquals("必修", text(row, R.id.tv_subjectproperty));
		assertEquals("专业基础课", text(row, R.id.tv_subjectquality));

		select(activity.findViewById(R.id.sp_termyear), "2026");
		select(activity.findViewById(R.id.sp_term), "1");
		click(activity, R.id.btn_score_query);
		await(() -> list.getAdapter().getCount() == 4);
		// The first row of the new term is 操作系统, so the rows were replaced.
		assertEquals("操作系统", text(list.getAdapter().getView(0, null, list), R.id.tv_subject_name));
	}
}
