/*
 * Tests the new-student hub. The real-name and shop entries open URLs with ACTION_VIEW, and the
 * shop URL carries the login token. The enrolment entry routes by the student's state on the
 * server: unpaid goes to step 1, and the paid state set up in the first test goes to step 3. Once
 * the stored token is emptied, the shop entry returns to login and finishes the hub.
 */
package com.solvezo.bajschool.ui.activity.newxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewXinSettingActivityTest extends AppTestCase {

	/**
	 * Both tests use this identity, so the step reached depends only on whether markPaid was
	 * called.
	 */
	private static final String REPORTED = "440304200203015676";

	private NewXinSettingActivity open() {
		return Robolectric.buildActivity(NewXinSettingActivity.class).setup().get();
	}

	@Test
	public void hubOpensRealNameShopAndTheStepTheStudentIsAt() {
		loginAs(REPORTED);
		// Payment is marked on the server before the hub opens, so the state it reads already
		// includes it.
		server.newxin.markPaid(REPORTED);
		NewXinSettingActivity activity = open();
		click(activity, R.id.tv_smrz);
		Intent real = awaitStarted(activity);
		assertEquals(Intent.ACTION_VIEW, real.getAction());
		assertEquals("http://203.0.113.10:20008/magus/real/phoneView", real.getDataString());
		click(activity, R.id.tv_xzf);
		assertEquals("http://203.0.113.10:20008/magus/appshopui/product/view?view=h5&token="
				+ GlobalParams.getUserPassword(), awaitStarted(activity).getDataString());
		// 已缴费、已报到、自选宿舍而尚无床位：到第三步
		click(activity, R.id.tv_newxin);
		assertEquals(NewXinStep3Activity.class.getName(), awaitStarted(activity).getComponent().getClassName());

		// The token is emptied through the application instance, so the hub sees no login on the
		// next click.
		SharedPreferencesConfig.saveStringConfig(BaApplication.getInstance(), "token", "");
		click(activity, R.id.tv_xzf);
		assertEquals(LoginActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unpaidStudentLandsOnStep1() {
		loginAs(REPORTED);
		NewXinSettingActivity activity = open();
		click(activity, R.id.tv_newxin);
		assertEquals(NewXinStep1Activity.class.getName(), awaitStarted(activity).getComponent().getClassName());
	}
}
