/*
 * Shows the signed-in user's library books in a list. onCreate builds the screen and starts
 * getLibraryBooksInfo only when GlobalParams reports a login; otherwise it opens LoginActivity and
 * closes itself. The request's result leads to one of three outcomes: a failure toast, a return to
 * login, or binding the books to the list through getBooksInfo.
 */
package com.solvezo.bajschool.ui.activity.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.LibraryEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.library.LibraryBooksVO;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.activity.login.LoginActivity;
import com.solvezo.bajschool.ui.adapter.BookAdapter;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * 学校图书馆
 */
public class LibraryActivity extends BaseActivity {

	/**
	 * Set by setupView and used by getBooksInfo to attach the adapter, so setupView must run
	 * before any request result arrives.
	 */
	private ListView listView;

	private void setupView() {
		listView = (ListView) findViewById(R.id.listview_library);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_library);
		TextView title = (TextView) findViewById(R.id.tv_common_title);
		title.setText("我的图书馆");
		setupView();
		// Checked after the views exist but before any request, so a logged-out user never
		// triggers a fetch.
		if (!GlobalParams.isLogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			getLibraryBooksInfo();
		}
	}

	/**
	 * 从服务器获取图书馆信息
	 */

	private void getLibraryBooksInfo() {
		new HttpTask<String, LibraryBooksVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected LibraryBooksVO doInBackground(String... params) {
				BeanFactory.getInstance();
				LibraryEngine engine = BeanFactory.getImpl(LibraryEngine.class);
				// The engine call runs in the task's background step. Its return value, possibly
				// null, becomes result in onPostExecute.
				LibraryBooksVO vo = engine.getBooksInfo();
				return vo;
			}

			@Override
			protected void onPostExecute(LibraryBooksVO result) {
				closeProgress();
				// A null result counts as a failed fetch, handled apart from a server-reported
				// error carried in getError.
				if (result == null) {
					ToastManager.getInstance(LibraryActivity.this).showToast(
							"获取数据失败");
				} else {
					if (result.getError() != null) {
						// On an expired login the stored token and book password are cleared and
						// the user goes back to login; other errors show their message.
						if ("app.login.failure".equals(result.getError()
								.getErrorCode())) {
							SharedPreferencesConfig.saveStringConfig(
									LibraryActivity.this, "token", "");
							SharedPreferencesConfig.saveStringConfig(
									LibraryActivity.this, "bookPW", "");
							Intent intent = new Intent(LibraryActivity.this,
									LoginActivity.class);
							startActivity(intent);
							finish();
						} else {
							ToastManager.getInstance(LibraryActivity.this).showToast(
									result.getError().getErrorMessage());
						}
					} else {
						getBooksInfo(result);
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();

	}

	private void getBooksInfo(LibraryBooksVO vo) {
		// A null or empty book list leaves the list view without an adapter, and no message is
		// shown.
		if (vo.getBooks()!=null && vo.getBooks().size() > 0) {
			BookAdapter libraryAdapter = new BookAdapter(
					LibraryActivity.this, vo.getBooks());
			listView.setAdapter(libraryAdapter);
			libraryAdapter.notifyDataSetChanged();
		}
	}

}
