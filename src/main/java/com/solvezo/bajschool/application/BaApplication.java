/*
 * Application subclass that, when created, stores itself in two static references and installs a
 * crash handler as the default uncaught exception handler. Activities added to the static list can
 * all be finished at once with quit(). An ExamineInfo is held in a static field so it is shared
 * across the app. One SQLHelper is created lazily and closed on termination.
 */
package com.solvezo.bajschool.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.solvezo.bajschool.entity.leaveschool.ExamineInfo;
import com.solvezo.bajschool.ui.activity.channel.SQLHelper;

import java.util.ArrayList;

public class BaApplication extends Application {
	private static final String TAG = "BaApplication";
	/**
	 * Shared by all callers; quit() finishes the entries but does not remove them from the list.
	 */
	public static ArrayList<Activity> activities = new ArrayList<Activity>();

	private static BaApplication INSTANCE;
	public static void setInstance(BaApplication bapp){
		INSTANCE=bapp;
	}

	public static BaApplication getInstance() { return INSTANCE; }

	public static void quit() {

		try {
			for (Activity activity : activities) {
				if (activity != null) {
					activity.finish();
					Log.i(TAG, "activity:"+activity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static BaApplication mAppApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		setInstance(this);
		// init receives the application context before the handler becomes the default for every
		// thread.
		CrashHandler crashHandler = new CrashHandler();
		crashHandler.init(getApplicationContext());
		// 设置异常处理器
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		mAppApplication = BaApplication.this;
	}
	/**
	 * Returns the package's versionName rather than its version code, or null if the lookup
	 * throws.
	 */
	public String getVersionCode(Context context) {
		String versionName = null;
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	public static BaApplication getApp() {
		return mAppApplication;
	}
	
	public void clearAppCache(){
	}
	public static ExamineInfo mExamineInfo;
	public ExamineInfo getmExamineInfo() {
		return mExamineInfo;
	}
	public void setmExamineInfo(ExamineInfo mExamineInfo) {
		BaApplication.mExamineInfo = mExamineInfo;
	}
	private SQLHelper sqlHelper;
	
	/**
	 * Built on first call from the static reference set in onCreate, so calling it earlier would
	 * pass null to SQLHelper.
	 */
	public SQLHelper getSQLHelper() {
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(mAppApplication);
		}
		return sqlHelper;
	}
	@Override
	public void onTerminate() {
		if (sqlHelper != null) {
			sqlHelper.close();
		}
		
		super.onTerminate();
	}
}
