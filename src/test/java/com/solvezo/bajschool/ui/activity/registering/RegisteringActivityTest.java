/*
 * Tests exam registration. openForm waits for three exams, clicks 报名 on the first row, and builds
 * the form from the Intent that click started, so the form receives that exam. fill types the
 * eight personal fields, and submit presses 提交 and confirms the dialog. One test stores an
 * enrolment. The other checks that a blank field or a level the server refuses keeps the form open
 * with nothing stored.
 */
package com.solvezo.bajschool.ui.activity.registering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisteringActivityTest extends AppTestCase {

	/** The exam list, then 报名 on its first row: the form filled with that exam. */
	private RegisteringInfoActivity openForm() {
		RegisteringActivity list = Robolectric.buildActivity(RegisteringActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_registering);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		assertEquals("全国计算机等级考试", text(lv.getAdapter().getView(0, null, lv), R.id.tv_exanTitle));
		// A fresh row is built and its 报名 button clicked, so the adapter's listener starts the
		// form.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_reg).performClick();
		Intent intent = awaitStarted(list);
		// Robolectric does not launch the started activity, so the form is built from the captured
		// Intent.
		return Robolectric.buildActivity(RegisteringInfoActivity.class, intent).setup().get();
	}

	private static void fill(RegisteringInfoActivity form, String nation) {
		type(form, R.id.et_name, "张明");
		type(form, R.id.et_sfzid, STUDENT);
		type(form, R.id.et_sfzaddress, "北京市朝阳区");
		type(form, R.id.et_phone, "13812345678");
		type(form, R.id.et_province, "北京");
		type(form, R.id.et_city, "北京");
		type(form, R.id.et_nations, nation);
		type(form, R.id.et_zzmm, "共青团员");
	}

	/** 提交, then 确定 in the dialog that asks. */
	private static void submit(RegisteringInfoActivity form) {
		click(form, R.id.btn_commit);
		// The latest alert dialog is the confirmation question raised by 提交.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the confirmed submission's work run before the caller checks toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anExamIsChosenAndTheFormEnrolls() {
		RegisteringInfoActivity form = openForm();
		// Subject, level and time come from the chosen exam through the Intent.
		assertEquals("全国计算机等级考试", text(form.getWindow().getDecorView(), R.id.et_subject));
		assertEquals("二级", text(form.getWindow().getDecorView(), R.id.et_class));
		assertEquals("2025年9月20日", text(form.getWindow().getDecorView(), R.id.et_time));
		fill(form, "汉族");
		submit(form);
		awaitToast("报名成功");
		assertTrue(form.isFinishing());
		// The server keeps enrolments in server.newxin.enrolls. The first one has the typed card
		// and the exam's level.
		JSONObject enroll = server.newxin.enrolls.getJSONObject(0);
		assertEquals(STUDENT, enroll.getString("idcardno"));
		assertEquals("二级", enroll.getString("projectLevel"));
	}

	@Test
	public void anIncompleteOrRefusedFormStays() {
		RegisteringInfoActivity form = openForm();
		fill(form, " ");
		submit(form);
		// A single space for the nation counts as missing, and the toast is read at once without
		// waiting for the server.
		assertEquals("填写不完整，请补全", ShadowToast.getTextOfLatestToast());

		fill(form, "汉族");
		// The level is changed to 九级, which the server refuses with 报名失败.
		type(form, R.id.et_class, "九级");
		submit(form);
		awaitToast("报名失败");
		assertFalse(form.isFinishing());
		assertTrue(server.newxin.enrolls.isEmpty());
	}
}
