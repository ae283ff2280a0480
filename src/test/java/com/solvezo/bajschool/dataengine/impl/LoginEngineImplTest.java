/*
 * Runs the two-step sign-in against the test server: a code request for a card, then a log-in with
 * that code. The right code stores a 32-character token as the password plus the user's names. A
 * wrong code fails and leaves the password empty, and an unknown card is refused at the code
 * request.
 */
package com.solvezo.bajschool.dataengine.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.entity.User;
import com.solvezo.bajschool.entity.UserVO;
import com.solvezo.bajschool.properties.GlobalParams;

import org.junit.Test;

public class LoginEngineImplTest extends AppTestCase {

	private final LoginEngineImpl engine = new LoginEngineImpl();

	private User user(String card, String code) {
		User user = new User();
		user.setUserName(card);
		user.setPassword(code);
		return user;
	}

	@Test
	public void theCodeSentLogsInAndStoresTheToken() {
		UserVO sent = engine.getUserLoginFromServer(user(STUDENT, null));
		assertNull(sent.getError());
		// In this setup, the first reply's captcha field carries the student's phone number.
		assertEquals("13812345678", sent.getUser().getCaptcha());
		UserVO vo = engine.getUserLoginInfoFromList(user(STUDENT, server.login.codes.get(STUDENT)), BaApplication.getInstance());
		assertNull(vo.getError());
		assertEquals(32, GlobalParams.getUserPassword().length());
		assertEquals("张明", GlobalParams.getUserZhName());
		assertEquals(STUDENT, GlobalParams.getUserName());
	}

	@Test
	public void anotherCodeOrAnUnknownCardIsRefused() {
		engine.getUserLoginFromServer(user(STUDENT, null));
		// Chooses a code certain to differ from the one issued, whatever that code is.
		String wrong = server.login.codes.get(STUDENT).equals("000000") ? "111111" : "000000";
		UserVO vo = engine.getUserLoginInfoFromList(user(STUDENT, wrong), BaApplication.getInstance());
		assertEquals("验证码错误", vo.getError().getErrorMessage());
		assertEquals("", GlobalParams.getUserPassword());
		assertNotNull(engine.getUserLoginFromServer(user("11010519491231002X", null)).getError());
	}
}
