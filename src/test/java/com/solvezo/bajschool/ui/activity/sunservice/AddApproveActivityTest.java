/*
 * Tests the feedback form. open logs in and waits until the dialog raised at start has closed,
 * which the inline comment ties to the departments having been fetched. pick opens a field's list
 * dialog, clicks an entry and confirms, and commit presses 提交 and confirms. One test stores a
 * request and finds it in the detail screen, one checks the department list after a restart, and
 * one checks that the fields are validated in order.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddApproveActivityTest extends AppTestCase {

	private AddApproveActivity open() {
		loginAs(STUDENT);
		AddApproveActivity activity = Robolectric.buildActivity(AddApproveActivity.class).setup().get();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());// 部门已取回
		return activity;
	}

	/** 确定 in the latest dialog. */
	static void confirm() {
		// Idling after the click lets whatever the confirmation posted run before the caller
		// continues.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks an entry of the list the field opens, and confirms. */
	private void pick(AddApproveActivity activity, int field, int item) {
		click(activity, field);
		// clickOnItem on the dialog's shadow acts as a tap on that list entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		confirm();
	}

	/** 提交, then 确定 in the question that follows. */
	private void commit(AddApproveActivity activity) {
		click(activity, R.id.tv_commit);
		confirm();
	}

	@Test
	public void feedbackIsStoredAndItsNumberShown() {
		AddApproveActivity activity = open();
		// Entry 2 is 建议 among the types and 后勤处 among the departments, as the stored request
		// shows.
		pick(activity, R.id.et_type, 2);
		pick(activity, R.id.et_govment, 2);
		click(activity, R.id.et_responsetime);
		// button1 is the date dialog's positive button. Accepting the default date makes
		// processTime today's date, which the check below expects.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		type(activity, R.id.et_approve_title, "操场照明不足");
		type(activity, R.id.et_approve_content, "晚上跑步看不清跑道。");
		type(activity, R.id.et_name, "张明");
		type(activity, R.id.et_email, "zhangming@example.com");
		type(activity, R.id.et_tellphone, "13812345678");
		commit(activity);
		awaitToast("提交成功");

		JSONObject stored = server.sunservice.requests.getJSONObject(0);
		assertEquals("操场照明不足", stored.getString("title"));
		assertEquals("建议", stored.getString("type"));
		assertEquals("后勤处", stored.getString("dept"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), stored.getString("processTime"));
		assertEquals(STUDENT, stored.getString("card"));
		// The final dialog shows the approveNo the server assigned, taken from the stored request.
		assertEquals("此业务编号是：" + stored.getString("approveNo") + "请保存，以便于查询！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Confirming that dialog closes the form.
		confirm();
		assertTrue(activity.isFinishing());

		// 综合处理的详情随即能看到这条反馈
		Intent intent = new Intent().putExtra("requestid", stored.getString("requestid"));
		ShowPlApproveActivity detail = Robolectric.buildActivity(ShowPlApproveActivity.class, intent).setup().get();
		await(() -> "待处理".equals(text(detail.getWindow().getDecorView(), R.id.tv_desc9)));
		assertEquals("操场照明不足", text(detail.getWindow().getDecorView(), R.id.tv_desc1));
	}

	@Test
	public void departmentsAreListedOnceAfterComingBack() {
		loginAs(STUDENT);
		// The controller is kept so the lifecycle can be driven after setup.
		ActivityController<AddApproveActivity> controller = Robolectric.buildActivity(AddApproveActivity.class).setup();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		controller.pause().stop().restart().resume();// 离开后回来：restart() 即走 onStart
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		click(controller.get(), R.id.et_govment);
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The dialog must list exactly as many departments as the server holds. Fetching them
		// again on start must not append a second copy.
		assertEquals(server.sunservice.depts.size(), list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			assertEquals(server.sunservice.depts.getJSONObject(i).getString("name"), list.getItemAtPosition(i));
		}
	}

	@Test
	public void eachFieldIsCheckedInTurn() {
		AddApproveActivity activity = open();
		commit(activity);
		assertEquals("请选择反馈类别", ShadowToast.getTextOfLatestToast());
		// Each step fills one more field and expects the next error. The order is type,
		// department, title, content, name, email (empty, then a bad format), time, and phone
		// (empty, then a bad format).
		Object[][] steps = { { R.id.et_type, "建议", "请选择部门" }, { R.id.et_govment, "后勤处", "主题不能为空" },
				{ R.id.et_approve_title, "操场照明不足", "内容不能为空" }, { R.id.et_approve_content, "看不清跑道", "姓名不能为空" },
				{ R.id.et_name, "张明", "邮箱不能为空" }, { R.id.et_email, "zhangming@", "邮箱格式不正确" },
				{ R.id.et_email, "zhangming@example.com", "期望处理时间不能为空" }, { R.id.et_responsetime, "2030-01-05", "手机号码不能为空" },
				{ R.id.et_tellphone, "1381234", "手机号码格式不正确" } };
		for (Object[] step : steps) {
			// Type and department are typed straight into their fields here, not picked from their
			// dialogs.
			type(activity, (Integer) step[0], (String) step[1]);
			commit(activity);
			assertEquals(step[2], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(6, server.sunservice.requests.size());
	}
}
