/*
 * Checks the wish list. The want product screen leads to WantActivity, whose list shows two
 * wishes. Opening the first one in UserShowWantActivity and voting for it counts once, and voting
 * again from the list row is refused. The server's approve count goes from 5 to 6.
 * UserAddWantActivity sends a new wish, stored unchecked under instId W1, and closes. A third test
 * pulls after the log-in has expired.
 */
package com.solvezo.bajschool.ui.activity.want;

import static com.solvezo.bajschool.ui.activity.huodong.HedoProductActivityTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.huodong.WantProductActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WantActivityTest extends AppTestCase {

	@Test
	public void readAndLikeWishesOncePerStudent() {
		loginAs(STUDENT);
		WantProductActivity product = Robolectric.buildActivity(WantProductActivity.class).setup().get();
		// The product list is filled asynchronously, so the shared loaded helper is polled until
		// it returns the list.
		await(() -> loaded(product, R.id.lv_hedo_product) != null);
		ListView current = loaded(product, R.id.lv_hedo_product);
		// btn_time_buy of the first product starts WantActivity, and its intent is reused below.
		current.getAdapter().getView(0, null, current).findViewById(R.id.btn_time_buy).performClick();
		WantActivity wants = Robolectric.buildActivity(WantActivity.class,
				shadowOf(product).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) wants.findViewById(R.id.pr_lv_wantinfo)).getRefreshableView();
		await(() -> list.getAdapter() != null);
		Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(2, rows.getCount());
		// Row 0 is built before voting and kept, so its ll_up can be tapped later from the list
		// side.
		View row = rows.getView(0, null, list);
		// tv_up shows 5 before the vote. This matches the approve count that the last assertion
		// expects to have grown to 6.
		assertEquals("5", text(row, R.id.tv_up));
		assertEquals("空教室查询App", text(rows.getView(1, null, list), R.id.tv_title));

		// The position includes the header count, so this opens data row 0, the wish shown again
		// in the detail.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		UserShowWantActivity show = Robolectric.buildActivity(UserShowWantActivity.class,
				shadowOf(wants).getNextStartedActivity()).setup().get();
		// Both the title and the content are awaited, since the detail fills its fields after the
		// reply.
		await(() -> "课表提醒".equals(text(show.getWindow().getDecorView(), R.id.et_want_title))
				&& "上课前十分钟推送提醒".equals(text(show.getWindow().getDecorView(), R.id.et_want_content)));
		click(show, R.id.tv_zan);
		awaitToast("投票成功");
		// Voting again from the list row after the detail vote is refused by the server for this
		// student.
		row.findViewById(R.id.ll_up).performClick();
		awaitToast("您已参与投票，不能再次参加");
		// One accepted vote moves approve from 5 to 6. The refused second vote leaves it there.
		assertEquals(6, server.schoollife.wants.getJSONObject(0).getIntValue("approve"));
	}

	@Test
	public void addAWishForReview() {
		loginAs(STUDENT);
		WantActivity wants = Robolectric.buildActivity(WantActivity.class,
				new Intent().putExtra("instId", "W1")).setup().get();
		click(wants, R.id.ll_add_want);
		UserAddWantActivity add = Robolectric.buildActivity(UserAddWantActivity.class,
				shadowOf(wants).getNextStartedActivity()).setup().get();
		type(add, R.id.et_want_title, "校车时刻");
		type(add, R.id.et_want_content, "查询校车发车时间");
		click(add, R.id.tv_want_commit);
		awaitToast("提交成功，审核通过后可见");
		assertTrue(add.isFinishing());
		// The new wish is expected at index 3 of the server's wish array.
		JSONObject stored = server.schoollife.wants.getJSONObject(3);
		assertEquals("校车时刻", stored.getString("title"));
		assertEquals("W1", stored.getString("instId"));
		// checked is false, so the wish waits for review, as the toast also says.
		assertFalse(stored.getBooleanValue("checked"));
	}

	@Test
	public void aPullAfterTheLogInExpiredEnds() {
		loginAs(STUDENT);
		WantActivity wants = Robolectric.buildActivity(WantActivity.class,
				new Intent().putExtra("instId", "W1")).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) wants.findViewById(R.id.pr_lv_wantinfo);
		await(() -> list.getRefreshableView().getAdapter() != null);
		pullAfterTheLogInExpired(wants, list);
	}
}
