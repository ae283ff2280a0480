/*
 * Collects a phone number, ID number and problem description from a user who cannot log in and
 * posts them to the server. The submit handler checks that all fields are filled, then the ID
 * format, then the phone format. Only when every check passes does it build a LoginProblem for
 * postProblemToServer, and the first failing check decides which toast appears. The screen closes
 * on the close button or after a successful submission.
 */
package com.solvezo.bajschool.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.LoginEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.LoginProblem;
import com.solvezo.bajschool.entity.LoginProblemVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.listener.OnClickAvoidForceListener;
import com.solvezo.bajschool.utils.AndroidUtil;
import com.solvezo.bajschool.utils.CheckUtil;
import com.solvezo.bajschool.utils.ToastManager;

public class LoginErrorDialogActivity extends BaseActivity {

	private Button btn_reg_close;
	private Button btn_reg_submit;

	private EditText et_reg_phonenumber;
	private EditText et_reg_sfz;
	private EditText et_reg_problem;

	private OnClickAvoidForceListener listener = new OnClickAvoidForceListener() {

		@Override
		public void onClickAvoidForce(View v) {
			switch (v.getId()) {
			case R.id.btn_reg_close:
				finish();
				break;
			case R.id.btn_reg_submit:
				// Emptiness is tested on trimmed text, so a field holding only spaces counts as
				// empty.
				if (!et_reg_phonenumber.getText().toString().trim().equals("")
						&& !et_reg_sfz.getText().toString().trim()
								.equals("")
						&& !et_reg_problem.getText().toString().trim()
								.equals("") ) {
					if (CheckUtil.isUserName(et_reg_sfz.getText()
							.toString().trim())) {
						if (CheckUtil.isPhoneNum(et_reg_phonenumber
								.getText().toString().trim())) {
							LoginProblem problem = new LoginProblem();
							// The stored values are the untrimmed field texts, while the checks
							// above ran on trimmed copies, so leading and trailing spaces reach
							// the server.
							problem.setCard(et_reg_sfz.getText().toString());
							problem.setCurrentSerial(et_reg_phonenumber.getText().toString());
							problem.setProblem(et_reg_problem.getText().toString());
							postProblemToServer(problem);
						}else {
							ToastManager.getInstance(LoginErrorDialogActivity.this).showToast("请填写正确的手机号码");
						}
					}else {
						ToastManager.getInstance(LoginErrorDialogActivity.this).showToast("请填写正确的身份证号码");
					}
				}else {
					ToastManager.getInstance(LoginErrorDialogActivity.this).showToast("请将信息填写完整");
				}
				break;
			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_error);
		btn_reg_close = (Button) findViewById(R.id.btn_reg_close);
		btn_reg_submit = (Button) findViewById(R.id.btn_reg_submit);
		
		et_reg_phonenumber = (EditText) findViewById(R.id.et_reg_phonenumber);
		et_reg_sfz = (EditText) findViewById(R.id.et_reg_sfz);
		et_reg_problem = (EditText) findViewById(R.id.et_reg_problem);
		
		// Prefills the phone field with the value from AndroidUtil.getNumber. The user can still
		// edit it before submitting.
		et_reg_phonenumber.setText(AndroidUtil.getNumber(LoginErrorDialogActivity.this));
		
		btn_reg_close.setOnClickListener(listener);
		btn_reg_submit.setOnClickListener(listener);
	}

	/**
	 * 上传登录遇到的问题
	 * @param problem
	 */
	private void postProblemToServer(final LoginProblem problem) {
		new HttpTask<String, LoginProblemVO>() {
			
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}
			
			@Override
			protected LoginProblemVO doInBackground(String... params) {
				BeanFactory.getInstance();
				LoginEngine engine = BeanFactory.getImpl(LoginEngine.class);
				LoginProblemVO vo = engine.PostLoginProblem(problem);
				return vo;
			}
			
			@Override
			protected void onPostExecute(LoginProblemVO result) {
				closeProgress();
				// A null reply and a server-reported error get the same toast. The form stays open
				// with its input, so the user can submit again.
				if(result == null || result.getError()!=null){
					ToastManager.getInstance(LoginErrorDialogActivity.this).showToast("提交登陆问题失败");
				}else {
					ToastManager.getInstance(LoginErrorDialogActivity.this).showToast("提交登陆问题成功");
					finish();
				}
				super.onPostExecute(result);
			}
		}.executeProxy();

	}

}
