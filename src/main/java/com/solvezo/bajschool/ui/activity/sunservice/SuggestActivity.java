/*
 * Shows a paged list of processed items from `queryAlreadyDealApprove` in a pull-to-refresh list.
 * `onCreate` requests page 1. The first successful non-empty answer builds the adapter, attaches
 * the refresh listener and sets `newsTotalPage` from the server's paging info. After that, pulling
 * in either direction requests the next page, which is appended, until `newsCurrPage` reaches
 * `newsTotalPage`.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.ApproveEngine;
import com.solvezo.bajschool.entity.Approve;
import com.solvezo.bajschool.entity.ApproveVO;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.ApproveListviewAdapter;
import com.solvezo.bajschool.utils.ToastManager;

public class SuggestActivity extends BaseActivity {

	private PullToRefreshListView ptrlvNewsInfo = null;
	private ApproveListviewAdapter newAdapter = null;
	/**
	 * Page size sent to the server as a string.
	 */
	String length = "10";
	/**
	 * One-based page number, incremented before each further request.
	 */
	int newsCurrPage = 1;
	/**
	 * Stays 0 until a first-load response with page info arrives.
	 */
	int newsTotalPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sunservices_suggestting);

		ptrlvNewsInfo = (PullToRefreshListView) findViewById(R.id.pl_lv_newsinfo);

		/** 加载第一页数据 */
		getNewsInfoDataToServer(newsCurrPage + "", length, false);

		ptrlvNewsInfo.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				com.solvezo.bajschool.entity.sunservice.Approve item = (com.solvezo.bajschool.entity.sunservice.Approve) parent
						.getItemAtPosition(position);

			}
		});
	}

	/**
	 * 获取服务器数据
	 * 
	 * 
	 * @param page
	 *            页码
	 * @param length
	 *            页面长度
	 * @param refresh
	 *            是否为刷新加载
	 */
	protected void getNewsInfoDataToServer(final String page,
			final String length, final boolean refresh) {
		new HttpTask<String, ApproveVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected ApproveVO doInBackground(String... params) {
				// 处理数据操作
				BeanFactory.getInstance();
				ApproveEngine newsInfoEngine = BeanFactory
						.getImpl(ApproveEngine.class);

				// The first argument is always "1" in this screen.
				ApproveVO vo = newsInfoEngine.queryAlreadyDealApprove("1", page,
						length);
				return vo;
			}

			@Override
			protected void onPostExecute(ApproveVO result) {
				// 更新操作
				closeProgress();
				// Called before checking the result, so the pull indicator stops whatever the
				// outcome.
				ptrlvNewsInfo.onRefreshComplete();
				if (result == null)
					ToastManager.getInstance(SuggestActivity.this).showToast(
							"服务器正在维护,请您休息片刻！");
				else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {

						if (result.getApproveList() != null
								&& result.getApproveList().size() > 0) {
							// A refresh load appends the next page.
							if (refresh) {
								newAdapter.addNews(com.solvezo.bajschool.entity.sunservice.Approve.from(result.getApproveList()));
								newAdapter.notifyDataSetChanged();
								ptrlvNewsInfo.onRefreshComplete();
							} else {
								// Only the first load creates the adapter, and the refresh
								// listener is attached here.
								newAdapter = new ApproveListviewAdapter(SuggestActivity.this,
										com.solvezo.bajschool.entity.sunservice.Approve.from(result.getApproveList()));
								initPullToRefreshListView(ptrlvNewsInfo,
										newAdapter);
							}
						} else {
							ptrlvNewsInfo.onRefreshComplete();

							ToastManager.getInstance(SuggestActivity.this).showToast("没有可加载的数据了");
							
						}

						// Page count by ceiling division, computed on the first load only; for
						// example, a total of 25 with length 10 gives 25 % 10 = 5, so 25 / 10 + 1
						// = 3 pages, while a total of 30 gives exactly 3.
						if (!refresh && result.getPageInfo() != null) {
							int totalSize = Integer.parseInt(result
									.getPageInfo().getTotalSize());
							int lenth = Integer.parseInt(result.getPageInfo()
									.getLength());
							newsTotalPage = totalSize % lenth == 0 ? totalSize
									/ lenth : totalSize / lenth + 1;
							System.out.println(totalSize);
							System.out.println(lenth);
							System.out.println(newsTotalPage);
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	/**
	 * 初始化下拉刷新控件
	 */
	public void initPullToRefreshListView(
			PullToRefreshListView rtflv, ApproveListviewAdapter adapter) {

		// `BOTH` enables pulling down and pulling up; both go to the listener below and both load
		// the next page.
		rtflv.setMode(Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener2(rtflv));
		rtflv.setAdapter(adapter);
	}

	/**
	 * Receives pull events for one list and checks that list's id, so it only acts for
	 * `pl_lv_newsinfo`.
	 */
	class MyOnRefreshListener2 implements
			OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The date and time label, with abbreviated names, is updated only on a pull-down.
			String label = DateUtils.formatDateTime(
					getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			switch (mPtflv.getId()) {
			case R.id.pl_lv_newsinfo:
				// The page is capped at newsTotalPage, so on the last page a pull fetches nothing.
				if (newsCurrPage < newsTotalPage)
					getNewsInfoDataToServer(++newsCurrPage + "", length, true);
				else
					noMoreData();
				break;
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			switch (mPtflv.getId()) {
			case R.id.pl_lv_newsinfo:
				// Same paging rule as a pull-down, but without updating the label.
				if (newsCurrPage < newsTotalPage)
					getNewsInfoDataToServer(++newsCurrPage + "", length, true);
				else
					noMoreData();
				break;
			}
		}

		/** 已是最后一页：不再请求，结束刷新 */
		private void noMoreData() {
			// Ends the refresh animation so the list does not stay stuck in loading.
			mPtflv.onRefreshComplete();
			Toast.makeText(SuggestActivity.this, "没有数据可加载了。。",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Takes a `View`, the signature a layout onClick attribute needs, and opens
	 * `AddApproveActivity`.
	 */
	public void Fankui(View v) {
		Intent intent = new Intent(SuggestActivity.this, AddApproveActivity.class);
		startActivity(intent);
	}

}
