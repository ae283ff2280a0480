/*
 * Covers the login problem-report form. A complete submission is stored on the test server and
 * closes the form, and invalid input is rejected one check at a time without storing anything.
 * submit fills the phone, ID card and problem fields and then presses submit, so each call
 * overwrites all three fields.
 */
package com.solvezo.bajschool.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginErrorDialogActivityTest extends AppTestCase {

	private LoginErrorDialogActivity open() {
		return Robolectric.buildActivity(LoginErrorDialogActivity.class).setup().get();
	}

	private void submit(LoginErrorDialogActivity activity, String phone, String card, String problem) {
		type(activity, R.id.et_reg_phonenumber, phone);
		type(activity, R.id.et_reg_sfz, card);
		type(activity, R.id.et_reg_problem, problem);
		click(activity, R.id.btn_reg_submit);
	}

	@Test
	public void reportIsStoredAndScreenCloses() {
		LoginErrorDialogActivity activity = open();
		submit(activity, "13812345678", STUDENT, "收不到验证码");
		awaitToast("提交登陆问题成功");
		assertTrue(activity.isFinishing());
		// The first stored report keeps the card and the problem text exactly as typed.
		JSONObject report = server.login.reports.getJSONObject(0);
		assertEquals(STUDENT, report.getString("card"));
		assertEquals("收不到验证码", report.getString("problem"));
	}

	@Test
	public void eachFieldIsCheckedInTurn() {
		LoginErrorDialogActivity activity = open();
		// A problem of a single space counts as blank, and completeness is checked before the card
		// and phone formats.
		submit(activity, "13812345678", STUDENT, " ");
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		submit(activity, "13812345678", "110105200305121015", "问题");
		assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
		// A seven-digit phone number fails only once the card passes its check.
		submit(activity, "1381234", STUDENT, "问题");
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// None of the three refused submissions reaches the server.
		assertTrue(server.login.reports.isEmpty());
	}
}
