/*
 * Loads the exams open for registration from RegisteringEngine.getAllExam and shows them in the
 * lv_registering list through a RegisteringAdpter. Loading starts in onCreate, with a progress
 * dialog shown while the background call runs.
 */
package com.solvezo.bajschool.ui.activity.registering;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.RegisteringEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.Exam;
import com.solvezo.bajschool.entity.ExamVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.RegisteringAdpter;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;

/**
 * 功能： 考试报名列表
 */
public class RegisteringActivity extends BaseActivity {
	private ListView _lv_exans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registering);
		_lv_exans = (ListView) findViewById(R.id.lv_registering);
		// Runs right after the list view is bound, because onPostExecute writes the adapter into
		// _lv_exans.
		getExamFromServer();
	}

	/**
	 * 从服务器返回考试
	 */
	private void getExamFromServer() {
		new HttpTask<String, ExamVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			protected ExamVO doInBackground(String... params) {
				BeanFactory.getInstance();
				RegisteringEngine registeringEngine = BeanFactory
						.getImpl(RegisteringEngine.class);
				ExamVO data = registeringEngine.getAllExam();
				return data;
			}

			protected void onPostExecute(ExamVO result) {
				closeProgress();
				// A null reply is shown only as a toast, and the list is given no adapter.
				if (result == null) {
					ToastManager.getInstance(RegisteringActivity.this).showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {// 判断错误码
						// The list is left untouched when the server reports an error.
						requestError(result.getError());
					} else {
						// When the reply is non-null and has no error, the list always gets an
						// adapter. A null or empty result list gets one built over a new empty
						// ArrayList.
						if (result.getResults() != null
								&& result.getResults().size() > 0) {
							RegisteringAdpter adapter = new RegisteringAdpter(
									RegisteringActivity.this, result
											.getResults());
							_lv_exans.setAdapter(adapter);

						} else {
							RegisteringAdpter adapter = new RegisteringAdpter(
									RegisteringActivity.this,
									new ArrayList<Exam>());
							_lv_exans.setAdapter(adapter);
						}
					}
					super.onPostExecute(result);
				}

			}

		}.executeProxy();
	}

}
