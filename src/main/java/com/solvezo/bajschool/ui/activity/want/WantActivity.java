/*
 * Lists wishes page by page in a pull-to-refresh list. Tapping a row opens the detail screen, the
 * add control opens the add screen with the instId extra, and each row can vote. onCreate loads
 * page 1 with refresh false; that reply builds the adapter, attaches it through
 * initPullToRefreshListView and computes wantTotalPage from the pages block. Later pulls in either
 * direction go through MyOnRefreshListener2, which may advance wantCurrPage and calls the same
 * loader with refresh true, so the returned rows are appended. Row votes go through
 * getUpdateWantFromServer, which raises the shown count by one on success.
 */
package com.solvezo.bajschool.ui.activity.want;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.WandInfoEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.want.WantInfo;
import com.solvezo.bajschool.entity.want.WantInfoVo;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.List;

/**
 * 功能描述:想要的功能列表
 */
public class WantActivity extends BaseActivity{
	private TextView title;
	private LinearLayout addWant;
	private PullToRefreshListView ptrlvWantInfo = null;
	// 总页数
	int wantTotalPage;
	/**
	 * Stays null until the first non-empty load. The refresh listener is attached only together
	 * with the adapter, so any refresh=true load finds the adapter set.
	 */
	private WantInfoListviewAdapter wantAdapter = null;
	/**
	 * Page size sent as a string with each list request.
	 */
	String length = "10";
	/**
	 * 1-based number of the page last requested.
	 */
	int wantCurrPage = 1;// 当前列表页
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_want);
		ptrlvWantInfo = (PullToRefreshListView) findViewById(R.id.pr_lv_wantinfo);
		title=(TextView)findViewById(R.id.tv_common_title);
        title.setText("想要的功能");
        
        // The first load uses refresh false, so its reply creates the adapter instead of appending
        // rows.
        getWantInfoDataToServer(wantCurrPage+"", length, false);
        
        ptrlvWantInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				    WantInfo wantInfo = (WantInfo) parent.getItemAtPosition(position);
					System.out.println("listview item is onclick");
					Intent intent = new Intent(WantActivity.this,
							UserShowWantActivity.class);
					intent.putExtra("infoId", wantInfo.getInfo_id());
					WantActivity.this.startActivity(intent);
			}
		});
        
        // Copied into a final local so the anonymous click listener can capture it.
        final String finstId = this.getIntent().getStringExtra("instId");
        addWant = (LinearLayout)findViewById(R.id.ll_add_want);
        addWant.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("instId", finstId);
				intent.setClass(WantActivity.this, UserAddWantActivity.class);
				WantActivity.this.startActivity(intent);
			}
		});
    }
	
	/**
	 * 获取想要的功能列表
	 * 
	 * @param page
	 * @param length
	 * @param refresh
	 */
	protected void getWantInfoDataToServer(final String page,
			final String length, final boolean refresh) {
		// 使用异步获取数据
		new HttpTask<String, WantInfoVo>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected WantInfoVo doInBackground(String... params) {

				BeanFactory.getInstance();
				WandInfoEngine wantInfoEngine = BeanFactory
						.getImpl(WandInfoEngine.class);
				WantInfoVo rtv = wantInfoEngine.qurreyAll(page, length);
				return rtv;
			}

			@Override
			protected void onPostExecute(WantInfoVo result) {
				closeProgress();
				ptrlvWantInfo.onRefreshComplete();
				if (result == null) {
					ToastManager.getInstance(WantActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						// A null or empty page shows a toast and leaves the current rows and the
						// adapter unchanged.
						if (result.getWantinfoList() != null
								&& result.getWantinfoList().size() > 0) {
							if (refresh) {
								// Example with wantTotalPage 3: pulls request pages 2 and 3, and
								// both are appended. The next pull requests page 4; if that reply
								// still has rows, they are dropped here with a toast. Later pulls
								// keep requesting page 4, because the listener's check no longer
								// advances the counter.
								if (wantCurrPage <= wantTotalPage) {
									wantAdapter.addWants(result.getWantinfoList());
									wantAdapter.notifyDataSetChanged();
									ptrlvWantInfo.onRefreshComplete();
								} else {
									ptrlvWantInfo.onRefreshComplete();
									Toast.makeText(WantActivity.this,
											"没有数据可加载了。。", Toast.LENGTH_SHORT)
											.show();
								}
							} else {

								wantAdapter = new WantInfoListviewAdapter(WantActivity.this,
										result.getWantinfoList());
								initPullToRefreshListView(ptrlvWantInfo,
										wantAdapter);

							}
						} else {
							ptrlvWantInfo.onRefreshComplete();
							ToastManager.getInstance(WantActivity.this)
									.showToast("没有可加载的数据了");
						}

						// Total pages are computed only on the first load. For example, total 23
						// with length 10 gives 23 % 10 = 3, so the result is 23 / 10 + 1 = 3
						// pages; total 20 gives exactly 2.
						if (!refresh && result.getPages() != null) {
							int totalSize = Integer.parseInt(result.getPages()
									.getTotal());
							int lenth = Integer.parseInt(result.getPages()
									.getLength());
							// 由总条数和每页条数计算总页数
							wantTotalPage = totalSize % lenth == 0 ? totalSize
									/ lenth : totalSize / lenth + 1;
						}

					}
					super.onPostExecute(result);
				}
			}

		}.executeProxy(new String[] {});
	}

	/**
	 * 初始化PullToRefreshListView
	 * 
	 * @param rtflv
	 */
	public void initPullToRefreshListView(PullToRefreshListView rtflv,
			WantInfoListviewAdapter adapter) {
		// Mode.BOTH enables both pull directions; both handlers page forward the same way.
		rtflv.setMode(PullToRefreshBase.Mode.BOTH);
		rtflv.setOnRefreshListener(new MyOnRefreshListener2(rtflv));
		rtflv.setAdapter(adapter);
	}
	
	/**
	 * mPtflv is used only for its id, which selects the paging branch in each handler.
	 */
	class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Only pull-down updates the header label, setting it to the current date and time.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			switch (mPtflv.getId()) {
			case R.id.pr_lv_wantinfo:
				System.out.println("wantCurrPage=" + wantCurrPage
						+ " wantTotalPage=" + wantTotalPage);
				// The counter advances only while it is at or below wantTotalPage, so it stops at
				// wantTotalPage + 1.
				if (wantCurrPage <= wantTotalPage)
					wantCurrPage = wantCurrPage + 1;
				getWantInfoDataToServer(wantCurrPage + "",
						length, true);
				break;
			default:
				break;
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			switch (mPtflv.getId()) {
			case R.id.pr_lv_wantinfo:
				if (wantCurrPage <= wantTotalPage)
					wantCurrPage = wantCurrPage + 1;
				getWantInfoDataToServer(wantCurrPage + "",
						length, true);
				break;
			default:
				break;
			}
		}

	}
	
	// 想要的功能列表adapter
	class WantInfoListviewAdapter extends BaseAdapter {
		private Context cont;
		private List<WantInfo> list;

		public WantInfoListviewAdapter(Context context, List<WantInfo> li) {
			cont = context;
			list = li;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the row position.
			return position;
		}

		// 给item中的组件赋值
		public View getView(int position, View convertView, ViewGroup parent) {
			WantInfo wantInfo = list.get(position);
			
			ViewHolder holder;
			// Rows are inflated once, and their child views are cached in a ViewHolder tag for
			// reuse when the row is recycled.
			if (convertView == null) {
				convertView = LayoutInflater.from(cont).inflate(
						R.layout.item_listview_wantinfo, null);
				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.up = (TextView) convertView.findViewById(R.id.tv_up);
				holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.ll_up = (LinearLayout) convertView.findViewById(R.id.ll_up);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(wantInfo.getTitle());
			
			holder.up.setText(wantInfo.getApprove());
			
			final String infoid = wantInfo.getInfo_id();
			final TextView mUp = holder.up;
			final String approve = wantInfo.getApprove();
			
			// The listener is set again on every bind, so it captures this row's id, count view
			// and approve value at bind time.
			holder.ll_up.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getUpdateWantFromServer(infoid,"approve",mUp,approve);
				}
			});
			
			// Joins the submitter name and submit time behind fixed labels; a null name or time
			// prints as the text null.
			String desc = "提交人:";
			desc = desc + wantInfo.getUser_name()+" "+"时间:"+wantInfo.getSubmit_time();
			
			holder.desc.setText(desc);
			return convertView;
		}

		/**
		 * Appends in the given order and keeps duplicates.
		 */
		public void addWants(List<WantInfo> addWants) {
			for (WantInfo obj : addWants) {
				list.add(obj);
			}
		}

		private class ViewHolder {
			TextView title = null;
			TextView up = null;
			TextView desc = null;
			LinearLayout ll_up = null;
		}
	}
	
	/**
	 * 点赞
	 */
	private void getUpdateWantFromServer(final String infoId, final String type,final TextView mUp,final String approve) {
		new HttpTask<String, WantInfoVo>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected WantInfoVo doInBackground(String... params) {

				BeanFactory.getInstance();
				WandInfoEngine engine = BeanFactory
						.getImpl(WandInfoEngine.class);
				WantInfoVo update = engine.updateWantInfo(infoId,type);//点赞
				return update;
			}

			@Override
			protected void onPostExecute(WantInfoVo result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(WantActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						
						if(null != result.getWantInfo())
						{
							if("true".equals(result.getWantInfo().getIsSuccess()))
							{
								// For example, approve 5 shows 6. Only the TextView changes; the
								// row's WantInfo keeps its old approve value, and a later rebind
								// displays that value.
								if(!"".equals(approve)&&null!=approve)
								{
									int up = Integer.parseInt(approve);
									up = up + 1;
									mUp.setText(up+"");
								}
								
							}
							else
							{
								// A successful vote shows no toast here, only the raised count; a
								// rejected vote shows the already-voted message.
								ToastManager.getInstance(WantActivity.this)
								.showToast("您已参与投票，不能再次参加");
							}
						}
					}
					super.onPostExecute(result);
				}
			}

		}.executeProxy(new String[] {});
	}
	

}
