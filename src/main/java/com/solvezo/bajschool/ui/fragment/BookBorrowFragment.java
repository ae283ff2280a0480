/*
 * Lists the user's borrowed books and lets each row ask the server to renew that book.
 * onCreateView inflates the layout and at once starts the borrow-list request. Both requests are
 * HttpTask subclasses: they check connectivity, show the shared progress dialog, call
 * BookManageEngine off the UI thread, then close the dialog and either toast a result or install a
 * BooksBorrowListAdapter. Each row's button passes its book number back into getRenewFromServer,
 * so control runs from the adapter into the fragment. One ProgressDialog field is created on first
 * use and reused by every request.
 */
package com.solvezo.bajschool.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.dataengine.BookManageEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.BookVO;
import com.solvezo.bajschool.entity.BooksInfo;
import com.solvezo.bajschool.net.NetworkUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.List;

public class BookBorrowFragment extends Fragment {

	private ListView lvbooksborrow = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_booksborrow, null);
		// The list view is looked up before the request starts because the task's onPostExecute
		// later sets its adapter.
		lvbooksborrow = (ListView) view.findViewById(R.id.lv_booksborrow);
		// 请求图书数据列表
		getbookInfoDataToServer();
		return view;
	}

	/**
	 * Renewal only produces a toast and does not reload the list. A null result shows the
	 * maintenance message, and an error object shows its own message. Otherwise a message whose
	 * isSuccess string equals "true" shows the success text, and any other message shows its
	 * messageInfo.
	 */
	public void getRenewFromServer(final String strBarno) {
		new HttpTask<String, BookVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected BookVO doInBackground(String... params) {
				BookManageEngine bookManageEngine = BeanFactory.getInstance()
						.getImpl(BookManageEngine.class);
				BookVO bookVO = bookManageEngine.booksRenew(strBarno);
				return bookVO;
			}

			@Override
			protected void onPostExecute(BookVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(getActivity()).showToast(
							"服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						ToastManager.getInstance(getActivity()).showToast(
								result.getError().getErrorMessage());
					} else if (result.getMessage() != null) {
						if ("true".equals(result.getMessage()
								.getIsSuccess())) {
							ToastManager.getInstance(getActivity()).showToast("续借成功");
						} else {
							ToastManager.getInstance(getActivity()).showToast(
									result.getMessage()
											.getMessageInfo());
						}
					}
					super.onPostExecute(result);
				}
			}

		}.executeProxy();
	}

	/**
	 * 从服务器获取借阅图书数据
	 * 
	 */
	protected void getbookInfoDataToServer() {
		// 获取服务器借阅图书数据
		new HttpTask<String, BookVO>() {
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected BookVO doInBackground(String... params) {
				BookManageEngine bookManageEngine = BeanFactory.getInstance()
						.getImpl(BookManageEngine.class);
				BookVO bookVO = bookManageEngine.getBorrowBooks();
				return bookVO;
			}

			@Override
			protected void onPostExecute(BookVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(getActivity()).showToast(
							"服务器正在维护,请您休息片刻！");
				} else {
					// With no error, the adapter is built from getBooksInfoList whichever way the
					// record-list check goes. An error result leaves the list unchanged and shows
					// no toast.
					if (result.getError() == null) {
						if (result.getBookRecourdList() != null
								&& result.getBookRecourdList().size() > 0) {
							BooksBorrowListAdapter adapter = new BooksBorrowListAdapter(
									getActivity(), result.getBooksInfoList());
							lvbooksborrow.setAdapter(adapter);
						} else {
							BooksBorrowListAdapter adapter = new BooksBorrowListAdapter(
									getActivity(), result.getBooksInfoList());
							lvbooksborrow.setAdapter(adapter);
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	/**
	 * 借阅图书列表adapter
	 * 
	 */
	class BooksBorrowListAdapter extends BaseAdapter {
		private List<BooksInfo> booksInfos;
		private Context context;

		public BooksBorrowListAdapter(Context context,
				List<BooksInfo> booksInfos) {
			super();
			this.context = context;
			this.booksInfos = booksInfos;
		}

		public int getCount() {
			// The list passed to the constructor must be non-null, since size() is called on it
			// directly.
			return booksInfos.size();
		}

		public BooksInfo getItem(int position) {
			return booksInfos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the ViewHolder stored as the view's tag, so findViewById runs
		 * only for newly inflated rows. Every call rebinds all six texts and a new click listener
		 * because a recycled view may still hold another position's data.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_listview_bookborrow, null);
				holder = new ViewHolder();
				holder.tvDesc1 = (TextView) convertView
						.findViewById(R.id.tv_desc1);
				holder.tvDesc2 = (TextView) convertView
						.findViewById(R.id.tv_desc2);
				holder.tvDesc3 = (TextView) convertView
						.findViewById(R.id.tv_desc3);
				holder.tvDesc4 = (TextView) convertView
						.findViewById(R.id.tv_desc4);
				holder.tvDesc5 = (TextView) convertView
						.findViewById(R.id.tv_desc5);
				holder.tvDesc6 = (TextView) convertView
						.findViewById(R.id.tv_desc6);
				holder.btnDesc = (Button) convertView
						.findViewById(R.id.btn_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvDesc1.setText(getItem(position).getBooksName());
			holder.tvDesc2.setText(getItem(position).getLoandate()); 
			holder.tvDesc3.setText(getItem(position).getCallNo()); 
			holder.tvDesc4.setText(getItem(position).getReturndate()); 
			holder.tvDesc5.setText(getItem(position).getBooksNO());
			holder.tvDesc6.setText(getItem(position).getLocal());  
			holder.btnDesc.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The final position captured here is the one bound on this call, so a
					// recycled row renews the book it currently shows.
					getRenewFromServer(getItem(position).getBooksNO());
				}

			});
			return convertView;
		}

		private class ViewHolder {

			TextView tvDesc1;
			TextView tvDesc2;
			TextView tvDesc3;
			TextView tvDesc4;
			TextView tvDesc5;
			TextView tvDesc6;
			Button btnDesc;
		}

	}

	/**
	 * HttpTask便于进行网络请求封装的异步任务
	 */
	abstract class HttpTask<Params, Result> extends
			AsyncTask<Params, Void, Result> {
		/**
		 * Runs the task only when NetworkUtil reports the device online. Otherwise it toasts
		 * through the application context and returns null, and no callback runs, so no progress
		 * dialog appears.
		 */
		public final AsyncTask<Params, Void, Result> executeProxy(
				Params... params) {
			if (NetworkUtil.isOnline(getActivity())) {
				return super.execute(params);
			} else {
				ToastManager.getInstance(BaApplication.getInstance())
						.showToast("请检查你的网络");
			}
			return null;
		}
	}

	class MyOnclick implements OnClickListener {

		@Override
		public void onClick(View v) {

		}

	}

	private ProgressDialog mProgressDialog;

	/**
	 * The dialog is built once and then reused, so a message passed on a later call is ignored.
	 * show is skipped when the dialog is already visible, so overlapping requests share one
	 * dialog.
	 */
	protected void showProgress(String msg) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(msg);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Any exception from dismiss is printed and swallowed, so the onPostExecute that called this
	 * goes on to handle the result.
	 */
	protected void closeProgress() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
