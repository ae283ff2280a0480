/*
 * Shows a paged list of already-handled feedback of category "3" from ApproveEngine. onCreate
 * requests page 1. The first non-empty reply creates newAdapter, attaches it and the refresh
 * listener through initPullToRefreshListView, and sets newsTotalPage from the page info. After
 * that, a pull in either direction asks for the next page with refresh true, and those items are
 * added to the same adapter. Fankui opens the feedback form.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.ApproveEngine;
import com.solvezo.bajschool.entity.Approve;
import com.solvezo.bajschool.entity.ApproveVO;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.sunservice.Hyb;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.ConsultingListviewAdapter;
import com.solvezo.bajschool.utils.ToastManager;

public class CelebrateActivity extends BaseActivity {

	private PullToRefreshListView ptrlv = null;
	private ConsultingListviewAdapter newAdapter = null;
	/**
	 * Page size, sent to the server as a string.
	 */
	String length = "10";
	/**
	 * Starts at 1. Each pull increments it before the request, so page 2 is the first page loaded
	 * by a pull.
	 */
	int newsCurrPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sunservices_consulting);
		ptrlv = (PullToRefreshListView) findViewById(R.id.pl_lv_newsinfo);
		/**
		 * 初始化请求分页
		 */
		getNewsInfoDataToServer(String.valueOf(newsCurrPage), length, false);
		ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Hyb approve = (Hyb) parent.getItemAtPosition(position);
			}

		});

	}

	/**
	 * Stays 0 until a first reply that carries page info arrives. Until then, a pull goes straight
	 * to noMoreData.
	 */
	int newsTotalPage;

	/**
	 * 请求服务器，获取分页数据
	 * 
	 * @param page
	 * @param length
	 * @param refresh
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
			protected ApproveVO doInBackground(String... arg0) {
				BeanFactory.getInstance();
				ApproveEngine newsInfoEngine = BeanFactory
						.getImpl(ApproveEngine.class);
				// The page and length are sent as strings.
				ApproveVO vo = newsInfoEngine.queryAlreadyDealApprove("3", page,
						length);
				return vo;
			}

			@Override
			protected void onPostExecute(ApproveVO result) {
				closeProgress();
				// Called on every reply, so the pull spinner stops even when the request fails.
				ptrlv.onRefreshComplete();
				if (result == null) {
					ToastManager.getInstance(CelebrateActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						if (result.getApproveList() != null
								&& result.getApproveList().size() > 0) {
							/**
							 * 判断是否是刷新加载
							 */
							if (refresh) {
								// Adds to newAdapter. That adapter only exists after a first
								// non-empty load, and the pull listener that sends refresh true is
								// attached at the same moment.
								newAdapter.addNews(Hyb.from(result.getApproveList()));
								newAdapter.notifyDataSetChanged();
								ptrlv.onRefreshComplete();
							} else {
								System.out.println("咨询页面：："
										+ result.getApproveList().toString());

								// On a non-refresh load, a new adapter replaces the old one
								// instead of adding to it.
								newAdapter = new ConsultingListviewAdapter(CelebrateActivity.this, Hyb.from(result.getApproveList()));
								initPullToRefreshListView(ptrlv, newAdapter);
							}
						} else {
							ptrlv.onRefreshComplete();
							ToastManager.getInstance(CelebrateActivity.this)
									.showToast("没有可加载的数据了");
						}

						/**
						 * 获取总页数
						 */
						if (!refresh) {
							if (result.getPageInfo() != null) {
								int totalSize = Integer.parseInt(result
										.getPageInfo().getTotalSize());
								int lenth = Integer.parseInt(result
										.getPageInfo().getLength());
								newsTotalPage = (totalSize % lenth == 0) ? totalSize
										/ lenth
										: totalSize / lenth + 1;
							}
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	/**
	 * 初始化虚拟刷新列表
	 * 
	 * @param rtflv
	 * @param adapter
	 */
	public void initPullToRefreshListView(final PullToRefreshListView rtflv,
			ConsultingListviewAdapter adapter) {

		// 设置刷新模式
		// Mode.PULL_FROM_START ：仅顶部下拉刷新
		// Mode.PULL_FROM_END ：仅底部加载更多
		// Mode.BOTH : 顶部下拉刷新 和 底部加载更多都有效。
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		// 监听下拉刷新事件
		rtflv.setOnRefreshListener(new MyOnRefreshListener2(rtflv));
		// 设置适配器
		rtflv.setAdapter(adapter);

	}

	/**
	 * 虚拟刷新列表刷新事件的监听器
	 */
	class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;

		}

		/**
		 * Sets the last-updated label to the current time, then asks for the same next page that a
		 * pull from the bottom would.
		 */
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			String label = DateUtils.formatDateTime(
					getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// 监听配置的虚拟刷新列表的刷新事件
			switch (mPtflv.getId()) {
			case R.id.pl_lv_newsinfo:
				// The page only advances while below the total, so at the last page nothing is
				// requested. Pull-down and pull-up both move forward.
				/**
				 * 请求下一页
				 */
				if (newsCurrPage < newsTotalPage)
					getNewsInfoDataToServer(String.valueOf(++newsCurrPage), length,
							true);
				else
					noMoreData();

				break;
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Works like a pull from the top but sets no label. Both directions share
			// newsCurrPage, so each pull loads a new page.
			switch (mPtflv.getId()) {
			case R.id.pl_lv_newsinfo:
				if (newsCurrPage < newsTotalPage)
					getNewsInfoDataToServer(String.valueOf(++newsCurrPage), length,
							true);
				else
					noMoreData();

				break;
			}
		}

		/** 已是最后一页：不再请求，结束刷新 */
		private void noMoreData() {
			// Stops the spinner, because no request is made whose reply would stop it.
			mPtflv.onRefreshComplete();
			Toast.makeText(CelebrateActivity.this,
					"没有数据可加载了。。", Toast.LENGTH_SHORT)
					.show();
		}
	}

	
	/**
	 * Opens the feedback form. This class only loads its list from onCreate, so a new submission
	 * does not appear when the user comes back.
	 */
	public void Fankui(View v){
		Intent intent=new Intent(CelebrateActivity.this, AddApproveActivity.class);
		startActivity(intent);
	}
}
