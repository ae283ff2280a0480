/*
 * Shows the student's leave-school review: name, student number, class, leave reason and a list of
 * handling steps. On create it starts one background request through HttpTask. The request calls
 * ExamineInfoEngine, obtained from BeanFactory, and the views are filled on the UI thread when it
 * returns. A successful result is also kept on the application object through setmExamineInfo.
 */
package com.solvezo.bajschool.ui.activity.leaveschool;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.dataengine.ExamineInfoEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.leaveschool.ExamineInfo;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.LeaveSchoolHandleInfoAdapter;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * 功能：离校审核概况
 */
public class LeaveSchoolMainActivity extends BaseActivity {

	private TextView tvName;
	private TextView tvStuNo;
	private TextView tvClass;
	private TextView tvReason;
	private ListView lvHandleInfo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_leave_school_main);
		TextView titleBar = (TextView) findViewById(R.id.tv_common_title);
		titleBar.setText("离校");
		tvName = (TextView) findViewById(R.id.tv_leave_name);
		tvStuNo = (TextView) findViewById(R.id.tv_leave_stuno);
		tvClass = (TextView) findViewById(R.id.tv_leave_class);
		tvReason = (TextView) findViewById(R.id.tv_leave_reason);
		lvHandleInfo = (ListView) findViewById(R.id.lv_handle_info);
		getExamineInfoFromServer();
	}

	/**
	 * The progress shown in onPreExecute is closed first in every outcome. A null result gets a
	 * maintenance toast and an error object goes to requestError. Otherwise each section is filled
	 * only if its part is present.
	 */
	public void getExamineInfoFromServer() {
		new HttpTask<String, ExamineInfo>() {
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			};

			@Override
			protected ExamineInfo doInBackground(String... params) {
				// getInstance is called before getImpl and its return value is discarded.
				BeanFactory.getInstance();
				ExamineInfoEngine service = BeanFactory.getImpl(ExamineInfoEngine.class);
				return service.qureAllData();
			}

			protected void onPostExecute(ExamineInfo result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(LeaveSchoolMainActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						// Stored before any view is filled, so it is kept even when some sections
						// are missing.
						BaApplication.getApp().setmExamineInfo(result);
						if (result.getmStudentInfo() != null) {
							tvName.setText("姓名：" + result.getmStudentInfo().getName());
							tvStuNo.setText("学号：" + result.getmStudentInfo().getStudentNo());
							tvClass.setText("班级：" + result.getmStudentInfo().getClassName());
						}
						if (result.getmCollectInfo() != null) {
							tvReason.setText("离校原因：" + result.getmCollectInfo().getReason());
						}
						if (result.getmHandleInfo() != null) {
							lvHandleInfo.setAdapter(new LeaveSchoolHandleInfoAdapter(
									result.getmHandleInfo(), LeaveSchoolMainActivity.this));
						}
					}
					// Reached only when a result arrived, including the error case; a null result
					// skips the base onPostExecute.
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}
}
