/*
 * Shows a two-tab screen whose pages are lists filled from server queries: the first page lists
 * current activities and the second lists past ones. init builds the ViewPager pages, sizes the
 * tab cursor, pulls each ListView out of its inflated page, and only then starts both background
 * queries, which fill those ListViews when they finish. Tab clicks and swipes both change the
 * page, and the page listener slides the cursor image by one tab width using offset and
 * cursorWidth from initCursor. A button on a current-list row opens WantActivity with that row's
 * instId. The validate request runs first and, unless it reports failure, chains into the join
 * request.
 */
package com.solvezo.bajschool.ui.activity.huodong;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.activity.want.WantActivity;
import com.solvezo.bajschool.utils.LogUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class WantProductActivity extends BaseActivity implements OnClickListener {
	private ViewPager vpViewPager = null;
	private List<View> views = null;
	/**
	 * Index of the last selected page; onPageSelected reads it to pick the cursor's slide
	 * direction, then updates it.
	 */
	private int originalIndex = 0;
	/**
	 * Left margin that centres the cursor inside one tab; set in initCursor and reused to work out
	 * the per-tab step.
	 */
	private int offset;
	private int cursorWidth;
	private ImageView cursor = null;
	private Animation animation = null;
	private ListView lvHedoProduct;
	private ListView lvHisHedoProduct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huodong_pro);
		TextView tv = (TextView) findViewById(R.id.tv_common_title);
		tv.setText("点赞赢大礼");
		init();
	}

	private void init() {
		TextView tvTag1 = (TextView) findViewById(R.id.tvTag1);
		TextView tvTag2 = (TextView) findViewById(R.id.tvTag2);
		tvTag1.setOnClickListener(this);
		tvTag2.setOnClickListener(this);

		// 初始化ViewPager
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager1);
		views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		views.add(inflater.inflate(R.layout.listview_huodong, null));
		views.add(inflater.inflate(R.layout.listview_his_huodong, null));

		vpViewPager.setAdapter(new MyPagerAdapter(views));
		vpViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Called after the adapter is set but before any page change, so offset and cursorWidth
		// are ready before the listener first fires.
		initCursor(views.size());

		// The page views are taken back from the adapter because the ListViews live inside the
		// inflated layouts, not in the activity layout; index 1 needs at least two pages in views.
		MyPagerAdapter myPagerAdapter = (MyPagerAdapter) vpViewPager.getAdapter();
		View firstPage = myPagerAdapter.getItemAtPosition(0);
		View secondPage = myPagerAdapter.getItemAtPosition(1);
		lvHedoProduct = (ListView) firstPage.findViewById(R.id.lv_hedo_product);
		lvHisHedoProduct = (ListView) secondPage.findViewById(R.id.lv_his_hedo_product);
		// Both queries start here, after the ListView fields are assigned, because their
		// onPostExecute callbacks write adapters into those fields.
		getHedoFromServer();
		getHisHedoFromServer();
	}

	private void getHisHedoFromServer() {
		new HttpTask<String, HedoVO>() {
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... args) {
				BeanFactory.getInstance();
				HedoEngine impl = BeanFactory.getImpl(HedoEngine.class);
				// Same arguments as the current-list query, but sent through the history call; the
				// result fills the second page.
				HedoVO queryHedo = impl.queryHistoryActInstes("1", "100", "IWANT");
				return queryHedo;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				closeProgress();
				// A null result is treated as the server being unreachable, and only a toast is
				// shown. An error object goes to requestError. A missing or empty list leaves the
				// ListView without an adapter. The superclass callback runs only for non-null
				// results.
				if (result == null) {
					ToastManager.getInstance(WantProductActivity.this).showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						if (result.getHedoList() != null && result.getHedoList().size() > 0) {
							HisHedoAdapter adapter = new HisHedoAdapter(WantProductActivity.this, result.getHedoList());
							lvHisHedoProduct.setAdapter(adapter);
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	private void getHedoFromServer() {
		new HttpTask<String, HedoVO>() {
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... args) {
				BeanFactory.getInstance();
				HedoEngine impl = BeanFactory.getImpl(HedoEngine.class);
				HedoVO queryHedo = impl.queryActInstes("1", "100", "IWANT");
				return queryHedo;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(WantProductActivity.this).showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						if (result.getHedoList() != null && result.getHedoList().size() > 0) {
							HedoAdapter adapter = new HedoAdapter(WantProductActivity.this, result.getHedoList());
							lvHedoProduct.setAdapter(adapter);
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	/**
	 * No progress dialog is opened here, so onPostExecute has none to close; failures surface only
	 * as a toast or dialog.
	 */
	public void getHedoingFromServer(final String instId, final String currentSerial) {
		new HttpTask<String, HedoVO>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... args) {
				BeanFactory.getInstance();
				HedoEngine impl = BeanFactory.getImpl(HedoEngine.class);
				HedoVO vo = impl.joinActivity(instId, currentSerial);
				return vo;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				if (result == null) {
					ToastManager.getInstance(WantProductActivity.this).showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						// Success needs a Hedo object whose result is exactly the string "true"; a
						// missing Hedo, "TRUE", or any other value shows the failure dialog.
						if (result.getHedo() != null && "true".equals(result.getHedo().getResult())) {
							showAlertDialog("领取成功");

						} else {
							showAlertDialog("领取失败");
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	/**
	 * 验证是否可以领取，可以则参与活动
	 */
	public void getValidateHedoFromServer(final String instId, final String currentSerial) {
		new HttpTask<String, HedoVO>() {
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... args) {
				BeanFactory.getInstance();
				HedoEngine impl = BeanFactory.getImpl(HedoEngine.class);
				HedoVO vo = impl.validateJoin(instId);
				return vo;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(WantProductActivity.this).showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						// Only an explicit "false" stops the flow and shows the server's message.
						// A null Hedo or any other success value, such as "true" or null, falls
						// through to the join request with the same instId and currentSerial.
						if (result.getHedo() != null && "false".equals(result.getHedo().getSuccess())) {
							showAlertDialog(result.getHedo().getMessage());
							LogUtil.info(HedoEngineImple.class, "methon false");
						} else {
							getHedoingFromServer(instId, currentSerial);
							LogUtil.info(HedoEngineImple.class, "methon true");
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	public void initCursor(int tagNum) {
		// The bitmap is decoded only to read its pixel width for the cursor geometry.
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率
		// Example: a 1080 px wide screen, 2 tabs and a 60 px cursor give (540 - 60) / 2 = 240, so
		// the cursor starts centred under the first tab. Integer division drops any remainder.
		offset = (dm.widthPixels / tagNum - cursorWidth) / 2;

		cursor = (ImageView) findViewById(R.id.ivCursor);
		Matrix matrix = new Matrix();
		// Shifts the image content, not the view, so the cursor is drawn at offset while the view
		// itself stays at x = 0 for later animations.
		matrix.setTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	class MyPagerAdapter extends PagerAdapter {
		private List<View> views;

		public MyPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough to match keys to views.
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

		public View getItemAtPosition(int item) {
			return views.get(item);
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// One tab width is offset on both sides plus the cursor: with the numbers above, 240 *
			// 2 + 60 = 540. two is computed but never read, since there are only two tabs.
			int one = offset * 2 + cursorWidth;
			int two = one * 2;
			switch (originalIndex) {
			case 0:
				if (arg0 == 1) {
					// TranslateAnimation coordinates are relative to the view's own position, so
					// moving from 0 to one shifts the cursor right by one tab. The reverse case
					// slides back from one to 0.
					animation = new TranslateAnimation(0, one, 0, 0);
				}
				break;
			case 1:
				if (arg0 == 0) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				break;
			}
			// Without fill-after the view would snap back to its starting spot when the 300 ms
			// animation ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			originalIndex = arg0;

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvTag1:
			// setCurrentItem causes onPageSelected when the page actually changes, so the cursor
			// animation also runs for tab clicks.
			vpViewPager.setCurrentItem(0);
			break;
		case R.id.tvTag2:
			vpViewPager.setCurrentItem(1);
			break;
		}
	}

	class HedoAdapter extends BaseAdapter {
		private Context context;
		private List<Hedo> hedoList;

		public HedoAdapter(Context context, List<Hedo> hedoList) {
			this.context = context;
			this.hedoList = hedoList;
		}

		@Override
		public int getCount() {
			return hedoList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the row position itself, not the Hedo object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when the ListView has none to recycle; recycled rows reuse
			// the holder stored in the tag to skip repeated findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_listview_hedo_want, null);
				holder.tvInstName = (TextView) convertView.findViewById(R.id.tv_instName);
				holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.tvEndtime = (TextView) convertView.findViewById(R.id.tv_endtime);
				holder.btTimeBuy = (Button) convertView.findViewById(R.id.btn_time_buy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The end-date text, prefixed with a fixed label, goes into the view held as tvDesc,
			// and the description goes into the one held as tvEndtime.
			holder.tvInstName.setText(hedoList.get(position).getInstName());
			holder.tvDesc.setText("截止日期:" + hedoList.get(position).getEndTime());
			holder.tvEndtime.setText(hedoList.get(position).getDescription());
			final int fposition = position;
			// A new listener is attached on every bind, replacing any from the row's earlier use.
			// It reads instId from the list when clicked, using the captured position.
			holder.btTimeBuy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("instId", hedoList.get(fposition).getInstId());
					intent.setClass(WantProductActivity.this, WantActivity.class);
					startActivity(intent);
				}
			});
			notifyDataSetChanged();
			return convertView;
		}

		private class ViewHolder {
			TextView tvInstName;
			TextView tvDesc;
			TextView tvEndtime;
			Button btTimeBuy;
		}
	}

	/**
	 * Same row binding as HedoAdapter, but with the history row layout and no button, so past
	 * entries cannot be opened.
	 */
	class HisHedoAdapter extends BaseAdapter {
		private Context context;
		private List<Hedo> hedoList;

		public HisHedoAdapter(Context context, List<Hedo> hedoList) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// The holder has no button field because this row layout is read without one.
				convertView = View.inflate(context, R.layout.item_listview_hishedo_want, null);
				holder.tvInstName = (TextView) convertView.findViewById(R.id.tv_instName);
				holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.tvEndtime = (TextView) convertView.findViewById(R.id.tv_endtime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvInstName.setText(hedoList.get(position).getInstName());
			holder.tvDesc.setText("截止日期:" + hedoList.get(position).getEndTime());
			holder.tvEndtime.setText(hedoList.get(position).getDescription());
			notifyDataSetChanged();
			return convertView;
		}

		private class ViewHolder {
			TextView tvInstName;
			TextView tvDesc;
			TextView tvEndtime;
		}
	}

}
