package com.solvezo.bajschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.dataengine.impl.LoginEngineImpl;
import com.solvezo.bajschool.entity.User;
import com.solvezo.bajschool.entity.UserVO;
import com.solvezo.bajschool.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Base of the app's tests: starts the server stand-in (stubs/) afresh and points the JVM's
 * proxy setting at it, and waits for the screens' HttpTasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Passes CheckUtil.isUserName, and loginAs succeeds with it.
	 */
	public static final String STUDENT = "110105200305121014";

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
	}

	/** Signs in as the app does (code request, then log-in with the code sent), storing the token. */
	protected void loginAs(String card) {
		LoginEngineImpl engine = new LoginEngineImpl();
		User user = new User();
		user.setUserName(card);
		engine.getUserLoginFromServer(user);
		user.setPassword(server.login.codes.get(card));
		UserVO vo = engine.getUserLoginInfoFromList(user, BaApplication.getInstance());
		assertNull(vo.getError());
	}

	/** Clicks as a person would: not within a second of the last click. */
	protected static void click(Activity activity, int id) {
		// Moves the clock two seconds so OnClickAvoidForceListener does not drop this click as a
		// repeat.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.findViewById(id).performClick();
	}

	/** Runs the main looper until the condition holds (background tasks run on their own threads). */
	protected void await(BooleanSupplier done) {
		// The deadline uses wall time because background threads run in real time, not on the
		// paused looper clock.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling delivers what background tasks posted, such as onPostExecute.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Drags the list down from its top and lets go, as a pull to refresh; waits for the pull to end. */
	protected void pull(PullToRefreshListView view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		// Thirty moves, 20 px apart, from y 25 to y 605. Event times rise with y, so the drag has
		// a speed.
		for (int y = 25; y <= 605; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
		// Waits for the refresh itself to end, not for a set time.
		await(() -> !view.isRefreshing());
	}

	/** Lets the log-in expire on the stand-in, then pulls: the pull ends and the screen opens the log-in. */
	protected void pullAfterTheLogInExpired(Activity activity, PullToRefreshListView view) {
		server.reset();
		pull(view);
		assertEquals(LoginActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
	}

	protected void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected Intent awaitStarted(Activity activity) {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Peek, then get: the intent is consumed, so the next call sees the next start.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
