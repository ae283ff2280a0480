/*
 * Builds the school home screen from two parts: a grid of the user's channels loaded through
 * ChannelManage, and a four-page image banner with dot indicators. Tapping a grid cell looks up
 * that channel's id and opens the matching screen. The library channel first requires a login,
 * then either a saved "bookPW" flag or a card-number check. That check runs bookLogin on a
 * background AsyncTask behind a progress dialog. The banner advances on its own: onStart schedules
 * ScrollTask, which posts to mHandler, and onStop shuts it down. QuerryJiaoFei and QuerryIsBaoDao
 * send token-based POST requests with Volley and record success in mPayTemp and mBaoTemp.
 */
package com.solvezo.bajschool.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.dataengine.BookManageEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.BookVO;
import com.solvezo.bajschool.entity.remote.BaodaoVo;
import com.solvezo.bajschool.entity.remote.PayinfoVo;
import com.solvezo.bajschool.entity.sunservice.SuccessCode;
import com.solvezo.bajschool.net.NetworkUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.CourseTableActivity;
import com.solvezo.bajschool.ui.activity.NewsActivity;
import com.solvezo.bajschool.ui.activity.ShareActivity;
import com.solvezo.bajschool.ui.activity.books.BooksManagerActivity;
import com.solvezo.bajschool.ui.activity.campuscard.AllowWanceActivity;
import com.solvezo.bajschool.ui.activity.campuscard.CampusCardActivity;
import com.solvezo.bajschool.ui.activity.channel.adapter.MainGridViewAdapter2;
import com.solvezo.bajschool.ui.activity.channel.bean.ChannelItem;
import com.solvezo.bajschool.ui.activity.channel.bean.ChannelManage;
import com.solvezo.bajschool.ui.activity.clendar.ClendarActivity;
import com.solvezo.bajschool.ui.activity.leaveschool.LeaveSchoolMainActivity;
import com.solvezo.bajschool.ui.activity.login.LoginActivity;
import com.solvezo.bajschool.ui.activity.newxin.NewXinSettingActivity;
import com.solvezo.bajschool.ui.activity.newxin.NewXinStep1Activity;
import com.solvezo.bajschool.ui.activity.newxin.NewXinStep2Activity;
import com.solvezo.bajschool.ui.activity.newxin.NewXinStep3Activity;
import com.solvezo.bajschool.ui.activity.registering.RegisteringActivity;
import com.solvezo.bajschool.ui.activity.score.ScoreActivity;
import com.solvezo.bajschool.ui.activity.subject.SubjectActivity;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的校园
 */

public class MySchoolFragment extends Fragment {
	private GridView mGridView;
	private MainGridViewAdapter2 mGridViewAdapter;
	/**
	 * Channels shown in the grid. The click handler reads this same list by position, and onResume
	 * refills it in place.
	 */
	private ArrayList<ChannelItem> userChannelList;
	private ViewPager		 mViewPager;
	private List<ImageView> 	 imageViews;
	private List<View> 		 mViews;
	/**
	 * Banner page shown now or next. ScrollTask writes it on the executor thread and
	 * onPageSelected writes it on the UI thread.
	 */
	private int					 currentIndex = 0;
	/**
	 * Its length sets the banner page count returned by MyAdapter.getCount.
	 */
	private int []				 imageIds;
	private PayinfoVo		    mPayinfoVo;
	private BaodaoVo 		    mBaodaoVo;
	/**
	 * Set to true only when the payment query's result reports isSuccess "true". mBaoTemp is set
	 * the same way by the registration query.
	 */
	private boolean 			mPayTemp;
	private boolean				mBaoTemp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the returned view becomes the fragment's root.
		View view = inflater.inflate(R.layout.activity_myschool, null);
		mGridView = (GridView) view.findViewById(R.id.main_myschool_gridview);
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// The cast assumes getUserChannel returns an ArrayList; any other List type throws
		// ClassCastException here.
		userChannelList = ((ArrayList<ChannelItem>) ChannelManage.getManage(
				BaApplication.getApp().getSQLHelper()).getUserChannel());
	
		mGridViewAdapter = new MainGridViewAdapter2(getActivity(), userChannelList);
		mGridView.setAdapter(mGridViewAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				Intent intent = new Intent();
				// Routing uses the channel's stored id, not its grid position. Ids with no case,
				// such as 4 or 7, fall to default and open nothing.
				int itemID = userChannelList.get(position).getId();
				Log.e("Touch", String.valueOf(itemID));
				switch (itemID) {
				case 1:// 校园卡 跳转到 校园卡
					intent.setClass(getActivity(), CampusCardActivity.class);
					getActivity().startActivity(intent);
					break;
				case 5:// 图书管理 跳转到图书管理
					// A null or empty stored password counts as logged out, so the login screen
					// opens instead.
					if (GlobalParams.getUserPassword() == null
							|| "".equals(GlobalParams.getUserPassword())) {
						startActivity(new Intent(getActivity(),
								LoginActivity.class));

					} else {
						String savePassword = SharedPreferencesConfig
								.getStringConfig(getActivity(), "bookPW");
						// "bookPW" becomes "true" after a successful card login in
						// getBooksLoginFromServer, so later taps skip the dialog.
						if ("true".equals(savePassword)) {
							intent.setClass(getActivity(),
									BooksManagerActivity.class);
							getActivity().startActivity(intent);
						} else {
							showEnterDialog();
						}
					}
					
				
					break;
			
				case 10://招新
					intent.setClass(getActivity(), NewXinSettingActivity.class);
					getActivity().startActivity(intent);
				
					break;
			
				case 2:// 课表
					intent.setClass(getActivity(), CourseTableActivity.class);
					getActivity().startActivity(intent);
					break;
			
				case 14:// 分享
					intent.setClass(getActivity(), ShareActivity.class);
					getActivity().startActivity(intent);
					break;
				case 3:// 分数
					intent.setClass(getActivity(), ScoreActivity.class);
					getActivity().startActivity(intent);
					break;
			    
				case 6://学科综测
					intent.setClass(getActivity(), SubjectActivity.class);
					getActivity().startActivity(intent);
					break;
				case 8:// 八中新闻
					intent.setClass(getActivity(), NewsActivity.class);
					getActivity().startActivity(intent);
					break;
				case 9:// 校园日历
					intent.setClass(getActivity(), ClendarActivity.class);
					getActivity().startActivity(intent);
					break;
					
				case 12:// 职业技能 跳转到考试报名
					intent.setClass(getActivity(), RegisteringActivity.class);
					getActivity().startActivity(intent);
					break;
				case 13:// 暑假离校
					intent.setClass(getActivity(), LeaveSchoolMainActivity.class);
					getActivity().startActivity(intent);
					break;
				case 15:// 补助
					intent.setClass(getActivity(), AllowWanceActivity.class);
					getActivity().startActivity(intent);
					break;
				default:
					break;
				}

			}
		});
		
		  // Four banner images. This count also drives the wrap-around in ScrollTask.
		  imageIds = new int[] {R.drawable.one,
				 R.drawable.two, R.drawable.three, R.drawable.four };
		
		 //初始化ImageView
		 imageViews = new ArrayList<ImageView>();
		 for(int i=0;i<imageIds.length;i++){
			 ImageView imageView = new ImageView(getActivity());
			 imageView.setImageResource(imageIds[i]);
			 imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			 imageViews.add(imageView);
		 }
		 
		 // Dot indicators, one per banner page in the same order. onPageSelected indexes this list
		 // by page position, so it must hold as many views as imageIds has entries.
		 mViews = new ArrayList<View>();
		 mViews.add(view.findViewById(R.id.imashow1));
		 mViews.add(view.findViewById(R.id.imashow2));
		 mViews.add(view.findViewById(R.id.imashow3));
		 mViews.add(view.findViewById(R.id.imashow4));
		 mViewPager = (ViewPager) view.findViewById(R.id.myschool_viewPager);
		 mViewPager.setAdapter(new MyAdapter());
		 mViewPager.setOnPageChangeListener(new MyPagerChangeListener());
		return view;
	}
	
	private void JumpToActivity() {
		Intent intent = new Intent();
		mPayTemp = true;
		mBaoTemp = true;
		if (mPayTemp) {
			if (mBaoTemp) {
				intent.setClass(getActivity(), NewXinStep3Activity.class);
				getActivity().startActivity(intent);
			} else {
				intent.setClass(getActivity(), NewXinStep2Activity.class);
				getActivity().startActivity(intent);
			}
		} else {
			intent.setClass(getActivity(), NewXinStep1Activity.class);
			getActivity().startActivity(intent);
		}
	}
	
	/**
	 * Posts the token to the finance endpoint; method code 1 is Volley's POST. The listener fills
	 * mPayinfoVo from the "error" and "result" fields, starts the registration query once a result
	 * parses, and sets mPayTemp on success. A failed request or bad JSON only shows a toast.
	 */
	private void QuerryJiaoFei() {
		String url = "http://203.0.113.10:20008/magus/welcomeapi/queryFinances";
		// Each call creates its own request queue.
		RequestQueue mQueue = Volley.newRequestQueue(getActivity());
		StringRequest mString = new StringRequest(1, url, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				System.out.println("response " + response);
				try {
					mPayinfoVo = new PayinfoVo();
					JSONObject obj = new JSONObject(response);
					System.out.println("RemoteActivity " + response);
					String errorString = obj.getString("error");
					String resultString = obj.getString("result");
					// The value is discarded. getString throws JSONException when the key is
					// absent, so a response without "results" goes to the catch and shows the
					// toast.
					obj.getString("results");
					// org.json's getString returns the text "null" for a JSON null, which is why
					// the check compares against that string.
					if (!"null".equals(errorString)) {
						mPayinfoVo.setError(JSON.parseObject(errorString,
								com.solvezo.bajschool.entity.Error.class));
					}
					if (!"null".equals(resultString)) {
						mPayinfoVo.setPayinforesult(JSON.parseObject(resultString,
								SuccessCode.class));
						// The registration query starts as soon as the result parses, before
						// isSuccess is checked.
						QuerryIsBaoDao();
						String isSuccess = mPayinfoVo.getPayinforesult().getIsSuccess();
						if ("true".equals(isSuccess)) {
							mPayTemp = true;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager.getInstance(getActivity()).showToast("网络异常，请稍后再试", 0);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastManager.getInstance(getActivity()).showToast("网络异常，请稍后再试", 0);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The body is one form field named "params" holding a JSON object, e.g.
				// params={"token":"<token>"}.
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", GlobalParams.getUserPassword());
				JSONObject jsonString = new JSONObject(params);
				Map<String, String> map = new HashMap<String, String>();
				map.put("params", jsonString.toString());
				return map;
			}
		};
		mQueue.add(mString);
	}
	
	/**
	 * Same request shape as the payment query, but aimed at the registration endpoint. A result
	 * with isSuccess "true" sets mBaoTemp and calls JumpToActivity.
	 */
	private void QuerryIsBaoDao() {
		String url = "http://203.0.113.10:20008/magus/welcomeapi/queryMeetBd";
		RequestQueue mQueue = Volley.newRequestQueue(getActivity());
		StringRequest mString = new StringRequest(1, url, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					mBaodaoVo = new BaodaoVo();
					String errorString = obj.getString("error");
					String resultString = obj.getString("result");
					obj.getString("results");
					if (!"null".equals(errorString)) {
						mBaodaoVo.setError(JSON.parseObject(errorString,
								com.solvezo.bajschool.entity.Error.class));
					}
					if (!"null".equals(resultString)) {
						mBaodaoVo.setBaodaoinforesult(JSON.parseObject(resultString,
								SuccessCode.class));
						String isSuccess = mBaodaoVo.getBaodaoinforesult().getIsSuccess();
						if ("true".equals(isSuccess)) {
							mBaoTemp = true;
							JumpToActivity();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager.getInstance(getActivity()).showToast("网络异常，请稍后再试", 0);
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastManager.getInstance(getActivity()).showToast("网络异常，请稍后再试", 0);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", GlobalParams.getUserPassword());
				JSONObject jsonString = new JSONObject(params);
				Map<String, String> map = new HashMap<String, String>();
				map.put("params", jsonString.toString());
				return map;
			}
		};
		mQueue.add(mString);
	}
	
	
	/**
	 * Each page is one of the prebuilt ImageViews. instantiateItem attaches it and returns the
	 * view itself as the page key, so isViewFromObject can compare by identity.
	 */
	private class MyAdapter extends PagerAdapter{
		
		@Override
		public int getCount() {
			return imageIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(imageViews.get(position));
			return imageViews.get(position);
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
		
		/**
		 * No adapter state is saved or restored across recreation.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		@Override
		public Parcelable saveState() {return null;}

		@Override
		public void startUpdate(View container) {}

		@Override
		public void finishUpdate(View container) {}
		
	}
	
	private class MyPagerChangeListener implements ViewPager.OnPageChangeListener{
		private int oldPosition =0;
		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int position) {
			// Storing the chosen page lets auto-scroll continue from where the user swiped.
			// Swiping to page 2 makes the next tick show page 3.
			currentIndex = position;
			// oldPosition starts at 0, matching the page shown first, so the first selection
			// clears the right dot.
			mViews.get(oldPosition).setBackgroundResource(R.drawable.feature_point);
			mViews.get(position).setBackgroundResource(R.drawable.feature_point_cur);
			oldPosition = position;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mViewPager.setCurrentItem(currentIndex);
		}
	};

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (mViewPager) {
				Log.i("", "currentIndex:" + currentIndex);
				// Wraps around. With four images, index 3 becomes 0.
				currentIndex = (currentIndex + 1) % imageViews.size();
				mHandler.obtainMessage().sendToTarget(); // 更新界面
			}
		}

	}
	
	//下面是轮播控制
	private ScheduledExecutorService mScheduledExecutorService;
	private EditText et_setup_pwd;
	private Button ok;
	private Button cancel;
	private ProgressDialog mProgressDialog;
	private AlertDialog dialog;
	
	@Override
	public void onResume() { //当后台分发页面时进行刷新
		super.onResume();
		System.out.println("is come in onResume()");
		ArrayList<ChannelItem> newList = ((ArrayList<ChannelItem>) ChannelManage.getManage(
				BaApplication.getApp().getSQLHelper()).getUserChannel());
		System.out.println("newList 的元素个数："+newList.size());
		// Refills the existing list instead of replacing the field, because the click handler
		// reads this list by grid position.
		userChannelList.clear();
		userChannelList.addAll(newList);
		mGridViewAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onStart() {
		// The first tick comes after 1 second and then one every 2 seconds. A new executor is made
		// on each start because onStop shuts the old one down, and a shut-down executor rejects
		// new tasks.
		mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		mScheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
		super.onStart();
	}
	
	@Override
	public void onStop() {
		// Stops future ticks. A tick already running may still post one more page change.
		mScheduledExecutorService.shutdown();
		super.onStop();
	}
	
	/**
	 * Shows the card-number dialog. Cancel only closes it; OK starts the server check and leaves
	 * the dialog open until it succeeds.
	 */
	private void showEnterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final View view = View.inflate(getActivity(), R.layout.dialog_enter_password, null);
		et_setup_pwd = (EditText) view.findViewById(R.id.et_setup_pwd);
		ok = (Button) view.findViewById(R.id.ok);
		cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the dialog field at click time; the field is assigned further down, before
				// the dialog is shown.
				dialog.dismiss();
			}
		});
		
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String password = et_setup_pwd.getText().toString().trim();
				
				// Trimmed empty input stops here with a toast, and no request is sent.
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(getActivity(), "卡号为空", Toast.LENGTH_LONG).show();
					return;
				} else {
					getBooksLoginFromServer(et_setup_pwd.getText().toString().trim());
				}
			}
		});
		// Kept in a field so the login task's onPostExecute can dismiss it.
		dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
	
	/**
	 * Runs the card login off the UI thread and reports the outcome on it.
	 */
	private void getBooksLoginFromServer(final String strCardno) {

		new HttpTask<String, BookVO>() {
			
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}
			
			@Override
			protected BookVO doInBackground(String... params) {
				BookManageEngine bookManageEngine = BeanFactory
						.getInstance().getImpl(BookManageEngine.class);
				// The card number comes from the enclosing method's final parameter. executeProxy
				// is called without params.
				BookVO result = bookManageEngine.bookLogin(strCardno);
				return result;
			}

			@Override
			protected void onPostExecute(BookVO result) {
				closeProgress();
				
				// Outcomes: a null result shows the maintenance toast; isSuccess "true" saves the
				// flag and opens the library screen; any other isSuccess value shows the
				// wrong-card toast.
				if (result == null) {
					ToastManager.getInstance(getActivity()).showToast("服务器正在维护,请您休息片刻！");
				} else {
					// A non-null error or a null message falls through with no toast, and the
					// dialog stays open.
					if (result.getError() == null) {
						if (result.getMessage() != null) {
							
							if ("true".equals(result.getMessage().getIsSuccess())) {
								dialog.dismiss();
								// Persists the flag that the grid's library case checks, so the
								// card is not asked for again.
								SharedPreferencesConfig.saveStringConfig(getActivity(), "bookPW", "true");
								Intent intent = new Intent(getActivity(),
										BooksManagerActivity.class);
								startActivity(intent);

							} else {
								ToastManager.getInstance(getActivity()).showToast("卡号错误，请从新输入");
							}
							
						}

					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}
	
	protected void showProgress(String msg) {
		// The dialog is created once and reused, so msg only takes effect on the first call; later
		// calls keep the first message.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(msg);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}

		// Skips show() when the dialog is already visible, so repeated calls do not stack it.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	protected void closeProgress() {

		// Any exception from dismissing the dialog is printed and swallowed, so closing never
		// throws to the caller.
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * An AsyncTask wrapper whose executeProxy checks the network before starting.
	 */
	abstract class HttpTask<Params, Result> extends
		AsyncTask<Params, Void, Result> {
		public final AsyncTask<Params, Void, Result> executeProxy(
				Params... params) {
			// When offline, the task never starts. A toast asks the user to check the network and
			// null is returned.
			if (NetworkUtil.isOnline(getActivity())) {
				return super.execute(params);
			} else {
				ToastManager.getInstance(BaApplication.getInstance()).showToast(
						"请检查你的网络");
			}
			return null;
		}
	}
}
