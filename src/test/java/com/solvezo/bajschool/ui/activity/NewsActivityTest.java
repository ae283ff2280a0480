/*
 * Drives the news screen for a logged-in student and waits until each of its three tabs shows a
 * first page of ten items. The helpers reach each tab's pull-to-refresh list through the
 * ViewPager's adapter rather than the window. They then unwrap the HeaderViewListAdapter to count
 * rows and read News items. The tests cover each tab's first title, a pull that appends the next
 * page, and opening an item in the detail WebView. They also cover repeated pulls past the last
 * page, and a pull on each tab after the log-in has expired.
 */
package com.solvezo.bajschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import java.util.HashSet;
import java.util.Set;

public class NewsActivityTest extends AppTestCase {

	/**
	 * Ten rows is the first page of each tab; all three are waited for together so that no test
	 * reads a title from a list still filling after setup returns.
	 */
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
		// Three pages are searched, one per tab; if none holds the id this returns null, and
		// list() then fails with a NullPointerException.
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
		// The wrapper's own count includes the pull header and footer, so the wrapped adapter is
		// counted instead; a list with no adapter yet counts as zero, which lets open's wait run
		// before data arrives.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list(activity, id).getAdapter();
		return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
	}

	/**
	 * Positions here index the wrapped adapter, so 0 is the first news item, unlike
	 * performItemClick positions on the ListView, which count the header.
	 */
	private static News item(NewsActivity activity, int id, int position) {
		return (News) ((HeaderViewListAdapter) list(activity, id).getAdapter()).getWrappedAdapter().getItem(position);
	}

	@Test
	public void listsEachKindPullsTheNextPageAndOpensAnItem() throws Exception {
		NewsActivity activity = open();
		// Each tab starts with a different title, showing every list got its own data rather than
		// a shared one.
		assertEquals("学校召开2026年秋季学期教学工作会议", item(activity, R.id.pl_lv_newsinfo, 0).getTitle());
		assertEquals("校学生会换届选举顺利举行", item(activity, R.id.pl_lv_dynaminew, 0).getTitle());
		assertEquals("关于2026-2027学年第一学期期末考试安排的通知", item(activity, R.id.pl_lv_procnew, 0).getTitle());

		pull(tab(activity, R.id.pl_lv_newsinfo));
		// Ten rows plus a second page of two give 12, and the new page is appended after the
		// first, so index 11 is its last item.
		assertEquals(12, rows(activity, R.id.pl_lv_newsinfo));
		assertEquals("学校开展消防安全应急演练", item(activity, R.id.pl_lv_newsinfo, 11).getTitle());

		ListView news = list(activity, R.id.pl_lv_newsinfo);
		news.performItemClick(null, 1 + 2, 0); // the third item: row 0 is the pull header
		Intent intent = awaitStarted(activity);
		// Robolectric only records started intents, so the detail activity is built by hand from
		// the captured one.
		NewInfoActivity page = Robolectric.buildActivity(NewInfoActivity.class, intent).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.wb_clendar)).getLastLoadedUrl();
		assertEquals("http://203.0.113.10:20008/magus/appapi/queryNewsByID?params={\"id\":\"n10\"}", url);
		// The stand-in (the JDK's HttpServer) takes { } " only percent-encoded.
		try (InputStream in = new URL(url.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")).openStream()) {
			// Fetching the loaded URL shows the server answers that query with the detail page of
			// the clicked item.
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("图书馆新增电子资源数据库试用"));
		}
	}

	@Test
	public void eachTabShowsItsLastPageOnceAndAPullPastItKeepsTheList() {
		NewsActivity activity = open();
		ViewPager pager = activity.findViewById(R.id.vpViewPager1);
		// Each pair is a list id and its final row count: 12, 11 and 13 mean the second pages hold
		// two, one and three items.
		int[][] tabs = { { R.id.pl_lv_newsinfo, 12 }, { R.id.pl_lv_dynaminew, 11 }, { R.id.pl_lv_procnew, 13 } };
		for (int i = 0; i < tabs.length; i++) {
			pager.setCurrentItem(i);
			pull(tab(activity, tabs[i][0]));
			// The second pull goes past the last page; the count staying at the total and a set of
			// distinct ids as large as the row count show no page was appended twice.
			pull(tab(activity, tabs[i][0]));
			assertEquals(tabs[i][1], rows(activity, tabs[i][0]));
			Set<String> ids = new HashSet<String>();
			for (int row = 0; row < tabs[i][1]; row++) {
				ids.add(item(activity, tabs[i][0], row).getId());
			}
			assertEquals(tabs[i][1], ids.size());
		}
	}

	@Test
	public void aPullAfterTheLogInExpiredEndsOnEachTab() {
		NewsActivity activity = open();
		ViewPager pager = activity.findViewById(R.id.vpViewPager1);
		int[] tabs = { R.id.pl_lv_newsinfo, R.id.pl_lv_dynaminew, R.id.pl_lv_procnew };
		for (int i = 0; i < tabs.length; i++) {
			pager.setCurrentItem(i);
			// Each tab is made current before its pull, so the expired-log-in handling is checked
			// on all three pages in turn.
			pullAfterTheLogInExpired(activity, tab(activity, tabs[i]));
		}
	}
}
