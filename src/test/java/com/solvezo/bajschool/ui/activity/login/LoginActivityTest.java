/*
 * Drives the login screen through Robolectric. The first test requests a verification code for the
 * shared STUDENT identity, lets the 60-second countdown run out on the paused main looper, then
 * logs in with the code the test server recorded and expects the main screen. The second test
 * checks that a rejected ID, an empty code and a wrong code are refused, then opens the
 * problem-report screen.
 */
package com.solvezo.bajschool.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void codeIsSentThenLogInOpensMainScreen() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.login_username_input_et, STUDENT);
		click(activity, R.id.btn_login_getyzm);
		// The code request finishes asynchronously, so the test waits until the bottom title has
		// text before checking the masked phone message and the countdown label.
		await(() -> text(activity.getWindow().getDecorView(), R.id.tv_bottom_title).length() > 0);
		assertEquals("编号为：1的验证码，已发送至：1381234****", text(activity.getWindow().getDecorView(), R.id.tv_bottom_title));
		assertEquals("60秒", text(activity.getWindow().getDecorView(), R.id.btn_login_getyzm));
		assertFalse(activity.findViewById(R.id.btn_login_getyzm).isClickable());
		// Advancing the main looper's clock by 60 seconds runs every countdown tick, so the button
		// ends on 重新验证 instead of a number of seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新验证", text(activity.getWindow().getDecorView(), R.id.btn_login_getyzm));

		// The code is read from the test server's record for STUDENT, so the test never has to
		// know its value.
		type(activity, R.id.login_yzm_input_et, server.login.codes.get(STUDENT));
		click(activity, R.id.btn_login);
		awaitToast("登录成功");
		assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
		// Login must also finish the login screen, not only start MainActivity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongIdOrCodeIsRefusedAndProblemsCanBeReported() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.login_username_input_et, "110105200305121015");
		click(activity, R.id.btn_login_getyzm);
		// Asking for a code with this ID is refused with a toast, and no request is awaited.
		assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.btn_login);
		assertEquals("输入信息有误，请重新输入", ShadowToast.getTextOfLatestToast());
		// Logging in with no code is refused and the ID field is emptied.
		assertEquals("", text(activity.getWindow().getDecorView(), R.id.login_username_input_et));

		type(activity, R.id.login_username_input_et, STUDENT);
		type(activity, R.id.login_yzm_input_et, "000000");
		click(activity, R.id.btn_login);
		awaitToast("验证码错误");
		// A wrong code starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(activity, R.id.btn_cantlogin);
		Intent report = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginErrorDialogActivity.class.getName(), report.getComponent().getClassName());
	}
}
