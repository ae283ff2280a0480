/*
 * Base activity for screens. It gives subclasses a shared spinner progress dialog, an alert
 * helper, a finish-on-back handler and common handling for server errors. HttpTask starts its
 * AsyncTask only when the device is online. requestError clears the stored token when the login
 * has failed, then sends the user to LoginActivity once no token is left.
 */
package com.solvezo.bajschool.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.net.NetworkUtil;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.login.LoginActivity;
import com.solvezo.bajschool.utils.ToastManager;

public class BaseActivity extends Activity {
	private ProgressDialog mProgressDialog;
	/**
	 * Set in onCreate; showAlertDialog and the online check in HttpTask use it, so calling them
	 * before super.onCreate would pass null.
	 */
	private Context context;
	private Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	protected void showProgress() {
		// The dialog is built once and reused. Its message is fixed when it is built, so whichever
		// showProgress overload runs first sets the text for later calls too.
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(BaseActivity.this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage("数据正在加载中...");
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		// Keeps repeated calls from showing the same dialog twice.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	protected void showAlertDialog(String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(false).show();
	}

	/**
	 * msg takes effect only if this is the first showProgress call on this activity; later calls
	 * keep the earlier text.
	 */
	protected void showProgress(String msg) {
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(BaseActivity.this);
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
	 * Has the public void (View) form that layout onClick attributes require; it only finishes the
	 * activity.
	 */
	public void leftbuttonclick(View view) {
		finish();
	}

	protected void closeProgress() {
		// Any exception from dismiss is printed and swallowed, so closing cannot crash the caller.
		try {
			if (null != mProgressDialog && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: error code "app.login.failure" clears token and bookPW, so the check below reads an
	 * empty token and opens LoginActivity. Any other error with a stored token only shows the
	 * error message as a toast.
	 */
	public void requestError(com.solvezo.bajschool.entity.Error error) {
		// 用户密码过期
		if ("app.login.failure".equals(error.getErrorCode())) {
			// 退出登陆
			SharedPreferencesConfig.saveStringConfig(this,"token","");
			SharedPreferencesConfig.saveStringConfig(this, "bookPW", "");
		}
		// Reads preferences again, so an empty token saved just above is seen here.
		if (GlobalParams.getUserPassword() != null
				&& !"".equals(GlobalParams.getUserPassword()))
			ToastManager.getInstance(this).showToast(error.getErrorMessage());
		else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	/**
	 * An inner, non-static class, so it can reach the activity's context for the network check.
	 */
	public abstract class HttpTask<Params, Result> extends
			AsyncTask<Params, Void, Result> {
		public final AsyncTask<Params, Void, Result> executeProxy(
				Params... params) {
			// When offline, it returns null without running, so onPreExecute never fires; callers
			// must not assume they get a task back.
			if (NetworkUtil.isOnline(context)) {
				return super.execute(params);
			} else {
				ToastManager.getInstance(BaApplication.getInstance()).showToast("请检查你的网络");
				return null;
			}

		}
	}
}
