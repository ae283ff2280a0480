/*
 * Shows two swipeable pages of vote activities, current and past, each a list filled from the
 * server when the screen opens. init inflates both pages, hands them to the pager and places a
 * cursor image under the first tab label, then starts two requests whose results go to HedoAdapter
 * and HisHedoAdapter. Tapping a tab label or swiping changes the page, and MyOnPageChangeListener
 * slides the cursor using the offset and cursorWidth that initCursor computed. The vote button on
 * a current row opens VoteStudentsActivity for that row's activity. getValidateHedoFromServer
 * calls getHedoingFromServer only when validation is not answered with "false".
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
import com.solvezo.bajschool.ui.activity.vote.VoteStudentsActivity;
import com.solvezo.bajschool.utils.AsynImager;
import com.solvezo.bajschool.utils.LogUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class VoteProductActivity extends BaseActivity implements
		View.OnClickListener {

	private ViewPager vpViewPager = null;
	private List<View> views = null;
	/**
	 * Index of the page the cursor now sits under. onPageSelected reads it to choose where the
	 * animation starts, then overwrites it.
	 */
	private int originalIndex = 0;
	private ImageView cursor = null;
	/**
	 * cursorWidth is the pixel width of the cursor drawable. offset is the left margin that
	 * centres the cursor in one tab slot. initCursor sets both.
	 */
	private int cursorWidth, offset;
	/**
	 * Holds the latest cursor animation. It is reassigned only when the selection moves between
	 * pages 0 and 1.
	 */
	private Animation animation = null;
	private ListView lvHedoProduct;
	private ListView lvHisHedoProduct;
	/**
	 * Loads row images for HedoAdapter without blocking the list.
	 */
	private AsynImager asynImager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huodong_pro);
		((TextView) findViewById(R.id.tv_common_title)).setText("投票");
		init();
	}

	/**
	 * Order matters here: the pages must be inflated and put in the adapter before they are read
	 * back, and initCursor needs the page count.
	 */
	private void init() {
		asynImager = new AsynImager();
		((TextView) findViewById(R.id.tvTag1)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTag2)).setOnClickListener(this);
		views = new ArrayList<View>();
		// Pages are inflated with no parent. The pager attaches each one later in
		// MyPagerAdapter.instantiateItem.
		views.add(LayoutInflater.from(this).inflate(R.layout.listview_huodong,
				null));
		views.add(LayoutInflater.from(this).inflate(
				R.layout.listview_his_huodong, null));
		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager1);
		vpViewPager.setAdapter(new MyPagerAdapter(views));
		vpViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// With two pages, the cursor is centred in the left half of the screen.
		initCursor(views.size());
		MyPagerAdapter myPagerAdapter = (MyPagerAdapter) vpViewPager
				.getAdapter();
		View firstView = myPagerAdapter.getItemAtPosition(0);
		View secondView = myPagerAdapter.getItemAtPosition(1);
		// The list views are looked up inside the inflated page views, because they live in the
		// pager's pages rather than directly in the content view.
		lvHedoProduct = (ListView) firstView.findViewById(R.id.lv_hedo_product);
		lvHisHedoProduct = (ListView) secondView
				.findViewById(R.id.lv_his_hedo_product);
		// Both requests are started one after the other, and each shows and closes the progress
		// indicator on its own.
		getHedoFromServer();
		getHisHedoFromServer();
	}

	/**
	 * Fetches past vote activities with the same arguments as getHedoFromServer, but calls
	 * queryHistoryActInstes and fills lvHisHedoProduct.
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
				BeanFactory factory = BeanFactory.getInstance();
				HedoVO hedoVO = factory.getImpl(HedoEngine.class)
						.queryHistoryActInstes("1", "100", "VOTE");
				return hedoVO;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				closeProgress();
				// A null response is treated as the server being unavailable, and only a toast is
				// shown.
				if (result == null) {
					ToastManager.getInstance(VoteProductActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						// An empty or missing list leaves the past list without an adapter, so it
						// stays blank.
						if (result.getHedoList() != null
								&& result.getHedoList().size() > 0) {
							HisHedoAdapter adapter = new HisHedoAdapter(
									VoteProductActivity.this,
									result.getHedoList());
							lvHisHedoProduct.setAdapter(adapter);
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);
	}

	/**
	 * Fetches current vote activities and binds them to lvHedoProduct through HedoAdapter. Null,
	 * error and empty results are handled as in getHisHedoFromServer.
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
				BeanFactory factory = BeanFactory.getInstance();
				HedoVO hedoVO = factory.getImpl(HedoEngine.class)
						.queryActInstes("1", "100", "VOTE");
				return hedoVO;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(VoteProductActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						if (result.getHedoList() != null
								&& result.getHedoList().size() > 0) {
							HedoAdapter adapter = new HedoAdapter(
									VoteProductActivity.this,
									result.getHedoList());
							lvHedoProduct.setAdapter(adapter);
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);
	}

	/**
	 * 当前投票活动列表的适配器
	 */
	class HedoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hedoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Hedo, so callers of getItem get back an
			// Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private Context context;
		private List<Hedo> hedoList;

		/**
		 * Keeps a reference to the caller's list, and getCount and getView read it directly.
		 */
		public HedoAdapter(Context context, List<Hedo> hedoList) {
			this.context = context;
			this.hedoList = hedoList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// A row is inflated only when there is no recycled view. Its child views are cached in
			// a ViewHolder stored as the view's tag, so recycled rows skip the findViewById
			// lookups.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.item_listview_hedo_want, null);
				vh.tvInstName = (TextView) convertView
						.findViewById(R.id.tv_instName);
				vh.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
				vh.tvEndtime = (TextView) convertView
						.findViewById(R.id.tv_endtime);
				vh.btTimeBuy = (Button) convertView
						.findViewById(R.id.btn_time_buy);
				vh.im_vote = (ImageView) convertView
						.findViewById(R.id.iv_product_time_icon);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// 加载图片
			asynImager.showImageAsyn(
					vh.im_vote,
					"http://203.0.113.10:20008/magus/"
							+ hedoList.get(position).getPicture(),
					R.drawable.ic_launcher);
			// The view named tvDesc shows the end time after the deadline label, and the view
			// named tvEndtime shows the description.
			vh.tvInstName.setText(hedoList.get(position).getInstName());
			vh.tvDesc.setText("截止日期:" + hedoList.get(position).getEndTime());
			vh.tvEndtime.setText(hedoList.get(position).getDescription());
			vh.btTimeBuy.setText("投票");
			// A final copy of the position lets the anonymous listener capture it. The listener is
			// replaced on every bind, so a recycled row opens the activity it now shows.
			final int fposition = position;
			vh.btTimeBuy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(VoteProductActivity.this,
							VoteStudentsActivity.class);
					// The chosen activity's id is passed under the extra key "instId".
					intent.putExtra("instId", hedoList.get(fposition)
							.getInstId());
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
			ImageView im_vote;
			Button btTimeBuy;
		}
	}

	/**
	 * 历史投票活动列表的适配器
	 */
	class HisHedoAdapter extends BaseAdapter {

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

		private Context context;
		private List<Hedo> hedoList;

		public HisHedoAdapter(Context context, List<Hedo> hedoList) {
			this.context = context;
			this.hedoList = hedoList;
		}

		/**
		 * Past rows use their own layout and bind only the three text fields, with no image and no
		 * vote button.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.item_listview_hishedo_want, null);
				vh.tvInstName = (TextView) convertView
						.findViewById(R.id.tv_instName);
				vh.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
				vh.tvEndtime = (TextView) convertView
						.findViewById(R.id.tv_endtime);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tvInstName.setText(hedoList.get(position).getInstName());
			vh.tvDesc.setText("截止日期:" + hedoList.get(position).getEndTime());
			vh.tvEndtime.setText(hedoList.get(position).getDescription());
			notifyDataSetChanged();
			return convertView;
		}

		private class ViewHolder {
			TextView tvInstName;
			TextView tvDesc;
			TextView tvEndtime;
		}
	}

	/**
	 * 参加活动
	 * 
	 * @param instId
	 * @param currentSerial
	 */
	public void getHedoingFromServer(final String instId,
			final String currentSerial) {

		// No progress indicator is shown here. The method is reached from
		// getValidateHedoFromServer after that request has closed its own indicator.
		new HttpTask<String, HedoVO>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... params) {
				BeanFactory factory = BeanFactory.getInstance();
				HedoEngine engine = factory.getImpl(HedoEngine.class);
				HedoVO hedoVO = engine.joinActivity(instId, currentSerial);
				return hedoVO;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				if (result == null) {
					ToastManager.getInstance(VoteProductActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						// Success is the exact string "true" from getResult. A null hedo or any
						// other value, such as "TRUE", shows the failure dialog.
						if (result.getHedo() != null
								&& "true".equals(result.getHedo().getResult())) {
							showAlertDialog("领取成功");
						} else {
							showAlertDialog("领取失败");
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);
	}

	/**
	 * 校验能否参加活动，通过后再参加
	 * 
	 * @param instId
	 * @param currentSerial
	 */
	public void getValidateHedoFromServer(final String instId,
			final String currentSerial) {

		// Asks the engine whether instId may be joined, and joins with currentSerial only if the
		// answer allows it.
		new HttpTask<String, HedoVO>() {
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected HedoVO doInBackground(String... params) {
				BeanFactory factory = BeanFactory.getInstance();
				HedoEngine engine = factory.getImpl(HedoEngine.class);
				HedoVO hedoVO = engine.validateJoin(instId);
				return hedoVO;
			}

			@Override
			protected void onPostExecute(HedoVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(VoteProductActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						// Only an explicit "false" from getSuccess stops the join and shows the
						// server's message. A null hedo or any other value goes on to
						// getHedoingFromServer.
						if (result.getHedo() != null
								&& "false".equals(result.getHedo().getSuccess())) {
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
		}.executeProxy(new String[0]);
	}

	/**
	 * 初始化游标位置
	 */
	public void initCursor(int tagNum) {
		// Example for tagNum 2: on a 1080-pixel-wide screen with a 200-pixel cursor, offset = (540
		// - 200) / 2 = 170.
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		offset = (dm.widthPixels / tagNum - cursorWidth) / 2;
		cursor = (ImageView) findViewById(R.id.ivCursor);
		// The matrix shifts the image content inside the ImageView by offset pixels and leaves the
		// view's own position alone. This relies on the layout giving the ImageView a matrix scale
		// type.
		Matrix matrix = new Matrix();
		matrix.setTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	@Override
	public void onClick(View v) {
		// Each tab label selects its page. setCurrentItem then fires onPageSelected, which moves
		// the cursor, so taps and swipes share one path.
		switch (v.getId()) {
			case R.id.tvTag1:
				vpViewPager.setCurrentItem(0);
				break;
			case R.id.tvTag2:
				vpViewPager.setCurrentItem(1);
				break;
		}
	}

	/**
	 * Serves a fixed list of pages inflated in advance. Each page view also serves as its own key,
	 * which is why isViewFromObject compares identity.
	 */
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
			return arg0 == arg1;
		}

		/**
		 * Only detaches the page. The view stays in the list, so instantiateItem can add the same
		 * instance again with its list and adapter intact.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		/**
		 * Lets init reach the inflated pages before the pager has attached them.
		 */
		public View getItemAtPosition(int position) {
			return views.get(position);
		}
	}

	/**
	 * 页面切换时移动游标
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int index) {
			// 游标移动一页的距离
			int one = offset * 2 + cursorWidth;
			int two = one * 2;
			switch (originalIndex) {
			case 0:
				if (index == 1) {
					// Moving from page 0 to page 1 slides the cursor from its start position one
					// slot to the right. The case for page 1 reverses this.
					animation = new TranslateAnimation(0, one, 0, 0);
				}
				break;
			case 1:
				if (index == 0) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				break;
			}
			// A TranslateAnimation moves only the drawing, not the view. Keeping the end state
			// leaves the cursor under the selected tab after the 300 ms run.
			animation.setFillAfter(true);
			animation.setDuration(300);// 动画的执行时间
			cursor.startAnimation(animation);// 启动动画
			originalIndex = index;// 重新设置当前指引
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

}
