/*
 * Exercises the library screen, which swaps search, borrowed and reservation fragments into one
 * container, against the test server's data for the logged-in student. Rows are built by calling
 * the list adapter's getView directly, skipping header and footer positions, so the checks read
 * freshly drawn row views. The tests cover tab switching, an author search and the copies of a
 * title, and paging with a repeated pull. They also cover a loan renewed once and then refused,
 * the reservation list, and a pull after the server was reset.
 */
package com.solvezo.bajschool.ui.activity.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.fragment.BookBorrowFragment;
import com.solvezo.bajschool.ui.fragment.BookSearchFragment;
import com.solvezo.bajschool.ui.fragment.rdrReseBookFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class BooksManagerActivityTest extends AppTestCase {

	private BooksManagerActivity open() {
		loginAs(STUDENT);
		return Robolectric.buildActivity(BooksManagerActivity.class).setup().get();
	}

	/** The rows the list's adapter gives (headers and footers left out). */
	private static List<View> rows(ListView list) {
		// Headers occupy the first positions and footers the last, so the loop runs from the
		// header count to count minus footers; a missing list or adapter gives an empty list
		// instead of an exception, which lets awaitRows check before the view exists.
		List<View> rows = new ArrayList<View>();
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = list == null ? 0 : list.getHeaderViewsCount(); adapter != null
				&& i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	private List<View> awaitRows(BooksManagerActivity activity, int id, int count) {
		// The view and rows are looked up again on every check, because each getView call inflates
		// new views and the list may not exist yet.
		await(() -> rows(list(activity, id)).size() == count);
		return rows(list(activity, id));
	}

	private static ListView list(BooksManagerActivity activity, int id) {
		View view = activity.findViewById(id);
		// Pull-to-refresh wrappers are unwrapped to their inner ListView; any other view is cast
		// as it is, and a missing id gives null.
		return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
	}

	private Object shown(BooksManagerActivity activity) {
		// Fragment transactions are posted to the main looper, so it is idled before the
		// container's current fragment is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.id_content);
	}

	@Test
	public void tabsSwitchTheFragmentsAndBackCloses() {
		BooksManagerActivity activity = open();
		assertTrue(shown(activity) instanceof BookSearchFragment);
		click(activity, R.id.tab_book_borrow);
		assertTrue(shown(activity) instanceof BookBorrowFragment);
		click(activity, R.id.tab_book_rese);
		assertTrue(shown(activity) instanceof rdrReseBookFragment);
		click(activity, R.id.common_back_btn);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchByAuthorFindsTheTitleAndItsCopies() {
		BooksManagerActivity activity = open();
		awaitRows(activity, R.id.pl_lv_books, 10);
		((Spinner) activity.findViewById(R.id.sp_booktype)).setSelection(1);
		type(activity, R.id.et_searchtext, "Cormen");
		click(activity, R.id.btn_approve_query);
		View row = awaitRows(activity, R.id.pl_lv_books, 1).get(0);
		assertEquals("算法导论", text(row, R.id.tv_desc1));
		row.findViewById(R.id.btn_desc).performClick();
		Intent intent = awaitStarted(activity);
		BooksRoomActivity room = Robolectric.buildActivity(BooksRoomActivity.class, intent).setup().get();
		List<View> copies = rows((ListView) room.findViewById(R.id.listView_bookroom));
		// The copies list is read right after setup without waiting, and holds two copies: the
		// first lent out with its due date and shelf location, the second on the shelf.
		assertEquals(2, copies.size());
		assertEquals("借出", text(copies.get(0), R.id.tv_desc3));
		assertEquals("南校区图书馆二楼 自然科学书库", text(copies.get(0), R.id.tv_desc6));
		assertEquals("2025-04-01", text(copies.get(0), R.id.tv_desc7));
		assertEquals("在架", text(copies.get(1), R.id.tv_desc3));
	}

	@Test
	public void aPullLoadsTheNextPageOnceAndANewSearchStartsAtItsFirstPage() {
		BooksManagerActivity activity = open();
		awaitRows(activity, R.id.pl_lv_books, 10);
		PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.pl_lv_books);
		pull(ptr);
		// The pull appends three rows to the first ten, so the last row of the new page is at
		// index 12.
		List<View> rows = awaitRows(activity, R.id.pl_lv_books, 13);
		assertEquals("数据结构与算法分析", text(rows.get(12), R.id.tv_desc1));
		// There is no further page, so a second pull must leave the 13 rows as they are instead of
		// appending them again.
		pull(ptr);
		assertEquals(13, rows(list(activity, R.id.pl_lv_books)).size());
		type(activity, R.id.et_searchtext, "数据");
		click(activity, R.id.btn_approve_query);
		// A new search replaces the paged list with its own first page of three matches instead of
		// appending to it; a query with no match empties the list to zero rows.
		assertEquals("数据库系统概论", text(awaitRows(activity, R.id.pl_lv_books, 3).get(1), R.id.tv_desc1));
		type(activity, R.id.et_searchtext, "不存在的书");
		click(activity, R.id.btn_approve_query);
		awaitRows(activity, R.id.pl_lv_books, 0);
	}

	@Test
	public void borrowedTabShowsItsListWithoutATitleBar() {
		BooksManagerActivity activity = open();
		click(activity, R.id.tab_book_borrow);
		View tab = ((BookBorrowFragment) shown(activity)).getView();
		assertNull(tab.findViewById(R.id.tv_common_title));
		assertNull(tab.findViewById(R.id.common_back_btn));
		List<View> rows = awaitRows(activity, R.id.lv_booksborrow, 2);
		assertEquals("算法导论", text(rows.get(0), R.id.tv_desc1));
		assertEquals("围城", text(rows.get(1), R.id.tv_desc1));
	}

	@Test
	public void aLoanIsRenewedAndItsDueDateMoves() {
		BooksManagerActivity activity = open();
		click(activity, R.id.tab_book_borrow);
		View row = awaitRows(activity, R.id.lv_booksborrow, 2).get(0);
		assertEquals("算法导论", text(row, R.id.tv_desc1));
		assertEquals("2025-04-01", text(row, R.id.tv_desc4));
		row.findViewById(R.id.btn_desc).performClick();
		// Switching to another tab and back reloads the borrowed list, and a due date one month
		// later shows the renewal reached the server.
		awaitToast("续借成功");
		click(activity, R.id.tab_book_rese);
		click(activity, R.id.tab_book_borrow);
		await(() -> rows(list(activity, R.id.lv_booksborrow)).size() == 2
				&& "2025-05-01".equals(text(rows(list(activity, R.id.lv_booksborrow)).get(0), R.id.tv_desc4)));
	}

	@Test
	public void aSecondRenewalIsRefused() {
		BooksManagerActivity activity = open();
		click(activity, R.id.tab_book_borrow);
		View row = awaitRows(activity, R.id.lv_booksborrow, 2).get(1);
		assertEquals("围城", text(row, R.id.tv_desc1));
		row.findViewById(R.id.btn_desc).performClick();
		awaitToast("该书已续借过一次，不能再续借");
		// The refused renewal must leave the second loan's return date in the server's reader
		// record unchanged.
		assertEquals("2025-04-11", server.library.readers.getJSONObject(STUDENT).getJSONArray("loans").getJSONObject(1).getString("returndate"));
	}

	@Test
	public void reservationsAreListed() {
		BooksManagerActivity activity = open();
		click(activity, R.id.tab_book_rese);
		View row = awaitRows(activity, R.id.lv_booksborrow, 1).get(0);
		assertEquals("平凡的世界", text(row, R.id.tv_desc1));
		assertEquals("2025-03-20", text(row, R.id.tv_desc4));
		assertEquals("等待中", text(row, R.id.tv_desc8));
	}

	@Test
	public void aPullAfterTheLogInExpiredEndsWithItsMessageAndKeepsTheList() {
		BooksManagerActivity activity = open();
		awaitRows(activity, R.id.pl_lv_books, 10);
		// After the reset, the server answers the pull with the expired-log-in message, and the
		// ten rows already shown must survive the failed load.
		server.reset();
		pull((PullToRefreshListView) activity.findViewById(R.id.pl_lv_books));
		awaitToast("登录已过期，请重新登录");
		assertEquals(10, rows(list(activity, R.id.pl_lv_books)).size());
	}
}
