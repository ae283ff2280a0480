/*
 * Checks the request detail screen, ShowPlApproveActivity. open starts it with a requestid extra
 * and returns once the description has loaded. check types a number and presses query. With the
 * right number the student picks a level from a list dialog, writes a comment and commits it, and
 * reopening the request shows the rating. A wrong number gives a toast, and no rating dialog
 * replaces the progress dialog.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShowPlApproveActivityTest extends AppTestCase {

	private ShowPlApproveActivity open(String requestid) {
		Intent intent = new Intent().putExtra("requestid", requestid);
		ShowPlApproveActivity activity = Robolectric.buildActivity(ShowPlApproveActivity.class, intent).setup().get();
		// The detail arrives asynchronously, so open returns only once the first description field
		// shows text.
		await(() -> !shown(activity, R.id.tv_desc1).isEmpty());
		return activity;
	}

	/**
	 * Reads from the whole window so that any field of the detail layout can be found by id.
	 */
	private static String shown(ShowPlApproveActivity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private void check(ShowPlApproveActivity activity, String number) {
		type(activity, R.id.et_password, number);
		click(activity, R.id.btn_approve_query);
	}

	@Test
	public void rightNumberLetsTheStudentRateAndTheDetailShowsIt() {
		loginAs(STUDENT);
		ShowPlApproveActivity activity = open("1004");
		assertEquals("宿舍水管漏水", shown(activity, R.id.tv_desc1));
		assertEquals("后勤处", shown(activity, R.id.tv_desc4));
		assertEquals("维修人员已于3月26日更换水管。", shown(activity, R.id.tv_desc8));
		assertEquals("已办结", shown(activity, R.id.tv_desc9));
		// The number typed must match the one the server expects for request 1004. The last digit
		// differs in the refused case below.
		check(activity, "77120394");
		// While the number is checked, a ProgressDialog is the latest dialog. The rating dialog is
		// read only after it has replaced it.
		await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping the type field opens a second dialog listing the levels. Item 0 gives the 非常满意
		// prefix seen in the reopened detail.
		rating.findViewById(R.id.et_type).performClick();
		AlertDialog levels = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(levels).clickOnItem(0);
		AddApproveActivityTest.confirm();
		((TextView) rating.findViewById(R.id.et_approve_content)).setText("修得很快");
		rating.findViewById(R.id.tv_commit).performClick();
		awaitToast("评论成功");
		assertFalse(rating.isShowing());

		// Reopening the same request fetches the detail again. tv_desc10 then shows the chosen
		// level and the comment, joined by a full-width colon.
		assertEquals("非常满意：修得很快", shown(open("1004"), R.id.tv_desc10));
	}

	@Test
	public void wrongNumberIsRefused() {
		loginAs(STUDENT);
		// The number 77120395 differs from the accepted one only in its last digit.
		check(open("1004"), "77120395");
		awaitToast("请输入正确的单号");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);// 没有弹出评价框
	}
}
