/*
 * Shows a paged list of collected opinions. It loads page 1 on start, reloads page 1 on pull-down
 * and asks for the page after currPage on pull-up. Each load is an HttpTask calling
 * SunserviceEngine.hyblist with the page number as text. Page 1 replaces the adapter, while later
 * pages are appended to it. currPage records the last page that returned rows, so after an empty
 * page the next pull-up asks for the same page again.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.SunserviceEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.sunservice.AproeVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.ConsultingListviewAdapter;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * 回音壁：分页加载的意见征集列表
 */
public class ConsultingActivity extends BaseActivity {

	private PullToRefreshListView ptrlv = null;
	private ConsultingListviewAdapter adapter = null;
	/**
	 * Last page that returned rows; it starts at 1 and changes only on a non-empty reply.
	 */
	int currPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sunservices_consulting);
		ptrlv = (PullToRefreshListView) findViewById(R.id.pl_lv_newsinfo);
		// BOTH enables both pull-down and pull-up.
		ptrlv.setMode(Mode.BOTH);
		ptrlv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getHyblist(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getHyblist(currPage + 1);
			}
		});
		getHyblist(1);
	}

	/**
	 * 获取回音壁的一页
	 * @param page 页码，1为重新加载
	 */
	private void getHyblist(final int page) {
		new HttpTask<String, AproeVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected AproeVO doInBackground(String... params) {
				BeanFactory.getInstance();
				SunserviceEngine engine = BeanFactory.getImpl(SunserviceEngine.class);
				return engine.hyblist(String.valueOf(page));
			}

			@Override
			protected void onPostExecute(AproeVO result) {
				closeProgress();
				// Ends the pull indicator in every outcome, so the list can be pulled again.
				ptrlv.onRefreshComplete();
				if (result == null) {
					ToastManager.getInstance(ConsultingActivity.this).showToast("服务器正在维护,请您休息片刻！");
				} else if (result.getError() != null) {
					requestError(result.getError());
				} else if (result.getHybList() != null && result.getHybList().size() > 0) {
					// Page 1 builds a new adapter, dropping rows from earlier pages.
					if (page == 1) {
						adapter = new ConsultingListviewAdapter(ConsultingActivity.this, result.getHybList());
						ptrlv.setAdapter(adapter);
					} else {
						// E.g. with currPage 1, a pull-up loads page 2, its rows are appended,
						// currPage becomes 2 and the next pull-up asks for 3.
						adapter.addNews(result.getHybList());
						adapter.notifyDataSetChanged();
					}
					currPage = page;
				} else {
					// An empty or missing list leaves currPage unchanged.
					ToastManager.getInstance(ConsultingActivity.this).showToast("没有可加载的数据了");
				}
				// The base onPostExecute runs in every outcome, including a null result.
				super.onPostExecute(result);
			}
		}.executeProxy();
	}

	/**
	 * Opens AddApproveActivity; the View argument is not used.
	 */
	public void Fankui(View v) {
		Intent intent = new Intent(ConsultingActivity.this, AddApproveActivity.class);
		startActivity(intent);
	}
}
