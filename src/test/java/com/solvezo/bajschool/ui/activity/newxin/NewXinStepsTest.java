/*
 * Runs each of the four enrolment steps on its own against the test server. Step 1 lists the fees
 * and opens a shop URL that the test then fetches over HTTP. Step 2 confirms reporting in. Step 3
 * sends a student without a bed to bed choice and ASSIGNED to step 4. Step 4 shows the assigned
 * dormitory.
 */
package com.solvezo.bajschool.ui.activity.newxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.properties.GlobalParams;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NewXinStepsTest extends AppTestCase {

	/** 学校已分配床位 B001 的学生 */
	private static final String ASSIGNED = "510107200111204564";

	@Test
	public void step1ListsTheFeesDueAndOpensTheShopPage() throws Exception {
		loginAs(STUDENT);
		NewXinStep1Activity activity = Robolectric.buildActivity(NewXinStep1Activity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_payinfo);
		// Three fee rows are expected. The first is tuition at 5000.
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("学费", text(list.getAdapter().getView(0, null, list), R.id.tv_pay_name));
		assertEquals("5000元", text(list.getAdapter().getView(0, null, list), R.id.tv_pay_money));
		click(activity, R.id.btn_pay);
		String url = awaitStarted(activity).getDataString();
		// The shop URL ends with the current token from GlobalParams.getUserPassword().
		assertTrue(url.endsWith("token=" + GlobalParams.getUserPassword()));
		// java.net.URL fetches the page, so the test server itself must serve it. The page is the
		// assertion message, so a failure prints what was received.
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("张明") && page.contains("合计：6500元") && page.contains("未缴费"));
		}
	}

	@Test
	public void step2ConfirmsTheReportInAndGoesToStep3() {
		loginAs(STUDENT);
		// Payment is marked before step 2 opens.
		server.newxin.markPaid(STUDENT);
		NewXinStep2Activity activity = Robolectric.buildActivity(NewXinStep2Activity.class).setup().get();
		click(activity, R.id.bnt_click);
		assertEquals(NewXinStep3Activity.class.getName(), awaitStarted(activity).getComponent().getClassName());
		// The server's state for the student now has reported set to true.
		assertTrue(server.newxin.state(STUDENT).getBooleanValue("reported"));
	}

	@Test
	public void step3OpensBedChoiceOrTheDormOnceABedIsHeld() {
		loginAs(STUDENT);
		NewXinStep3Activity activity = Robolectric.buildActivity(NewXinStep3Activity.class).setup().get();
		click(activity, R.id.bnt_look_greet);
		assertEquals(NewXinRoomActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());

		loginAs(ASSIGNED);
		// Step 3 is rebuilt under ASSIGNED, so its button now leads to step 4.
		activity = Robolectric.buildActivity(NewXinStep3Activity.class).setup().get();
		click(activity, R.id.bnt_look_greet);
		assertEquals(NewXinStep4Activity.class.getName(), awaitStarted(activity).getComponent().getClassName());
	}

	@Test
	public void step4ShowsTheDorm() {
		loginAs(ASSIGNED);
		NewXinStep4Activity activity = Robolectric.buildActivity(NewXinStep4Activity.class).setup().get();
		// Waiting for tv_desc4 to read 201 shows the dormitory has loaded before the other fields
		// are checked.
		await(() -> "201".equals(text(activity.getWindow().getDecorView(), R.id.tv_desc4)));
		assertEquals("主校区", text(activity.getWindow().getDecorView(), R.id.tv_desc1));
		assertEquals("1号学生公寓", text(activity.getWindow().getDecorView(), R.id.tv_desc2));
		assertEquals("2", text(activity.getWindow().getDecorView(), R.id.tv_desc3));
		assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tv_desc5));
	}
}
