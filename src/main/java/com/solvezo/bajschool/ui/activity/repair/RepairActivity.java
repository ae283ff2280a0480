/*
 * Shows a paged list of repair records from the server, and tapping the repair bar opens
 * CommitRepairActivity. onCreate requests page 1 with refresh false. That first response builds
 * mRepairAdapter, attaches it and the pull listener through initPullToRefreshListView, and sets
 * repairTotalPage from the server's page info. Later pulls in either direction raise
 * repairCurrPage and request that page with refresh true, and its items are appended to the same
 * adapter. The pull listener is attached only after the adapter exists, so a refresh-mode response
 * always finds mRepairAdapter set.
 */
package com.solvezo.bajschool.ui.activity.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.RepairEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.RepairInfoVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.RepairListviewAdapter;
import com.solvezo.bajschool.utils.ToastManager;

public class RepairActivity extends BaseActivity {

	private TextView title;
	private LinearLayout repair_ll;
	private PullToRefreshListView ptrlvRepairInfo = null;
	/**
	 * Stays null until the first load returns a non-empty list; later page loads append into this
	 * same instance.
	 */
	private RepairListviewAdapter mRepairAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// hide the title bar
		setContentView(R.layout.activity_repair);

		title = (TextView) findViewById(R.id.tv_common_title);
		repair_ll = (LinearLayout) findViewById(R.id.ll_repair);
		repair_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RepairActivity.this, CommitRepairActivity.class);
				startActivity(intent);
			}
		});
		if (title != null) {
			title.setText("\u62a5\u4fee");
		}
		ptrlvRepairInfo = (PullToRefreshListView) findViewById(R.id.pl_lv_repairinfo);

		
		// Page and length go to the server as strings, here "1" and "10"; refresh false makes the
		// callback create the adapter instead of appending.
		getRepairInfoDataToServer(repairCurrPage + "", length, false);
		ptrlvRepairInfo.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		
	}

	/**
	 * Stays 0 until a first response carries page info, so until then every pull ends in
	 * noMoreData.
	 */
	int repairTotalPage;
	String length = "10";
	/**
	 * One-based number of the last page requested; only the pull handlers advance it.
	 */
	int repairCurrPage = 1;

	/**
	 * Fetches one page off the UI thread and handles the result on it; refresh chooses between
	 * appending to the existing adapter and creating a new one.
	 */
	protected void getRepairInfoDataToServer(final String page,
			final String length, final boolean refresh) {
		new HttpTask<String, RepairInfoVO>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected RepairInfoVO doInBackground(String... params) {
				BeanFactory.getInstance();
				RepairEngine repairEngine = BeanFactory
						.getImpl(RepairEngine.class);
				RepairInfoVO vo = repairEngine.querAllRepair(page, length);
				return vo;
			}

			@Override
			protected void onPostExecute(RepairInfoVO result) {
				// Ends the pull indicator first, so it stops on every outcome, including a null
				// result.
				ptrlvRepairInfo.onRefreshComplete();
				if (result == null) {
					ToastManager.getInstance(RepairActivity.this).showToast(
							"\u670d\u52a1\u5668\u6b63\u5728\u7ef4\u62a4,\u8bf7\u60a8\u4f11\u606f\u7247\u523b\uff01");
				} else {
					// A server-reported error goes to requestError and skips both the list update
					// and the page count.
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						if (result.getRepairInfoList() != null
								&& result.getRepairInfoList().size() > 0) {
							if (refresh) {
								mRepairAdapter.addRepairs(result
										.getRepairInfoList());
								mRepairAdapter.notifyDataSetChanged();
								ptrlvRepairInfo.onRefreshComplete();
							} else {
								System.out.println("\u54a8\u8be2\u9875\u9762\uff1a"+result.getRepairInfoList().toString());
								mRepairAdapter = new RepairListviewAdapter(RepairActivity.this,
										 result.getRepairInfoList());
								initPullToRefreshListView(ptrlvRepairInfo,
										mRepairAdapter);
							}
						} else {
							// An empty page only shows a toast; the list keeps what it already
							// shows.
							ptrlvRepairInfo.onRefreshComplete();
							ToastManager.getInstance(RepairActivity.this)
									.showToast("\u6ca1\u6709\u53ef\u52a0\u8f7d\u7684\u6570\u636e\u4e86");
						}
						// Total pages are computed only on the first load, by ceiling division:
						// totalSize 23 with length 10 gives 23 % 10 = 3, so 23 / 10 + 1 = 3 pages,
						// while totalSize 20 gives exactly 2.
						if (!refresh && result.getPageInfo() != null) {
							int totalSize = Integer.parseInt(result
									.getPageInfo().getTotalSize());
							int lenth = Integer.parseInt(result.getPageInfo()
									.getLength());
							repairTotalPage = (totalSize % lenth) == 0 ? (totalSize / lenth)
									: (totalSize / lenth + 1);

						}
					}
					super.onPostExecute(result);
				}
			}

		}.executeProxy();
	}

	

	/**
	 * Initializes the pull-to-refresh ListView.
	 */
	public void initPullToRefreshListView(PullToRefreshListView rtflv,
			RepairListviewAdapter adapter) {
		// Mode.BOTH allows pulling from either end, and both handlers below load the next page.
		rtflv.setMode(Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener2(rtflv));
		rtflv.setAdapter(adapter);
	}

	/**
	 * Holds the list it was built for so the handlers can switch on its view id and end its
	 * refresh.
	 */
	class MyOnRefreshListener2 implements OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			this.mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Do work to refresh the list here.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Only the repair list id is handled; for any other id this handler does nothing
			// beyond the label update.
			switch (mPtflv.getId()) {
			case R.id.pl_lv_repairinfo:
				// With repairCurrPage 1 and repairTotalPage 3, a pull requests page 2; once page 3
				// is reached it goes to noMoreData instead.
				if (repairCurrPage < repairTotalPage) {
					repairCurrPage = repairCurrPage + 1;
					getRepairInfoDataToServer((repairCurrPage) + "", length, true);
				} else {
					noMoreData();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Do work to refresh the list here.
			switch (mPtflv.getId()) {
			case R.id.pl_lv_repairinfo:
				// The page only advances while it is below the total, so repairCurrPage never passes
				// repairTotalPage here.
				if (repairCurrPage < repairTotalPage) {
					repairCurrPage = repairCurrPage + 1;
					getRepairInfoDataToServer((repairCurrPage) + "", length, true);
				} else {
					noMoreData();
				}
				break;
			default:
				break;
			}
		}

		/** At the last page nothing more is requested; the pull only ends. */
		private void noMoreData() {
			// The pull must be ended here, because no request is made whose callback would end it.
			mPtflv.onRefreshComplete();
			Toast.makeText(RepairActivity.this, "\u6ca1\u6709\u6570\u636e\u53ef\u52a0\u8f7d\u4e86\u3002\u3002",
					Toast.LENGTH_SHORT).show();
		}
	}
	
}
