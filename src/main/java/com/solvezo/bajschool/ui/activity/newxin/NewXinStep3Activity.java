/*
 * Shows the remote-welcome step-three screen and, when the bnt_look_greet button is pressed, asks
 * the NewXinEngine obtained from BeanFactory for the student's bed record. The request runs as an
 * HttpTask: onPreExecute opens a progress dialog, doInBackground calls queryBedStudent, and
 * onPostExecute closes the dialog and picks the next screen. Both success paths call finish, so
 * pressing back from the next screen skips this one.
 */
package com.solvezo.bajschool.ui.activity.newxin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.NewXinEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.newxin.NewStudentVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * 功能：查询宿舍信息
 */
public class NewXinStep3Activity extends BaseActivity implements OnClickListener {

	private ImageButton bntClick;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newxin_step3);
		TextView titleBar = (TextView) findViewById(R.id.tv_common_title);
		titleBar.setText("远程迎新");
		bntClick = (ImageButton) findViewById(R.id.bnt_look_greet);
		bntClick.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_look_greet:
			gequeryBedFromServer();
			break;

		}
	}

	/**
	 * Outcomes: a null result shows a maintenance toast and the screen stays, so the button can be
	 * pressed again. A non-null error goes to requestError. Otherwise the code's isSuccess value
	 * chooses between step four and the room screen.
	 */
	public void gequeryBedFromServer() {
		new HttpTask<String, NewStudentVO>() {
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			};

			@Override
			protected NewStudentVO doInBackground(String... params) {
				BeanFactory.getInstance();
				NewXinEngine service = BeanFactory.getImpl(NewXinEngine.class);
				NewStudentVO data = service.queryBedStudent();
				return data;
			}

			protected void onPostExecute(NewStudentVO result) {
				closeProgress();
				// super.onPostExecute is reached only in the non-null branch below.
				if (result == null) {
					ToastManager.getInstance(NewXinStep3Activity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {// 判断错误码
						requestError(result.getError());
					} else {
						// Only the exact string "true" counts as success. A missing code object, a
						// null isSuccess or "false" all lead to NewXinRoomActivity rather than
						// NewXinStep4Activity.
						if (result.getCode() != null
								&& "true".equals(result.getCode()
										.getIsSuccess())) {// 这个字段可能有，可能没有
							Intent intent = new Intent(
									NewXinStep3Activity.this,
									NewXinStep4Activity.class);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(
									NewXinStep3Activity.this,
									NewXinRoomActivity.class);
							startActivity(intent);
							finish();
						}
					}
					super.onPostExecute(result);
				}

			}

		}.executeProxy();
	}
}
