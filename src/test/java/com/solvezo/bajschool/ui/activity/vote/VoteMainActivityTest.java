/*
 * Checks the voting screens. VoteMainActivity holds three tabs whose intents name VoteActivity
 * twice and IntruductionActivity once. The first tab's intent is built on its own to read its
 * list, which gets ten rows and one more after a pull. Each of VoteActivity, RankingActivity and
 * IntruductionActivity is also built on its own, once to pull after the log-in has expired and
 * once to tap its first row.
 */
package com.solvezo.bajschool.ui.activity.vote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;

public class VoteMainActivityTest extends AppTestCase {

	@Test
	public void tabsListTheCheckedLetters() {
		loginAs(STUDENT);
		VoteMainActivity main = Robolectric.buildActivity(VoteMainActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf((TabHost) main.findViewById(android.R.id.tabhost));
		// Tabs are tagged tab1 to tab3 in this order, so index i maps to tag tab(i+1).
		Class<?>[] screens = { VoteActivity.class, VoteActivity.class, IntruductionActivity.class };
		for (int i = 0; i < screens.length; i++) {
			Intent content = shadowOf(tabs.getSpecByTag("tab" + (i + 1))).getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
		}
		// The first tab's activity is built with the tab's own intent, so it gets the same extras
		// the TabHost would pass.
		VoteActivity tab = Robolectric.buildActivity(VoteActivity.class,
				shadowOf(tabs.getSpecByTag("tab1")).getContentAsIntent()).setup().get();
		PullToRefreshListView pulled = (PullToRefreshListView) tab.findViewById(R.id.pl_lv_newsinfo);
		ListView list = pulled.getRefreshableView();
		await(() -> list.getAdapter() != null);
		// rows is taken once, before the pull.
		Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(10, rows.getCount());
		assertEquals("图书馆延", text(rows.getView(0, null, list), R.id.tv_approve_things));
		pull(pulled);
		// This count of 11 comes from the adapter captured before the pull. It holds only if the
		// activity adds to that same adapter rather than setting a new one.
		assertEquals(11, rows.getCount());
	}

	@Test
	public void aPullAfterTheLogInExpiredEndsOnEachList() {
		Class<?>[] screens = { VoteActivity.class, RankingActivity.class, IntruductionActivity.class };
		for (Class<?> screen : screens) {
			// Each screen logs in again before it is built, since every pass ends with a pull made
			// after the log-in expired.
			loginAs(STUDENT);
			Activity tab = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			PullToRefreshListView list = (PullToRefreshListView) tab.findViewById(R.id.pl_lv_newsinfo);
			await(() -> list.getRefreshableView().getAdapter() != null);
			pullAfterTheLogInExpired(tab, list);
		}
	}

	@Test
	public void tappingARowOfEachListKeepsTheScreen() {
		loginAs(STUDENT);
		Class<?>[] screens = { VoteActivity.class, RankingActivity.class, IntruductionActivity.class };
		for (Class<?> screen : screens) {
			Activity tab = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pl_lv_newsinfo)).getRefreshableView();
			await(() -> list.getAdapter() != null);
			// Position first is the first data row after the headers. The outer adapter's getView
			// is used because that position already includes the header offset.
			int first = list.getHeaderViewsCount();
			list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
			// The only check is that tapping a row neither finishes the screen nor throws.
			assertEquals(false, tab.isFinishing());
		}
	}
}
