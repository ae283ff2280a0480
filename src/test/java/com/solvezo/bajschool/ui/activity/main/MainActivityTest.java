/*
 * Exercises the main screen after loginAs(STUDENT): the bottom tabs, the slide-out menu opened by
 * a horizontal swipe, the carousel on the first tab, and logout. swipe sends a down, move and up
 * sequence to the decor view and then idles the main looper, so the assertions that follow see the
 * settled state. The logout test briefly installs a SecurityManager so that the app's process exit
 * becomes an exception the test can catch and check.
 */
package com.solvezo.bajschool.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.channel.dao.ChannelDao;
import com.solvezo.bajschool.ui.fragment.MyFriendFragment;
import com.solvezo.bajschool.ui.fragment.MySchoolFragment;
import com.solvezo.bajschool.ui.fragment.SchoolLifeFragment;
import com.solvezo.bajschool.ui.fragment.SunServicesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.security.Permission;

public class MainActivityTest extends AppTestCase {

	private MainActivity open() {
		// Logging in before the build lets the activity load this student's data, such as the name
		// shown in the menu.
		loginAs(STUDENT);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** A finger's swipe across the screen, from x to x. */
	private static void swipe(MainActivity main, float fromX, float toX) {
		// y defaults to 300 px.
		swipe(main, fromX, toX, 300);
	}

	private static void swipe(MainActivity main, float fromX, float toX, float y) {
		View root = main.getWindow().getDecorView();
		// All three events share the down time t. The move and the up come 50 ms and 100 ms later,
		// a short, fast drag that ends at toX.
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
		// Idling lets the work posted by the touch sequence finish before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsShowTheirPagesAndTheMenuSlidesInAndOut() {
		MainActivity main = open();
		// Each row holds the tab container to click, its icon button, its label and the pressed
		// icon drawable expected after the click.
		int[][] tabs = { { R.id.tab_bottom_myschool, R.id.btn_tab_bottom_myschool, R.id.tv_bottom_myschool, R.drawable.tab_myschool_press },
				{ R.id.tab_bottom_myfriend, R.id.btn_tab_bottom_myfriend, R.id.tv_bottom_myfriend, R.drawable.tab_myfriend_press },
				{ R.id.tab_bottom_schoollife, R.id.btn_tab_bottom_schoollife, R.id.tv_bottom_schoollife, R.drawable.tab_schoollife_press },
				{ R.id.tab_bottom_sunservices, R.id.btn_tab_bottom_sunservices, R.id.tv_bottom_sunservices, R.drawable.tab_sunservices_press } };
		String[] titles = { "我的大学", "我的朋友", "校园生活", "阳光服务" };
		Class<?>[] pages = { MySchoolFragment.class, MyFriendFragment.class, SchoolLifeFragment.class, SunServicesFragment.class };
		// Walking from the last tab back to the first means each tab is entered from another one.
		// The loop ends on the first tab, which the swipes below use.
		for (int i = tabs.length - 1; i >= 0; i--) {
			click(main, tabs[i][0]);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(titles[i], text(main.getWindow().getDecorView(), R.id.tv_common_title));
			assertEquals(pages[i], main.getSupportFragmentManager().findFragmentById(R.id.id_content).getClass());
			// The drawable is compared by the resource id it was created from, which the shadow
			// records.
			assertEquals(tabs[i][3], shadowOf(((ImageButton) main.findViewById(tabs[i][1])).getDrawable()).getCreatedFromResId());
			// rgb(0, 190, 234) is the label colour of the selected tab.
			assertEquals(Color.rgb(0, 190, 234), ((TextView) main.findViewById(tabs[i][2])).getCurrentTextColor());
			// Only the first tab shows iv_add_channel.
			assertEquals(i == 0, main.findViewById(R.id.iv_add_channel).isShown());
		}

		// A swipe from x 40 to x 250 opens the menu, and the reverse swipe closes it.
		swipe(main, 40, 250);
		assertTrue(main.findViewById(R.id.menu_frame).isShown());
		assertEquals("张明", text(main.getWindow().getDecorView(), R.id.personal_name_tx));
		swipe(main, 250, 40);
		assertFalse(main.findViewById(R.id.menu_frame).isShown());
		swipe(main, 40, 250);
		main.onBackPressed();
		assertFalse(main.findViewById(R.id.menu_frame).isShown());
		// The first back press only closes the open menu. The second one finishes the activity.
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aLeftwardSwipeOnTheCarouselTurnsItWithTheMenuClosed() {
		MainActivity main = open();
		ViewPager pager = (ViewPager) main.findViewById(R.id.myschool_viewPager);
		// getLocationInWindow fills at with x then y. at[1] plus half the pager's height is its
		// vertical middle in window coordinates, the same space the decor view's touch events use.
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		// The carousel must first reach item 1, so the leftward swipe has a known target, item 2.
		await(() -> pager.getCurrentItem() == 1);
		swipe(main, 250, 40, at[1] + pager.getHeight() / 2);
		assertEquals(2, pager.getCurrentItem());
		assertFalse(main.findViewById(R.id.menu_frame).isShown());
	}

	@Test
	public void logOutClearsTheStudentsDataAndEndsTheApp() {
		MainActivity main = open();
		// bookPW is set here so the test can see logout clear it.
		SharedPreferencesConfig.saveStringConfig(main, "bookPW", "true");
		ChannelDao channels = new ChannelDao(BaApplication.getApp().getSQLHelper());
		// The channel cache must not be empty beforehand, otherwise the emptiness check after
		// logout would prove nothing.
		assertFalse(channels.listCache(null, null).isEmpty());
		swipe(main, 40, 250);
		ListView menu = (ListView) main.findViewById(R.id.listview_sliding_menu);
		assertEquals("退出", text(menu.getChildAt(0), R.id.row_title));
		// checkPermission does nothing, so every other permission check passes. checkExit throws,
		// so System.exit ends in a SecurityException that carries the exit status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			menu.performItemClick(menu.getChildAt(0), 0, 0);
			// Reaching this line means the click returned without the app exiting.
			fail("the app did not end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The security manager is removed even when an assertion fails, so later tests do not
			// run under it.
			System.setSecurityManager(null);
		}
		// Each cleared preference reads back as an empty string.
		assertEquals("", SharedPreferencesConfig.getStringConfig(main, "token"));
		assertEquals("", SharedPreferencesConfig.getStringConfig(main, "bookPW"));
		assertEquals("", SharedPreferencesConfig.getStringConfig(main, "userType"));
		assertTrue(channels.listCache(null, null).isEmpty());
		assertTrue(main.isFinishing());
	}
}
