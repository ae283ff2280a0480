/*
 * Searches the library catalog by a type picked in a spinner plus free text, and shows paged
 * results in a pull-to-refresh list. onCreateView and the query button both request page 1 with
 * refresh false; that replaces the adapter and recomputes totalPage. A pull in either direction
 * requests the next page with refresh true, which appends to the current adapter. The fields type,
 * searchText, currPage and totalPage are the paging state shared by the button handler, the
 * refresh listener and the task callbacks. Each result row's button opens BooksRoomActivity with
 * that row's bar info.
 */
package com.solvezo.bajschool.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.dataengine.BookManageEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.BookVO;
import com.solvezo.bajschool.entity.BooksInfoBarList;
import com.solvezo.bajschool.entity.SpinnerItem;
import com.solvezo.bajschool.net.NetworkUtil;
import com.solvezo.bajschool.ui.activity.books.BooksRoomActivity;
import com.solvezo.bajschool.utils.DataUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookSearchFragment extends Fragment implements OnClickListener {

	/**
	 * type and searchText hold the last submitted query, so paging continues that query even if
	 * the spinner or text box has changed since.
	 */
	private String type;

	private String searchText;

	private PullToRefreshListView ptrlvbooksInfo = null;

	private Spinner spBookSerarch;

	private EditText etSearchtext;

	private BooksBorrowListAdapter booksAdapter = null;

	private Button btnApproveQuery;

	/**
	 * Page size sent to the server as a string. totalPage uses the length echoed back in the page
	 * info, not this field.
	 */
	String length = "10";

	/**
	 * Page number last requested, starting at 1. The refresh listener pre-increments it before
	 * each next-page request.
	 */
	int currPage = 1;

	/**
	 * Stays 0 until a non-refresh response carries page info, and while it is 0 every pull only
	 * ends the indicator.
	 */
	int totalPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_bookssearch, null);
		ptrlvbooksInfo = (PullToRefreshListView) view
				.findViewById(R.id.pl_lv_books);

		etSearchtext = (EditText) view.findViewById(R.id.et_searchtext);

		spBookSerarch = (Spinner) view.findViewById(R.id.sp_booktype);

		ArrayAdapter<SpinnerItem> termAdapter = new ArrayAdapter<SpinnerItem>(
				getActivity(), android.R.layout.simple_spinner_item,
				DataUtil.getBooksType());

		spBookSerarch.setAdapter(termAdapter);

		// DataUtil.getBooksType must supply at least one item, because the selected item is
		// dereferenced right away to get the first query's type.
		SpinnerItem typeItem = (SpinnerItem) spBookSerarch.getSelectedItem();
		type = typeItem.getKey();

		searchText = etSearchtext.getText().toString().trim();

		// 请求书籍列表数据
		getBooksInfoDataToServer(type, searchText, currPage + "", length, false);

		btnApproveQuery = (Button) view.findViewById(R.id.btn_approve_query);
		btnApproveQuery.setOnClickListener(this);

		return view;
	}

	/**
	 * 从服务器获取图书检索数据
	 * 
	 */
	protected void getBooksInfoDataToServer(final String type,
			final String text, final String page, final String length,
			final boolean refresh) {
		// 获取服务器图书检索数据
		new HttpTask<String, BookVO>() {
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected BookVO doInBackground(String... params) {

				BookManageEngine bookManageEngine = BeanFactory.getInstance()
						.getImpl(BookManageEngine.class);
				// Runs on the background thread; every argument reaches the engine as a string,
				// with page being the page number turned into text.
				BookVO bookVO = bookManageEngine.queryBarCode(type, text, page,
						length);
				return bookVO;
			}

			@Override
			protected void onPostExecute(BookVO result) {
				closeProgress();
				// The pull indicator is ended on every response, including a null one, so it never
				// stays spinning after a reply.
				ptrlvbooksInfo.onRefreshComplete();
				if (result == null) {
					ToastManager.getInstance(getActivity()).showToast(
							"服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						ToastManager.getInstance(getActivity()).showToast(
								result.getError().getErrorMessage());
					} else {
						if (result.getBooksInfoBarList() != null
								&& result.getBooksInfoBarList().size() > 0) {
							// refresh appends to the adapter that the search it pages created.
							if (refresh) {
								booksAdapter.addBooks(result.getBooksInfoBarList());
								booksAdapter.notifyDataSetChanged();
								ptrlvbooksInfo.onRefreshComplete();
							} else {
								booksAdapter = new BooksBorrowListAdapter(
										getActivity(), result
												.getBooksInfoBarList());
								initPullToRefreshListView(ptrlvbooksInfo,
										booksAdapter);
							}
						} else if (!refresh) {
							// A new search with no result installs a new empty adapter, replacing
							// whatever the list showed.
							booksAdapter = new BooksBorrowListAdapter(
									getActivity(), new ArrayList<BooksInfoBarList>());
							initPullToRefreshListView(ptrlvbooksInfo, booksAdapter);
						}
						if (!refresh && result.getPageInfo() != null) {
							// totalPage is the ceiling of totalSize over length. For totalSize 23
							// and length 10, 23 % 10 = 3, so the result is 23 / 10 + 1 = 3 pages;
							// totalSize 20 gives exactly 2. The count is set only by new searches,
							// so appended pages keep the count from page 1.
							int totalSize = Integer.parseInt(result.getPageInfo()
									.getTotalSize());
							int lenth = Integer.parseInt(result.getPageInfo().getLength());
							totalPage = totalSize % lenth == 0 ? totalSize / lenth
									: totalSize / lenth + 1;
						}
					}
					super.onPostExecute(result);
				}

			}
		}.executeProxy();
	}

	/**
	 * 初始化列表及其监听事件
	 */
	public void initPullToRefreshListView(PullToRefreshListView rtflv,
			BooksBorrowListAdapter adapter) {
		// The mode and listener are attached only here, after a non-refresh response has assigned
		// booksAdapter. As a result, no refresh=true request can run before an adapter exists to
		// append to.
		rtflv.setMode(Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener2(rtflv));
		rtflv.setAdapter(adapter);
	}

	/**
	 * 图书检索列表adapter
	 * 
	 */
	class BooksBorrowListAdapter extends BaseAdapter {
		private List<BooksInfoBarList> booksInfoBarList;
		private Context context;

		public BooksBorrowListAdapter(Context context,
				List<BooksInfoBarList> booksInfoBarList) {
			super();
			this.context = context;
			this.booksInfoBarList = booksInfoBarList;
		}

		public int getCount() {
			// The empty-result branch passes a new empty ArrayList, so the list here is never null
			// for adapters built in this fragment.
			return booksInfoBarList.size();
		}

		public BooksInfoBarList getItem(int position) {
			return booksInfoBarList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Uses the same tag-held ViewHolder recycling as the borrow list. All six fields and the
		 * listener are rebound on each call, so reused rows never show stale books.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_listview_booksearch, null);
				holder = new ViewHolder();
				holder.tvDesc1 = (TextView) convertView
						.findViewById(R.id.tv_desc1);
				holder.tvDesc2 = (TextView) convertView
						.findViewById(R.id.tv_desc2);
				holder.tvDesc3 = (TextView) convertView
						.findViewById(R.id.tv_desc3);
				holder.tvDesc4 = (TextView) convertView
						.findViewById(R.id.tv_desc4);
				holder.tvDesc5 = (TextView) convertView
						.findViewById(R.id.tv_desc5);
				holder.tvDesc6 = (TextView) convertView
						.findViewById(R.id.tv_desc6);
				holder.btnDesc = (Button) convertView
						.findViewById(R.id.btn_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvDesc1.setText(getItem(position).getBooksName());
			holder.tvDesc2.setText(getItem(position).getAuthor());
			holder.tvDesc3.setText(getItem(position).getBookBM());
			holder.tvDesc4.setText(getItem(position).getPress());
			holder.tvDesc5.setText(getItem(position).getBookprice());
			holder.tvDesc6.setText(getItem(position).getCallNo());
			holder.btnDesc.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							BooksRoomActivity.class);
					// The bar info is cast to Serializable so putExtra stores it under "content".
					// The cast throws ClassCastException at click time if the value is not
					// Serializable.
					intent.putExtra("content", (Serializable) getItem(position)
							.getBarInfo());
					startActivity(intent);
				}

			});
			return convertView;
		}

		/**
		 * Appends in order to the list held since construction, so that list must support add. The
		 * caller follows with notifyDataSetChanged so the view redraws the new rows.
		 */
		public void addBooks(List<BooksInfoBarList> addBooks) {
			for (BooksInfoBarList obj : addBooks) {
				booksInfoBarList.add(obj);
			}
		}

		private class ViewHolder {

			TextView tvDesc1;
			TextView tvDesc2;
			TextView tvDesc3;
			TextView tvDesc4;
			TextView tvDesc5;
			TextView tvDesc6;
			Button btnDesc;
		}

	}

	private ProgressDialog mProgressDialog;

	/**
	 * The dialog is created once with the first message and reused afterwards; show is skipped
	 * while it is already visible.
	 */
	protected void showProgress(String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(msg);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Exceptions from dismiss are printed and swallowed so the result handling in onPostExecute
	 * still runs.
	 */
	protected void closeProgress() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新、加载公共类
	 * 
	 */
	class MyOnRefreshListener2 implements OnRefreshListener2<ListView> {

		/**
		 * The list this listener serves. Its view id chooses the branch in both callbacks, and
		 * only pl_lv_books loads more.
		 */
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
		}

		/**
		 * Pulling down also loads the next page instead of reloading page 1. It also stamps the
		 * last-updated label with the current abbreviated date and time.
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 显示刷新时间
			String label = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// 刷新逻辑
			switch (mPtflv.getId()) {
			case R.id.pl_lv_books:
				// currPage advances while it is below totalPage; at the last page the pull only
				// ends.
				if (currPage < totalPage)
					getBooksInfoDataToServer(type, searchText, ++currPage + "",
							length, true);
				else
					mPtflv.onRefreshComplete();
				break;
			default:
				break;
			}

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			switch (mPtflv.getId()) {
			case R.id.pl_lv_books:
				// With totalPage 3 and currPage 1, two pulls request pages 2 and 3; a third pull
				// only closes the indicator.
				if (currPage < totalPage)
					getBooksInfoDataToServer(type, searchText, ++currPage + "",
							length, true);
				else
					mPtflv.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_approve_query:

			SpinnerItem typeItem = (SpinnerItem) spBookSerarch
					.getSelectedItem();
			// Spinner and text are read again on each query, which starts at the first page.
			type = typeItem.getKey();
			searchText = etSearchtext.getText().toString().trim();
			// Resetting before the request makes later pulls count from page 1 of the new search.
			// Until the response recomputes totalPage, pulls still compare against the previous
			// search's count.
			currPage = 1;

			// 请求书籍列表数据
			getBooksInfoDataToServer(type, searchText, currPage + "", length,
					false);
			break;

		default:
			break;
		}

	}

	/**
	 * HttpTask便于进行网络请求封装的异步任务
	 */
	abstract class HttpTask<Params, Result> extends
			AsyncTask<Params, Void, Result> {
		/**
		 * Offline, this toasts through the application context and returns null without running
		 * any callback, so neither the progress dialog nor onRefreshComplete runs.
		 */
		public final AsyncTask<Params, Void, Result> executeProxy(
				Params... params) {
			if (NetworkUtil.isOnline(getActivity())) {
				return super.execute(params);
			} else {
				ToastManager.getInstance(BaApplication.getInstance())
						.showToast("请检查你的网络");
			}
			return null;
		}
	}

	class MyOnclick implements OnClickListener {

		@Override
		public void onClick(View v) {

		}

	}
}
