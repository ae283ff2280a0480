/*
 * Shows three paged lists (news, dynamic items and proclamations) in a ViewPager, with tab labels
 * and a sliding cursor image under them. onCreate inflates the three pages, finds each page's
 * pull-to-refresh list and starts one asynchronous fetch per list for page 1. Each fetch's
 * UI-thread callback builds that list's adapter on the first load or appends rows on later loads,
 * and works out the total page count. Pulling a list in either direction asks for the next page
 * while its current page is below its total. Switching pages animates the cursor between slots
 * whose sizes initCursor computes.
 */
package com.solvezo.bajschool.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.NewsInfoEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.News;
import com.solvezo.bajschool.entity.NewsInfoVO;
import com.solvezo.bajschool.ui.adapter.NewListAdapter;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻动态 页面
 * 
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager vpViewPager = null;
	private List<View> views = null;
	/**
	 * Index of the page the cursor sits on; onPageSelected uses it as the start of the animation
	 * and then overwrites it.
	 */
	private int originalIndex = 0; // 记录默认位置
	private ImageView cursor = null;
	/**
	 * Pixel width of the cursor drawable, set by initCursor.
	 */
	private int cursorWidth; // 动画宽度
	/**
	 * Gap in pixels between a tab slot's left edge and the cursor, which centers the cursor in its
	 * slot; set by initCursor.
	 */
	private int offset;
	private Animation animation = null;

	private PullToRefreshListView ptrlvNewsInfo = null;
	private PullToRefreshListView ptrlvDynamicNews = null;
	private PullToRefreshListView ptrlvprocNews = null;
	/**
	 * Each adapter stays null until its list's first fetch returns a non-empty page; later fetches
	 * with flag true append to it.
	 */
	private NewListAdapter newAdapter = null;
	private NewListAdapter dynamicAdapter = null;
	private NewListAdapter procAdapter = null;



	/**
	 * Page size, sent as a string to every fetch.
	 */
	String length = "10"; // 每页显示的条数

	int newsCurrPage = 1; // 新闻资讯当前页
	/**
	 * Stays 0 until the first load returns page info, so until then any pull only ends the
	 * refresh, because 1 < 0 is false.
	 */
	int newsTotalPage; // 新闻资讯总共页

	int dynamicCurrPage = 1; // 动态当前页
	int dynamicTotalPage; // 动态总共页

	int procCurrPage = 1; // 公告当前页
	int procTotalPage; // 公告总共页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news);

		// 公共标题
		((TextView) findViewById(R.id.tv_common_title)).setText("新闻动态");
		// 初始化标签
		((TextView) findViewById(R.id.tvTag1)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTag2)).setOnClickListener(this);
		((TextView) findViewById(R.id.tvTag3)).setOnClickListener(this);

		// The order of these pages fixes the mapping tab 0/1/2 to news, dynamic items and
		// proclamations, which onClick and onPageSelected depend on.
		views = new ArrayList<View>();

		views.add(LayoutInflater.from(this).inflate(
				R.layout.pull_listview_newsinfo, null));
		views.add(LayoutInflater.from(this).inflate(
				R.layout.pull_listview_dynamicnew, null));
		views.add(LayoutInflater.from(this).inflate(
				R.layout.pull_listview_procnew, null));

		vpViewPager = (ViewPager) findViewById(R.id.vpViewPager1);
		vpViewPager.setAdapter(new MyPagerAdapter(views));
		vpViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Must run after setContentView because it looks up ivCursor, and before any page change
		// because it sets offset and cursorWidth.
		initCursor(views.size()); // 初始化底部滑动图片位置

		// 初始化新闻内容
		MyPagerAdapter mpa = (MyPagerAdapter)vpViewPager.getAdapter();
		// These are the same View objects held in views, so their lists can be looked up before
		// the pager has attached them.
		View v1=mpa.getItemAtPosition(0);
		View v2=mpa.getItemAtPosition(1);
		View v3=mpa.getItemAtPosition(2);
		
		ptrlvNewsInfo = ((PullToRefreshListView) v1
				.findViewById(R.id.pl_lv_newsinfo));
		ptrlvDynamicNews = ((PullToRefreshListView) v2
				.findViewById(R.id.pl_lv_dynaminew));
		ptrlvprocNews = ((PullToRefreshListView)v3
				.findViewById(R.id.pl_lv_procnew));
		
		//初始化适配器,将从服务器获取的数据装进去
		getNewsInfoDataToServer(newsCurrPage + "", length, false);
		getDynamicInfoDataToServer(dynamicCurrPage + "", length, false);
		getProcInfoDataToServer(procCurrPage + "", length, false);
		
		//item点击事件
		ptrlvNewsInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//获取单击item的bean中的id
				News news = (News)parent.getItemAtPosition(position);
				//跳转到新闻页面
				Intent intent = new Intent();
				intent.setClass(NewsActivity.this, NewInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://203.0.113.10:20008/magus/appapi/queryNewsByID?params={\"id\":\""+news.getId()+"\"}");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		//动态资讯item点击事件
		ptrlvDynamicNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//获取单击item的bean中的id
				News news = (News)parent.getItemAtPosition(position);
				//跳转到新闻页面
				Intent intent = new Intent();
				intent.setClass(NewsActivity.this, NewInfoActivity.class);
				Bundle bundle = new Bundle();
				// Same flow as the news click, but the id goes to the dynamic-detail query.
				bundle.putString("url", "http://203.0.113.10:20008/magus/appapi/queryDynamicByID?params={\"id\":\""+news.getId()+"\"}");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		//公告item点击事件
		ptrlvprocNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//获取单击item的bean中的id
				News news = (News)parent.getItemAtPosition(position);
				//跳转到新闻页面
				Intent intent = new Intent();
				intent.setClass(NewsActivity.this, NewInfoActivity.class);
				Bundle bundle = new Bundle();
				// Same flow again, aimed at the proclamation-detail query.
				bundle.putString("url", "http://203.0.113.10:20008/magus/appapi/queryProclamationByID?params={\"id\":\""+news.getId()+"\"}");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * 从指定的服务器获取数据
	 * @param page  当前页
	 * @param length 一页显示的条数
	 * @param flag 判断是上拉加载还是首次加载
	 */
	protected void getNewsInfoDataToServer(final String page,
			final String length, final boolean flag) {

		// The empty params array is unused; page, length and flag are captured from the final
		// arguments. doInBackground runs off the UI thread, and the pre- and post-execute hooks
		// run on it.
		new HttpTask<String, NewsInfoVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected NewsInfoVO doInBackground(String... params) {
				BeanFactory.getInstance();
				NewsInfoEngine engine = BeanFactory
						.getImpl(NewsInfoEngine.class);
				NewsInfoVO newsVo = engine.getNewsInfoList(page, length);
				return newsVo;
			}

			@Override
			protected void onPostExecute(NewsInfoVO result) {
				closeProgress();
				// Ends any running pull animation whatever the outcome.
				ptrlvNewsInfo.onRefreshComplete();
				// A null result only shows a toast; super.onPostExecute is called only in the
				// non-null branch.
				if (result == null) {
					ToastManager.getInstance(NewsActivity.this).showToast(
							"服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						// An empty or null page leaves the news list unchanged and shows no
						// message.
						if (result.getNewsInfoList() != null && result.getNewsInfoList().size() > 0) {
							if (flag) { // 判断是上拉加载还是首次加载
								newAdapter.addNews(result.getNewsInfoList());
								newAdapter.notifyDataSetChanged();
								ptrlvNewsInfo.onRefreshComplete();
							}else{
								// First load: the adapter is created here, and
								// initPullToRefreshListView attaches the refresh listener, so
								// paging becomes possible only after a non-empty first page.
								newAdapter = new NewListAdapter(NewsActivity.this, result.getNewsInfoList());
								// 初始化pulltorefreshListView
								initPullToRefreshListView(ptrlvNewsInfo, newAdapter);
							}
						}
						// Total pages are computed only on the first load. Example: totalSize 23
						// and length 10 gives 2 with remainder 3, so 3 pages; 20 gives exactly 2.
						// A length of 0 would throw ArithmeticException.
						if(!flag&&result.getPageInfo()!=null){
							int total = Integer.parseInt(result.getPageInfo().getTotalSize());
							int len = Integer.parseInt(result.getPageInfo().getLength());
							newsTotalPage = (total % len == 0) ? total/len : total/len+1;
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);
	}
	
	/**
	 * 从指定的服务器获取数据
	 * @param page  当前页
	 * @param length 一页显示的条数
	 * @param flag 判断是上拉加载还是首次加载
	 */
	protected void getDynamicInfoDataToServer(final String page,
			final String length, final boolean flag) {

		// Same flow as getNewsInfoDataToServer, but it calls getDynamicInfoList and updates the
		// dynamic list, adapter and page counts.
		new HttpTask<String, NewsInfoVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected NewsInfoVO doInBackground(String... params) {
				BeanFactory.getInstance();
				NewsInfoEngine engine = BeanFactory
						.getImpl(NewsInfoEngine.class);
				NewsInfoVO newsVo = engine.getDynamicInfoList(page, length);
				return newsVo;
			}

			@Override
			protected void onPostExecute(NewsInfoVO result) {
				closeProgress();
				ptrlvDynamicNews.onRefreshComplete();
				if (result == null) {
					ToastManager.getInstance(NewsActivity.this).showToast(
							"服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						if (result.getNewsInfoList() != null && result.getNewsInfoList().size() > 0) {
							if (flag) { // 判断是上拉加载还是首次加载
								dynamicAdapter.addNews(result.getNewsInfoList());
								dynamicAdapter.notifyDataSetChanged();
								ptrlvDynamicNews.onRefreshComplete();
							}else{
								dynamicAdapter = new NewListAdapter(NewsActivity.this, result.getNewsInfoList());
								// 初始化pulltorefreshListView
								initPullToRefreshListView(ptrlvDynamicNews, dynamicAdapter);
							}
						}
						if(!flag&&result.getPageInfo()!=null){
							int total = Integer.parseInt(result.getPageInfo().getTotalSize());
							int len = Integer.parseInt(result.getPageInfo().getLength());
							dynamicTotalPage = (total % len == 0) ? total/len : total/len+1;
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);
	}

	/**
	 * 从指定的服务器获取数据
	 * @param page  当前页
	 * @param length 一页显示的条数
	 * @param flag 判断是上拉加载还是首次加载
	 */
	protected void getProcInfoDataToServer(final String page,
			final String length, final boolean flag) {

		// Same flow again for proclamations, except that an empty page shows a "no more data"
		// toast.
		new HttpTask<String, NewsInfoVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected NewsInfoVO doInBackground(String... params) {
				BeanFactory.getInstance();
				NewsInfoEngine engine = BeanFactory
						.getImpl(NewsInfoEngine.class);
				NewsInfoVO newsVo = engine.getProcInfoList(page, length);
				return newsVo;
			}

			@Override
			protected void onPostExecute(NewsInfoVO result) {
				closeProgress();
				ptrlvprocNews.onRefreshComplete();
				if (result == null) {
					ToastManager.getInstance(NewsActivity.this).showToast(
							"服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						if (result.getNewsInfoList() != null && result.getNewsInfoList().size() > 0) {
							if (flag) { // 判断是上拉加载还是首次加载
								procAdapter.addNews(result.getNewsInfoList());
								procAdapter.notifyDataSetChanged();
								ptrlvprocNews.onRefreshComplete();
							}else{
								procAdapter = new NewListAdapter(NewsActivity.this, result.getNewsInfoList());
								// 初始化pulltorefreshListView
								initPullToRefreshListView(ptrlvprocNews, procAdapter);
							}
						}else{
							// Only this list reports an empty page to the user.
							ptrlvprocNews.onRefreshComplete();
							ToastManager.getInstance(NewsActivity.this).showToast("没有可加载的数据了");
						}
						if(!flag&&result.getPageInfo()!=null){
							int total = Integer.parseInt(result.getPageInfo().getTotalSize());
							int len = Integer.parseInt(result.getPageInfo().getLength());
							procTotalPage = (total % len == 0) ? total/len : total/len+1;
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);
	}

	/**
	 * 初始化可刷新的listview，并绑定事件
	 * 
	 * @param rtflv
	 * @param adapter
	 */
	@SuppressWarnings("unchecked")
	public void initPullToRefreshListView(PullToRefreshListView rtflv,
			NewListAdapter adapter) {
		// BOTH enables pulling down and pulling up; the listener treats both as "load next page".
		rtflv.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		// 刷新监听
		rtflv.setOnRefreshListener(new MyOnRefreshListener2(rtflv));
		rtflv.setAdapter(adapter);
	}

	/**
	 * Bound to one list; the list's view id selects which page counters and which fetch to use.
	 */
	class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private PullToRefreshListView mPtflv;

		public MyOnRefreshListener2(PullToRefreshListView ptflv) {
			mPtflv = ptflv;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Only a pull-down updates the last-updated label, using the current date and time in
			// abbreviated form.
			String refreshTime = DateUtils.formatDateTime(
					getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(refreshTime);

			// Example: newsCurrPage 1 and newsTotalPage 3. The first pull requests page 2, the
			// second requests page 3, and the third only ends the pull. The counter is incremented
			// before the request.
			switch (mPtflv.getId()) {
			case R.id.pl_lv_newsinfo:
				// Once on the last page nothing more is requested and the pull only ends.
				if (newsCurrPage < newsTotalPage) // 如果请求的当前页小于总共的页数就加一
					getNewsInfoDataToServer(++newsCurrPage + "", length, true); // 传入当前页
				else
					mPtflv.onRefreshComplete();
				break;
			case R.id.pl_lv_dynaminew:
				if (dynamicCurrPage < dynamicTotalPage)
					getDynamicInfoDataToServer(++dynamicCurrPage + "", length, true);
				else
					mPtflv.onRefreshComplete();
				break;
			case R.id.pl_lv_procnew:
				if (procCurrPage < procTotalPage)
					getProcInfoDataToServer(++procCurrPage + "", length, true);
				else
					mPtflv.onRefreshComplete();
				break;
			default:
				break;
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			
			// Same paging logic as onPullDownToRefresh, without the timestamp label.
			switch (mPtflv.getId()) {
			case R.id.pl_lv_newsinfo:
				if (newsCurrPage < newsTotalPage) // 如果请求的当前页小于总共的页数就加一
					getNewsInfoDataToServer(++newsCurrPage + "", length, true); // 传入当前页
				else
					mPtflv.onRefreshComplete();
				break;
			case R.id.pl_lv_dynaminew:
				if (dynamicCurrPage < dynamicTotalPage)
					getDynamicInfoDataToServer(++dynamicCurrPage + "", length, true);
				else
					mPtflv.onRefreshComplete();
				break;
			case R.id.pl_lv_procnew:
				if (procCurrPage < procTotalPage)
					getProcInfoDataToServer(++procCurrPage + "", length, true);
				else
					mPtflv.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 初始化底部滚动图片位置
	 * 
	 * @param tagNum
	 *            标签数
	 */
	public void initCursor(int tagNum) {
		// The drawable is decoded only to read its width.
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		// Example: a screen 720 px wide, 3 tags and a cursor 100 px wide give 720/3 = 240 per
		// slot, so (240 - 100)/2 = 70.
		offset = (width / tagNum - cursorWidth) / 2;
		cursor = (ImageView) findViewById(R.id.ivCursor);
		Matrix matrix = new Matrix();
		// Shifts the cursor image to the offset in the first slot, matching originalIndex 0.
		matrix.setTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * 标签点击事件
	 */
	@Override
	public void onClick(View v) {
		// The three tags select pages 0 to 2; other ids are ignored. Selecting a page triggers
		// onPageSelected, which moves the cursor.
		switch (v.getId()) {
		case R.id.tvTag1:
			vpViewPager.setCurrentItem(0);
			break;
		case R.id.tvTag2:
			vpViewPager.setCurrentItem(1);
			break;
		case R.id.tvTag3:
			vpViewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * 自定义ViewPage数据适配器
	 * 
	 */
	class MyPagerAdapter extends PagerAdapter {

		/**
		 * The same list the activity builds; pages are kept in it and are never re-inflated.
		 */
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
			// Each page object is the View itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ViewPager viewPager = (ViewPager) container;
			// Detaches the page from the pager, but it stays in views, so instantiateItem can add
			// it back with its list and adapter intact.
			viewPager.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager viewPager = (ViewPager) container;
			// Adds the stored page and returns it as the key that isViewFromObject compares.
			viewPager.addView(views.get(position));
			return views.get(position);
		}
		 /**
	     * 获取指定位置的View对象
	     *
	     * @param position 指定位置
	     * @return View 对象
	     */
		public View getItemAtPosition(int position) {
			return views.get(position);
		}
	}

	/**
	 * 自定义ViewPage滑动监听
	 * 
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int selectedIndex) {
			// 分别计算移动图片距离
			int location1 = offset * 2 + cursorWidth;
			int location2 = location1 * 2;

			// Start and end X are absolute slot positions based on the previous index, so any
			// jump, such as 0 to 2, animates directly.
			switch (originalIndex) {
			case 0:
				if (selectedIndex == 1) {
					animation = new TranslateAnimation(0, location1, 0, 0);
				}

				if (selectedIndex == 2) {
					animation = new TranslateAnimation(0, location2, 0, 0);
				}
				break;

			case 1:
				if (selectedIndex == 0) {
					animation = new TranslateAnimation(location1, 0, 0, 0);
				}

				if (selectedIndex == 2) {
					animation = new TranslateAnimation(location1, location2, 0,
							0);
				}
				break;

			case 2:
				if (selectedIndex == 1) {
					animation = new TranslateAnimation(location2, location1, 0,
							0);
				}

				if (selectedIndex == 0) {
					animation = new TranslateAnimation(location2, 0, 0, 0);
				}
				break;
			}
			// The animation does not move the view itself, so fillAfter keeps the drawn cursor at
			// the target slot until the next animation starts from that slot.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			// Records the new slot as the starting point for the next switch.
			originalIndex = selectedIndex;
		}
	}
}
