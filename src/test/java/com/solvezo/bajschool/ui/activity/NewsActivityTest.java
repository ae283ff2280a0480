package com.solvezo.bajschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.News;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class NewsActivityTest extends AppTestCase {

	private NewsActivity open() {
		loginAs(STUDENT);
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		await(() -> rows(activity, R.id.pl_lv_newsinfo) == 10 && rows(activity, R.id.pl_lv_dynaminew) == 10
				&& rows(activity, R.id.pl_lv_procnew) == 10);
		return activity;
	}

	/** The pull list on its tab's page (pages off screen are not in the window). */
	private static PullToRefreshListView tab(NewsActivity activity, int id) {
		ViewPager pager = activity.findViewById(R.id.vpViewPager1);
		for (int i = 0; i < 3; i++) {
			View page = ((NewsActivity.MyPagerAdapter) pager.getAdapter()).getItemAtPosition(i);
			if (page.findViewById(id) != null) {
				return page.findViewById(id);
			}
		}
		return null;
	}

	private static ListView list(NewsActivity activity, int id) {
		return tab(activity, id).getRefreshableView();
	}

	/** The items the list shows (without the pull header and footer). */
	private static int rows(NewsActivity activity, int id) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list(activity, id).getAdapter();
		return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
	}

	private static News item(NewsActivity activity, int id, int position) {
		return (News) ((HeaderViewListAdapter) list(activity, id).getAdapter()).getWrappedAdapter().getItem(position);
	}

	/** Drags the list down from its top and lets go, as a pull to refresh; waits for the load. */
	private void pull(NewsActivity activity, int id) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		PullToRefreshListView view = tab(activity, id);
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		for (int y = 25; y <= 605; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
		assertTrue(view.isRefreshing());
		await(() -> !view.isRefreshing());
	}

	@Test
	public void listsEachKindPullsTheNextPageAndOpensAnItem() throws Exception {
		NewsActivity activity = open();
		assertEquals("学校召开2026年秋季学期教学工作会议", item(activity, R.id.pl_lv_newsinfo, 0).getTitle());
		assertEquals("校学生会换届选举顺利举行", item(activity, R.id.pl_lv_dynaminew, 0).getTitle());
		assertEquals("关于2026-2027学年第一学期期末考试安排的通知", item(activity, R.id.pl_lv_procnew, 0).getTitle());

		pull(activity, R.id.pl_lv_newsinfo);
		assertEquals(12, rows(activity, R.id.pl_lv_newsinfo));
		assertEquals("学校开展消防安全应急演练", item(activity, R.id.pl_lv_newsinfo, 11).getTitle());

		ListView news = list(activity, R.id.pl_lv_newsinfo);
		news.performItemClick(null, 1 + 2, 0); // the third item: row 0 is the pull header
		Intent intent = awaitStarted(activity);
		NewInfoActivity page = Robolectric.buildActivity(NewInfoActivity.class, intent).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.wb_clendar)).getLastLoadedUrl();
		assertEquals("http://203.0.113.10:20008/magus/appapi/queryNewsByID?params={\"id\":\"n10\"}", url);
		// The stand-in (the JDK's HttpServer) takes { } " only percent-encoded.
		try (InputStream in = new URL(url.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("图书馆新增电子资源数据库试用"));
		}
	}

	@Test
	public void pullingPastTheLastPageStaysOnIt() {
		NewsActivity activity = open();
		pull(activity, R.id.pl_lv_newsinfo);
		assertEquals(12, rows(activity, R.id.pl_lv_newsinfo));
		assertEquals(2, activity.newsTotalPage);
		pull(activity, R.id.pl_lv_newsinfo);
		assertEquals(2, activity.newsCurrPage);
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < 12; i++) {
			ids.add(item(activity, R.id.pl_lv_newsinfo, i).getId());
		}
		assertEquals(12, ids.size());
	}
}
