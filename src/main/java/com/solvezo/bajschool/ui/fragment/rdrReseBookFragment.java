/*
 * Shows the reader's book reservations in a list. onCreateView inflates the layout and starts a
 * background fetch through HttpTask, which runs only when NetworkUtil reports the device online.
 * The task shows a spinner and asks BookManageEngine, taken from BeanFactory, for the data off the
 * main thread. It then closes the spinner and either toasts a maintenance message on a null result
 * or binds BooksBorrowListAdapter to the reservation list. The adapter fills each row from one
 * BooksReseInfo and reuses inflated rows through a ViewHolder kept in the view's tag.
 */
package com.solvezo.bajschool.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.dataengine.BookManageEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.BookVO;
import com.solvezo.bajschool.entity.BooksReseInfo;
import com.solvezo.bajschool.net.NetworkUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.List;

public class rdrReseBookFragment extends Fragment {
	private ListView lvbooksborrow = null;
	private ProgressDialog mProgressDialog;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.activity_booksborrow, null);
		lvbooksborrow=(ListView) view.findViewById(R.id.lv_booksborrow);
		// The fetch starts on every view creation, so recreating the view queries the server
		// again.
		getbookInfoDataToServer();
		return view;
	}
	protected void getbookInfoDataToServer() {
		// When offline, executeProxy runs none of these callbacks, so no spinner appears.
		new HttpTask<String, BookVO>() {
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected BookVO doInBackground(String... params) {
				BeanFactory.getInstance();
				BookManageEngine bookManageEngine = BeanFactory
						.getImpl(BookManageEngine.class);
				BookVO bookVO = bookManageEngine.getRdrRese();
				return bookVO;
			}

			@Override
			protected void onPostExecute(BookVO result) {
				closeProgress();
				// A null result leaves the list unchanged and only shows the maintenance toast.
				if (result == null) {
					ToastManager.getInstance(getActivity()).showToast("服务器正在维护,请您休息片刻！");
				} else {
					// When the result carries an error, the list is not touched and no message is
					// shown.
					if (result.getError() == null) {
						// Both branches bind the same adapter over getBooksReseInfoList(), so the
						// reservations are shown whatever size the record list has.
						if (result.getBookRecourdList() != null
								&& result.getBookRecourdList().size() > 0) {
							BooksBorrowListAdapter adapter = new BooksBorrowListAdapter(
									getActivity(), result.getBooksReseInfoList());
							lvbooksborrow.setAdapter(adapter);
							
						}else{
							BooksBorrowListAdapter adapter = new BooksBorrowListAdapter(
									getActivity(), result.getBooksReseInfoList());
							lvbooksborrow.setAdapter(adapter);
						}
					} 
					super.onPostExecute(result);
				}

			}
		}.executeProxy();

	}

	protected void showProgress(String msg) {

		// The dialog is built once per fragment and then reused. The message is set only at
		// creation, so later calls keep showing the first message.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(msg);
			// The back key can cancel the dialog, but a touch outside it cannot.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);

		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	protected void closeProgress() {
		// Exceptions from dismissing are caught and printed, so onPostExecute still goes on to
		// handle the result.
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * An inner, non-static class, so each task refers to this fragment and its getActivity().
	 */
	abstract class HttpTask<Params, Result> extends AsyncTask<Params, Void, Result> {
		/**
		 * Call this instead of execute. When offline it shows a toast through the application
		 * context and returns null instead of starting the task.
		 */
		public final AsyncTask<Params, Void, Result> executeProxy(Params... params) {
			if (NetworkUtil.isOnline(getActivity())) {
				return super.execute(params);
			} else {
				ToastManager.getInstance(BaApplication.getInstance()).showToast("请检查你的网络");
				return null;
			}
		}
	}

	class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}

	}
	class BooksBorrowListAdapter extends BaseAdapter {

		private List<BooksReseInfo> booksInfos;
		private Context context;

		public BooksBorrowListAdapter(Context context,
				List<BooksReseInfo> booksInfos) {
			this.context = context;
			this.booksInfos = booksInfos;
		}

		@Override
		public int getCount() {
			return booksInfos.size();
		}

		@Override
		public BooksReseInfo getItem(int position) {
			return booksInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view. Its text views are found
			// once and stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_listview_bookrenew, null);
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
				holder.tvDesc7 = (TextView) convertView
						.findViewById(R.id.tv_desc7);
				holder.tvDesc8 = (TextView) convertView
						.findViewById(R.id.tv_desc8);
			    convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The seven fields set here are overwritten on every call, so a recycled row shows the
			// new item's values for them.
			holder.tvDesc1.setText(getItem(position).getBooksName());
			holder.tvDesc2.setText(getItem(position).getLoandate());
			holder.tvDesc3.setText(getItem(position).getCallNo());
			holder.tvDesc4.setText(getItem(position).getReturndate());
			holder.tvDesc5.setText(getItem(position).getBooksNO());
			holder.tvDesc7.setText(getItem(position).getNotice());
			holder.tvDesc8.setText(getItem(position).getReseStatus());
			return convertView;
		}

		/**
		 * Holds the row's text views so that recycled rows skip findViewById.
		 */
		private class ViewHolder {

			TextView tvDesc1;
			TextView tvDesc2;
			TextView tvDesc3;
			TextView tvDesc4;
			TextView tvDesc5;
			TextView tvDesc6;
			TextView tvDesc7;
			TextView tvDesc8;
		}
	}

}
