/*
 * Lists the vote candidates for the "instId" extra and lets the user vote for one or open its
 * details. onCreate configures the shared ImageLoader first, then init() fetches the list through
 * VoteEngine and hands it to VoteAdapter. Each row shows a thumbnail, headline, vote count and
 * browse count. Its vote button calls getVoteFromServer, and its detail button calls
 * getBrownFromServer and opens VoteDetailActivity with the row's infoId. In all three requests a
 * null result shows a maintenance toast and a reported error goes to requestError.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.solvezo.bajschool.entity.vote.StudentVote;
import com.solvezo.bajschool.entity.vote.StudentVoteVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

import java.io.File;
import java.util.List;

/**
 * 描述：学生投票界面
 */
public class VoteStudentsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Assigned in initImageLoader rather than at class load, so it is null until the first
	 * onCreate runs.
	 */
	public static String IMAGES_FOLDER;
	/**
	 * Static and shared by every instance; rebuilt with the same settings on each initImageLoader
	 * call.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	private ListView lvVote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_votestudent);
		TextView titleView = ((TextView) findViewById(R.id.tv_common_title));
		titleView.setText("投票");

		// Runs before init() so rows bound from the result have a configured loader for their
		// thumbnails.
		initImageLoader(this);
		
		this.init();

	}

	private void initImageLoader(Context context) {
		// External storage is used only when it is mounted and its root exists; otherwise images
		// go under the app's private files directory, and either way the path ends in
		// bajun/images/.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if(Environment.getExternalStorageDirectory().exists()){
				IMAGES_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bajun" + File.separator + "images" + File.separator;
			}else{
				IMAGES_FOLDER = getApplication().getFilesDir().getAbsolutePath() + File.separator + "bajun" + File.separator + "images" + File.separator;
			}
		}else{
			IMAGES_FOLDER = getApplication().getFilesDir().getAbsolutePath() + File.separator + "bajun" + File.separator + "images" + File.separator;
		}
		
		// A fifth of the maximum heap; a 64 MB limit gives 13,421,772 bytes, with LruMemoryCache
		// from Gingerbread on and LRULimitedMemoryCache before.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCacheAware<String, Bitmap> memoryCache;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}

		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(mNormalImageOptions)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
				.memoryCache(memoryCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(3)
				.build();
		// If the singleton was already configured, for example by VoteDetailActivity, this call
		// changes nothing and the earlier cache folder stays in use.
		ImageLoader.getInstance().init(config);
	}

	private void init() {
		lvVote = (ListView) findViewById(R.id.lv_voto);

		String instId = getIntent().getStringExtra("instId");

		// 2.从远端服务器获取数据
		getVoteByInstIdFromServer(instId);

	}

	private void getVoteByInstIdFromServer(final String insid) {
		new HttpTask<String, StudentVoteVO>() {

			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			};

			@Override
			protected StudentVoteVO doInBackground(String... params) {
				BeanFactory.getInstance();
				VoteEngine voteEngine = BeanFactory.getImpl(VoteEngine.class);
				// insid is the captured method argument; the params array is not read.
				StudentVoteVO vo = voteEngine.queryAllVoteStudents("", insid);
				return vo;
			}

			protected void onPostExecute(StudentVoteVO result) {
				closeProgress();
				if (result == null) {
					// 数据请求失败给出响应的响应提示
					ToastManager.getInstance(VoteStudentsActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						setDataToView(result);
					}
					// Runs for every non-null result, whether or not it carried an error.
					super.onPostExecute(result);
				}
			}
		}.executeProxy();

	}

	/**
	 * A null or empty list sets nothing, so the ListView keeps whatever adapter it already had.
	 */
	protected void setDataToView(StudentVoteVO result) {
		if (result.getmStudentVoteList() != null
				&& result.getmStudentVoteList().size() > 0) {
			VoteAdapter adapter = new VoteAdapter(this,
					result.getmStudentVoteList());
			lvVote.setAdapter(adapter);
		}

	}

	// 投票
	public void getVoteFromServer(final String instId) {
		// Called with a row's infoId, not with the "instId" extra this screen was opened with.
		new HttpTask<String, StudentVoteVO>() {

			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			};

			@Override
			protected StudentVoteVO doInBackground(String... params) {
				BeanFactory.getInstance();
				VoteEngine voteEngine = BeanFactory.getImpl(VoteEngine.class);
				StudentVoteVO vo = voteEngine.vote(instId);
				return vo;
			}

			protected void onPostExecute(StudentVoteVO result) {
				closeProgress();
				if (result == null) {
					// 数据请求失败给出响应的响应提示
					ToastManager.getInstance(VoteStudentsActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					// Success needs a non-null mStudentVote whose getIsSuccess() equals the string
					// "true"; any other value, or a missing record, shows the repeat-vote message.
					if (result.getError() != null) {
						requestError(result.getError());
					} else if (result.getmStudentVote() != null
							&& "true".equals(result.getmStudentVote()
									.getIsSuccess()))
						showAlertDialog("投票成功");
					else {
						showAlertDialog("今日不能重复投票");
					}

					super.onPostExecute(result);
				}
			}
		}.executeProxy();

	}

	// 浏览量
	public void getBrownFromServer(final String instId) {
		// Records one view of a candidate without a progress dialog; a successful update produces
		// no visible feedback, only a null result or an error does.
		new HttpTask<String, StudentVoteVO>() {

			protected void onPreExecute() {
				super.onPreExecute();
			};

			@Override
			protected StudentVoteVO doInBackground(String... params) {
				BeanFactory.getInstance();
				VoteEngine voteEngine = BeanFactory.getImpl(VoteEngine.class);
				StudentVoteVO vo = voteEngine.upBorwse(instId);
				return vo;
			}

			protected void onPostExecute(StudentVoteVO result) {
				if (result == null) {
					// 数据请求失败给出响应的响应提示
					ToastManager.getInstance(VoteStudentsActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();

	}

	@Override
	public void onClick(View v) {

	}

	
	
	/**
	 * Binds StudentVote rows from the list given by setDataToView; the adapter only reads that
	 * list.
	 */
	class VoteAdapter extends BaseAdapter {
		private Context context;

		private List<StudentVote> studentVote;

		public VoteAdapter(Context context, List<StudentVote> studentVote) {
			this.context = context;
			this.studentVote = studentVote;
		}

		@Override
		public int getCount() {
			return studentVote.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up once per new row and kept in the tag, so recycled rows
			// reuse the same holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.item_listview_vote, null);
				holder.tvInstName = (TextView) convertView
						.findViewById(R.id.tv_instName);

				holder.tv_brown = (TextView) convertView
						.findViewById(R.id.tv_brown);
				holder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				holder.im_vote=(ImageView) convertView.findViewById(R.id.iv_product_time_icon);
				
				holder.btnVote = (Button) convertView.findViewById(R.id.btn_vote);
				holder.btnDetail = (Button) convertView.findViewById(R.id.btn_detail);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only the first comma-separated picture is shown as the row thumbnail. A null or
			// blank path clears the picture a recycled row may hold, and any load still pending for it.
			if(studentVote.get(position).getPicturePath() != null && !"".equals(studentVote.get(position).getPicturePath().trim())){
				String[] pic = studentVote.get(position).getPicturePath().split(",");
				ImageLoader.getInstance().displayImage("http://203.0.113.10:20008/magus/"+pic[0],
						holder.im_vote);
			} else {
				ImageLoader.getInstance().displayImage(null, holder.im_vote);
			}
			holder.tvInstName.setText(studentVote.get(position).getName() + "-"+studentVote.get(position).getTypeName() + "标兵候选人");

			holder.tv_num.setText(studentVote.get(position).getVote());
			holder.tv_brown.setText(studentVote.get(position).getBrowse());

			// Listeners are reattached on every bind, so a recycled row acts on its current
			// position rather than the one it was created for.
			final int fposition = position;
			holder.btnVote.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 投票
					getVoteFromServer(studentVote.get(fposition).getInfoId());
				}
			});
			holder.btnDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The browse update is started and the detail screen opened right away;
					// neither waits for the other.
					getBrownFromServer(studentVote.get(fposition).getInfoId());
					Intent intent = new Intent();
					intent.setClass(VoteStudentsActivity.this,
							VoteDetailActivity.class);
					// VoteDetailActivity reads this value as its "instId" extra.
					intent.putExtra("instId",
							studentVote.get(fposition).getInfoId());
					startActivity(intent);
				}
			});
			notifyDataSetChanged();

			return convertView;
		}

		/**
		 * Holds one row's views so later bindings skip findViewById.
		 */
		private class ViewHolder {
			TextView tvInstName, tv_brown, tv_num;
			Button btnVote, btnDetail;
			ImageView im_vote;

		}
	}
}
