/*
 * Shows a paged list of processed feedback. It loads page 1 on start, reloads page 1 on pull-down
 * and asks for the page after currPage on pull-up. Each load calls SunserviceEngine.prolist with
 * the page number as text. Page 1 replaces the adapter and later pages are appended, while
 * currPage advances only when a page returns rows. Tapping a row opens ShowPlApproveActivity with
 * that row's request id.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.SunserviceEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.sunservice.Approve;
import com.solvezo.bajschool.entity.sunservice.AproeVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.ApproveListviewAdapter;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * 综合处理：舆情反馈的处理列表，分页加载
 */
public class DisposeActivity extends BaseActivity {

	private PullToRefreshListView ptrlv = null;
	private ApproveListviewAdapter adapter = null;
	/**
	 * Last page that returned rows; an empty reply leaves it unchanged, so the next pull-up
	 * repeats the same page number.
	 */
	int currPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sunservices_dispose);
		ptrlv = (PullToRefreshListView) findViewById(R.id.pl_lv_newsinfo);
		// BOTH enables both pull-down and pull-up.
		ptrlv.setMode(Mode.BOTH);
		ptrlv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getProlist(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getProlist(currPage + 1);
			}
		});
		ptrlv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read through the AdapterView rather than a stored list, so any
				// header rows the list adds are accounted for.
				Approve item = (Approve) parent.getItemAtPosition(position);
				Intent intent = new Intent(DisposeActivity.this, ShowPlApproveActivity.class);
				// Passed under the extra key "requestid".
				intent.putExtra("requestid", item.getRequestid());
				startActivity(intent);
			}
		});
		getProlist(1);
	}

	/**
	 * 获取处理列表的一页
	 * @param page 页码，1为重新加载
	 */
	private void getProlist(final int page) {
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
				// Only the second argument, the page, is set; the other four are empty strings.
				return engine.prolist("", String.valueOf(page), "", "", "");
			}

			@Override
			protected void onPostExecute(AproeVO result) {
				closeProgress();
				// Ends the pull indicator in every outcome, so another pull is possible.
				ptrlv.onRefreshComplete();
				if (result == null) {
					ToastManager.getInstance(DisposeActivity.this).showToast("服务器正在维护,请您休息片刻！");
				} else if (result.getError() != null) {
					requestError(result.getError());
				} else if (result.getApproveList() != null && result.getApproveList().size() > 0) {
					// Page 1 builds a new adapter, discarding rows from earlier pages.
					if (page == 1) {
						adapter = new ApproveListviewAdapter(DisposeActivity.this, result.getApproveList());
						ptrlv.setAdapter(adapter);
					} else {
						// E.g. with currPage 2, a pull-up requests page 3, its rows are appended
						// and currPage becomes 3.
						adapter.addNews(result.getApproveList());
						adapter.notifyDataSetChanged();
					}
					currPage = page;
				} else {
					// An empty or missing list leaves currPage unchanged.
					ToastManager.getInstance(DisposeActivity.this).showToast("没有可加载的数据了");
				}
				// The base onPostExecute runs in every outcome, including a null result.
				super.onPostExecute(result);
			}
		}.executeProxy();
	}
}
