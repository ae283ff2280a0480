/*
 * Fetches the welcome information from NewXinEngine as soon as the screen is created and fills
 * five text views with the campus, building, floor, room and bed codes of the returned room. The
 * HttpTask shows a progress dialog before the call and runs queryGreetInfo in doInBackground.
 * onPostExecute closes the dialog before it looks at the result. Unlike step three, this screen
 * never finishes itself on any outcome.
 */
package com.solvezo.bajschool.ui.activity.newxin;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.NewXinEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.newxin.NewStudentVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * 功能：查询迎新情况，显示宿舍信息
 */
public class NewXinStep4Activity extends BaseActivity {

	private TextView tvDesc1;
	private TextView tvDesc2;
	private TextView tvDesc3;
	private TextView tvDesc4;
	private TextView tvDesc5;
	private TextView tvDesc6;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newxin_step4);
		TextView titleBar = (TextView) findViewById(R.id.tv_common_title);
		titleBar.setText("远程迎新");
		tvDesc1 = (TextView) findViewById(R.id.tv_desc1);
		tvDesc2 = (TextView) findViewById(R.id.tv_desc2);
		tvDesc3 = (TextView) findViewById(R.id.tv_desc3);
		tvDesc4 = (TextView) findViewById(R.id.tv_desc4);
		tvDesc5 = (TextView) findViewById(R.id.tv_desc5);
		// Called last so that all five text views are bound before a result can arrive and be
		// written to them.
		getGreetInfoFromServer();
	}

	public void getGreetInfoFromServer() {
		new HttpTask<String, NewStudentVO>() {
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			};

			@Override
			protected NewStudentVO doInBackground(String... params) {
				BeanFactory.getInstance();
				NewXinEngine service = BeanFactory.getImpl(NewXinEngine.class);
				NewStudentVO data = service.queryGreetInfo();
				return data;
			}

			protected void onPostExecute(NewStudentVO result) {
				closeProgress();
				// A null result shows a toast and skips super.onPostExecute.
				if (result == null) {
					ToastManager.getInstance(NewXinStep4Activity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {// 判断错误码
						requestError(result.getError());

					} else {
						// With no error but no room, the five views keep whatever text the layout
						// gives them.
						if (result.getRoom() != null) {

							// Each view takes one field of the same room object, in the order
							// campus, building, floor, room, bed.
							tvDesc1.setText(result.getRoom().getCampusName());
							tvDesc2.setText(result.getRoom().getBuildName());
							tvDesc3.setText(result.getRoom().getFloorCode());
							tvDesc4.setText(result.getRoom().getRoomCode());
							tvDesc5.setText(result.getRoom().getBedCode());

						}

					}
					super.onPostExecute(result);
				}

			}

		}.executeProxy();
	}
}
