/*
 * Checks the leave-school screen for the logged-in student. It must show name, student number,
 * class and reason, and list two handling steps with the second still pending. The student's info
 * must also be stored on the application object. Without a stored token, the screen starts the
 * log-in screen instead.
 */
package com.solvezo.bajschool.ui.activity.leaveschool;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LeaveSchoolMainActivityTest extends AppTestCase {

	@Test
	public void showsTheStudentTheReasonAndTheHandlingSteps() {
		loginAs(STUDENT);
		LeaveSchoolMainActivity activity = Robolectric.buildActivity(LeaveSchoolMainActivity.class).setup().get();
		ListView steps = (ListView) activity.findViewById(R.id.lv_handle_info);
		await(() -> steps.getAdapter() != null);
		View screen = activity.getWindow().getDecorView();
		assertEquals("姓名：张明", text(screen, R.id.tv_leave_name));
		assertEquals("学号：2021010101", text(screen, R.id.tv_leave_stuno));
		assertEquals("班级：计算机2101", text(screen, R.id.tv_leave_class));
		assertEquals("离校原因：暑假回家探亲", text(screen, R.id.tv_leave_reason));
		assertEquals(2, steps.getAdapter().getCount());
		// Row 1 is the second handling step, drawn with a new view.
		View row = steps.getAdapter().getView(1, null, steps);
		assertEquals("宿管 赵老师", text(row, R.id.tv_handleName));
		assertEquals("待处理", text(row, R.id.tv_handleStatus));
		// The loaded examine info is also kept on the application object, not only shown on
		// screen.
		assertEquals("张明", BaApplication.getApp().getmExamineInfo().getmStudentInfo().getName());
	}

	@Test
	public void withoutATokenTheLogInScreenOpens() {
		LeaveSchoolMainActivity activity = Robolectric.buildActivity(LeaveSchoolMainActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
	}
}
