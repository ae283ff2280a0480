/*
 * Shows two swipeable pages of activity lists in a ViewPager, current on page 0 and past on page
 * 1, each loaded from the server through HedoEngine inside an HttpTask when the screen opens.
 * Tapping a current row's button first runs a validation request, then the join request, and
 * reports the outcome in a dialog. A cursor image under the two tab labels slides between tabs
 * using offset and cursorWidth from initCursor, and originalIndex records which tab it last moved
 * to. Tapping a tab label switches the pager to that tab's page.
 */
package com.solvezo.bajschool.ui.activity.huodong;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.HedoEngine;
import com.solvezo.bajschool.dataengine.impl.HedoEngineImple;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.Hedo;
import com.solvezo.bajschool.entity.HedoVO;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.LogUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class HedoProductActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager vpViewPager = null;
	private List<View> views = null;
	/**
	 * Page the cursor currently sits under; onPageSelected reads it to pick the slide direction,
	 * then overwrites it.
	 */
	private int originalIndex = 0;
	private ImageView cursor = null;
	/**
	 * Pixel width of the cursor drawable, set by initCursor.
	 */
	private int cursorWidth;
	/**
	 * Left margin that centres the cursor inside one tab's width, set by initCursor.
	 */
	private int offset;
	/**
	 * Holds the most recent cursor slide built in onPageSelected, which is started again for page
	 * pairs that build none.
	 */
	private Animation animation = null;
	private ListView lvHedoProduct;
	private ListView lvHisHedoProduct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huodong_pro);
		// 上排标题栏
		TextView tv = (TextView) findViewById(R.id.tv_common_title);
		tv.setText("领话费");
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.tvTag1)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTag2)).setOnClickListener(this);
		views = new ArrayList<View>();
		// Page order matters: index 0 is the current list and index 1 the history list, and
		// onClick and the cursor math rely on it.
		views.add(LayoutInflater.from(this).inflate(
				R.layout.listview_huodong, null));
		views.add(LayoutInflater.from(this).inflate(
				R.layout.listview_his_huodong, null));
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager1);
		vpViewPager.setAdapter(new MyPagerAdapter(views));
		vpViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The cursor is laid out for views.size() tabs, which is 2 here.
		initCursor(views.size());
		MyPagerAdapter myPagerAdapter = (MyPagerAdapter) vpViewPager
				.getAdapter();
		// The adapter hands back the very views inflated above, so their list views can be found
		// before the pager has attached the pages.
		View v1 = myPagerAdapter.getItemAtPosition(0);
		View v2 = myPagerAdapter.getItemAtPosition(1);
		lvHedoProduct = (ListView) v1.findViewById(R.id.lv_hedo_product);
		lvHisHedoProduct= (ListView) v2.findViewById(R.id.lv_his_hedo_product);
		// Both requests start together; each one shows and later closes the progress indicator on
		// its own.
		getHedoFromServer();
		getHisHedoFromServer();
	}

	/**
	 * Loads past activities with the same fixed arguments as getHedoFromServer. A null result
	 * gives a maintenance toast, an error object goes to requestError, and only a non-empty list
	 * is bound to the history page, so an empty list leaves that page unchanged.
	 */
	private void getHisHedoFromServer() {
		new HttpTask<String, HedoVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... params) {
				// The returned instance is not kept; getImpl is reached statically.
				BeanFactory.getInstance();
				HedoVO vo = BeanFactory.getImpl(HedoEngine.class)
						.queryHistoryActInstes( "1","100", "CASH");
				return vo;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(HedoProductActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (null != result.getError()) {
						requestError(result.getError());
					} else {
						if (result.getHedoList() != null
								&& result.getHedoList().size() > 0) {
							HisHedoAdapter adapter = new HisHedoAdapter(HedoProductActivity.this,result.getHedoList());
							lvHisHedoProduct.setAdapter(adapter);
						}
					}
					// Reached only for a non-null result; after the maintenance toast the
					// superclass hook is skipped.
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);
		
	}

	/**
	 * Same flow as getHisHedoFromServer, but it loads current activities and binds them through
	 * HedoAdapter, whose row buttons can join.
	 */
	private void getHedoFromServer() {
		new HttpTask<String, HedoVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... params) {
				BeanFactory.getInstance();
				HedoVO vo = BeanFactory.getImpl(HedoEngine.class)
						.queryActInstes( "1","100", "CASH");
				return vo;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(HedoProductActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (null != result.getError()) {
						requestError(result.getError());
					} else {
						if (result.getHedoList() != null
								&& result.getHedoList().size() > 0) {
							HedoAdapter adapter = new HedoAdapter(HedoProductActivity.this,result.getHedoList());
							lvHedoProduct.setAdapter(adapter);
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);

	}

	/**
	 * Sends the join request without a progress indicator. Success is shown only when the returned
	 * Hedo exists and its result is exactly "true"; a missing Hedo or any other value shows
	 * failure.
	 */
	public void getHedoingFromServer(final String instId,final String currentSerial) {
		new HttpTask<String, HedoVO>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... params) {
				BeanFactory.getInstance();
				HedoEngine hedoEngine = BeanFactory.getImpl(HedoEngine.class);
				HedoVO vo = hedoEngine.joinActivity(instId,currentSerial);
				return vo;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				if (result == null) {
					ToastManager.getInstance(HedoProductActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (null != result.getError()) {
						requestError(result.getError());
					} else {
						if (result.getHedo() != null && "true".equals(result.getHedo().getResult())) {
							showAlertDialog("领取成功");
						} else{
							showAlertDialog("领取失败");
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);
	}

	/**
	 * First step of joining. When the returned Hedo has success equal to "false", its message is
	 * shown and nothing more happens. Otherwise, including a null Hedo or any other success value,
	 * getHedoingFromServer runs with the same arguments.
	 */
	public void getValidateHedoFromServer(final String instId,final String currentSerial) {
		new HttpTask<String, HedoVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... params) {
				BeanFactory.getInstance();
				HedoEngine hedoEngine = BeanFactory.getImpl(HedoEngine.class);
				// Only instId is sent here; currentSerial is carried through for the join step.
				HedoVO vo = hedoEngine.validateJoin(instId);
				return vo;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(HedoProductActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (null != result.getError()) {
						requestError(result.getError());
					} else {
						if (result.getHedo() != null && "false".equals(result.getHedo().getSuccess())) {
							showAlertDialog(result.getHedo().getMessage());
							LogUtil.info(HedoEngineImple.class, "methon false");
						} else{
							// The join starts after the progress indicator has been closed, and it
							// shows none of its own.
							getHedoingFromServer(instId,currentSerial);
							LogUtil.info(HedoEngineImple.class, "methon true");
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);

	}

	/**
	 * Centres the cursor under the first of tagNum equal-width tabs, so tagNum must be positive.
	 * Example: with a 1080 px screen, two tabs and a 200 px cursor, 1080/2 - 200 = 340, so offset
	 * = 170 and the cursor shifts 170 px right. A cursor wider than a tab makes offset negative.
	 */
	public void initCursor(int tagNum) {
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int offsetTotal = dm.widthPixels / tagNum - cursorWidth;
		offset = offsetTotal / 2;
		cursor = (ImageView) findViewById(R.id.ivCursor);
		Matrix matrix = new Matrix();
		matrix.setTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * Serves a fixed list of pre-inflated pages. Each page view is its own key object, so
	 * isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {
		private List<View> views = null;

		public MyPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		public View getItemAtPosition(int pos) {
			return views.get(pos);
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// one is the distance between adjacent tab centres: with offset 170 and width 200 it
			// is 540, which is half of 1080.
			int one = offset * 2 + cursorWidth;
			int two = one * 2;
			// Only 0→1 and 1→0 build a new slide; any other pair restarts whatever animation was
			// built last.
			switch (originalIndex) {
			case 0:
				if (position == 1) {
					animation = new TranslateAnimation(0, one, 0, 0);
				}
				break;
			case 1:
				if (position == 0) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				break;
			default:
				break;
			}
			// Fill-after keeps the cursor drawn at the end point, because the animation does not
			// move the view itself.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
			originalIndex = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvTag1:
			vpViewPager.setCurrentItem(0);
			break;
		case R.id.tvTag2:
			vpViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Rows for current activities; each row's button validates and then joins that row's instId,
	 * using the stored user phone as currentSerial.
	 */
	class HedoAdapter extends BaseAdapter {
		private List<Hedo> hedoList;
		private Context context;
		
		public HedoAdapter(Context context,List<Hedo> hedoList) {
			this.context = context;
			this.hedoList = hedoList;
		}

		@Override
		public int getCount() {
			// Only ever built with a non-empty list from getHedoFromServer.
			return hedoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Hedo at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row keeps its holder in the tag, so the findViewById lookups run once per
			// inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_listview_hedo,
						null);
				holder.tvInstName = (TextView) convertView
						.findViewById(R.id.tv_instName);
				holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.tvEndtime = (TextView) convertView.findViewById(R.id.tv_endtime);
				holder.btTimeBuy = (Button) convertView.findViewById(R.id.btn_time_buy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tvInstName.setText(hedoList.get(position).getInstName());
			// tv_desc shows the end time with a "截止日期:" prefix, and tv_endtime shows the
			// description.
			holder.tvDesc.setText("截止日期:"+hedoList.get(position).getEndTime());
			holder.tvEndtime.setText(hedoList.get(position).getDescription());
			final int fposition = position;
			// The listener is replaced on every bind, so a recycled row's button always targets
			// the row now on screen.
			holder.btTimeBuy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getValidateHedoFromServer(hedoList.get(fposition).getInstId(),GlobalParams.getUserPhone());
				}
			});
			notifyDataSetChanged();
			return convertView;
		}
		
		private class ViewHolder {
			TextView tvInstName;
			TextView tvEndtime;
			TextView tvDesc;
			Button btTimeBuy;
		}

	}
	
	
	/**
	 * Read-only rows for past activities: the same text binding as HedoAdapter, but without a
	 * button.
	 */
	class HisHedoAdapter extends BaseAdapter {
		private List<Hedo> hedoList;
		private Context context;

		public HisHedoAdapter(Context context,List<Hedo> hedoList) {
			this.context = context;
			this.hedoList = hedoList;
		}

		@Override
		public int getCount() {
			return hedoList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_listview_hishedo,
						null);
				holder.tvInstName = (TextView) convertView
						.findViewById(R.id.tv_instName);
				holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.tvEndtime = (TextView) convertView.findViewById(R.id.tv_endtime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvInstName.setText(hedoList.get(position).getInstName());
			holder.tvDesc.setText("截止日期:"+hedoList.get(position).getEndTime());
			holder.tvEndtime.setText(hedoList.get(position).getDescription());
			notifyDataSetChanged();
			return convertView;
		}

		/**
		 * Caches the three text views of one inflated row.
		 */
		private class ViewHolder {
			TextView tvInstName;
			TextView tvDesc;
			TextView tvEndtime;
		}
	}


	
	
}
