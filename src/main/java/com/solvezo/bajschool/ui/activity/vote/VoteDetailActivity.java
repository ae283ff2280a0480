/*
 * Shows one vote candidate's details: it reads the "instId" extra, asks VoteEngine for that
 * record, and fills four text views plus a grid of photos. onCreate inflates the layout and starts
 * the request through init(). It then configures the shared ImageLoader and looks up the grid, and
 * the result handler needs both of these. Picture paths arrive as one comma-separated string and
 * become full URLs for ImagesInnerGridViewAdapter. Its cells open SpaceImageDetailActivity with
 * the whole URL list and the tapped cell's screen position and size.
 */
package com.solvezo.bajschool.ui.activity.vote;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.VoteEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.vote.StudentVoteVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.views.SquareCenterImageView;
import com.solvezo.bajschool.utils.AsynImager;
import com.solvezo.bajschool.utils.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票详情页面
 */
public class VoteDetailActivity extends BaseActivity {

	/**
	 * Filled in order: a headline built from name and type, then name, department and summary.
	 */
	private TextView tvDetail1, tvDetail2, tvDetail3, tvDetail4;

	/**
	 * Resolved once when the class loads, from the external storage root at that moment.
	 */
	public static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Disk cache folder handed to UnlimitedDiscCache in initImageLoader.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;
	/**
	 * Static, so every instance shares it; each initImageLoader call rebuilds it with the same
	 * settings.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	private AsynImager asynImager;

	private GridView mGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_votedetail);

		TextView titleView = ((TextView) findViewById(R.id.tv_common_title));
		titleView.setText("个人详情");
		// init() starts the request before the grid is looked up and the loader configured;
		// onPostExecute reads mGridView and the adapter loads through ImageLoader, so both steps
		// below must stay in onCreate.
		init();

		initImageLoader(this);
		
		mGridView = (GridView) findViewById(R.id.multi_photo_grid);
	}
	
	private void initImageLoader(Context context) {
		
		
		// A fifth of the heap ceiling; for example a 64 MB limit gives 67,108,864 / 5 = 13,421,772
		// bytes of bitmap cache.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCacheAware<String, Bitmap> memoryCache;
		// LruMemoryCache is used from Gingerbread (API 9) on; older releases get
		// LRULimitedMemoryCache with the same byte limit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}

		// RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory;
		// resetViewBeforeLoading clears a view before its new image arrives.
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();

		// LIFO loads the most recently requested image first; three worker threads run at priority
		// 3 (NORM_PRIORITY 5 minus 2).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(mNormalImageOptions)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
				.memoryCache(memoryCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
				.build();
		// ImageLoader is a process-wide singleton; once it is configured, later init calls do
		// nothing, so whichever activity initializes it first decides the cache folder and
		// options.
		ImageLoader.getInstance().init(config);
	}

	private void init() {
		tvDetail1 = (TextView) findViewById(R.id.tv_detail1);
		tvDetail2 = (TextView) findViewById(R.id.tv_detail2);
		tvDetail3 = (TextView) findViewById(R.id.tv_detail3);
		tvDetail4 = (TextView) findViewById(R.id.tv_detail4);

		// 1.获取从上一个界面传递过来的id信息
		String instId = getIntent().getStringExtra("instId");

		// 初始化图片异步加载
		asynImager = new AsynImager();

		// 2.从远端服务器获取数据信息
		getVoteDetailFromServer(instId);
	}

	// 从远端服务器获取数据信息
	public void getVoteDetailFromServer(final String instId) {

		// instId is captured from the enclosing method; the params array passed to doInBackground
		// is not read.
		new HttpTask<String, StudentVoteVO>() {

			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			};

			@Override
			protected StudentVoteVO doInBackground(String... params) {
				BeanFactory.getInstance();
				VoteEngine voteEngine = BeanFactory
						.getImpl(VoteEngine.class);
				StudentVoteVO vo = voteEngine
						.queryVoteStudentByInfoId(instId);
				return vo;
			}

			// super.onPostExecute runs only for non-null results; a null result ends after the
			// toast.
			protected void onPostExecute(StudentVoteVO result) {
				closeProgress();
				if (result == null) {
					// 数据请求失败给出响应的响应提示
					ToastManager.getInstance(VoteDetailActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					// A reported error takes precedence over any payload; a result without
					// mStudentVote leaves the views unchanged.
					if (result.getError() != null) {
						requestError(result.getError());
					} else if(result.getmStudentVote() != null){
						// 3. 显示到页面上去
						tvDetail1.setText(result.getmStudentVote().getName()
								+ "-" + result.getmStudentVote().getTypeName()
								+ "标兵候选人");
						tvDetail2.setText("姓名:"
								+ result.getmStudentVote().getName());
						tvDetail3.setText("院系:"
								+ result.getmStudentVote().getDept());
						tvDetail4.setText(result.getmStudentVote().getSummary());
						// A null or blank path sets no adapter, so the grid stays empty.
						if(result.getmStudentVote().getPicturePath() != null && !"".equals(result.getmStudentVote().getPicturePath().trim())){
							// Example: "a.jpg,b.jpg" yields two URLs, each the fixed server prefix
							// plus one name; split drops trailing empty pieces, so "a.jpg," yields
							// one.
							String[] pic = result.getmStudentVote().getPicturePath().split(",");
							List<String> datas = new ArrayList<String>();
							for (int i = 0; i < pic.length; i++) {
								datas.add("http://203.0.113.10:20008/magus/" + pic[i]);
							}
							// The list passed here is an ArrayList, which the click handler's cast
							// depends on.
							mGridView.setAdapter(new ImagesInnerGridViewAdapter(
									datas));
						}
						
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();

	}

	/**
	 * Builds a fresh square image cell for every position without reusing convertView; each cell
	 * loads its URL with the loader's default options.
	 */
	private class ImagesInnerGridViewAdapter extends BaseAdapter {

		private List<String> datas;

		public ImagesInnerGridViewAdapter(List<String> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index, not the URL; callers read URLs from datas directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final SquareCenterImageView imageView = new SquareCenterImageView(
					VoteDetailActivity.this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			ImageLoader.getInstance().displayImage(datas.get(position),
					imageView);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(VoteDetailActivity.this,
							SpaceImageDetailActivity.class);
					// The cast succeeds only because the constructor received an ArrayList; any
					// other List type would throw ClassCastException here.
					intent.putExtra("images", (ArrayList<String>) datas);
					intent.putExtra("position", position);
					// The tapped cell's on-screen coordinates and size are measured at click time
					// and sent as extras.
					int[] location = new int[2];
					imageView.getLocationOnScreen(location);
					intent.putExtra("locationX", location[0]);
					intent.putExtra("locationY", location[1]);
					intent.putExtra("width", imageView.getWidth());
					intent.putExtra("height", imageView.getHeight());
					startActivity(intent);
					// Zero animation resources replace the default activity transition.
					overridePendingTransition(0, 0);
				}
			});

			return imageView;
		}

	}

}
