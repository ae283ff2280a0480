/*
 * Logs a user in with an ID number and an SMS code. The get-code button validates the ID, sends it
 * through getYzmFromServer and starts a 60-second TimeCount that locks the button; the reply shows
 * where the code was sent, partly masked. The login button sends ID and code through
 * getLoginInfoFromServer, and on success it updates an isopen flag in the "config" preferences,
 * reports the first open through getFristOpenTimeFromServer, and opens MainActivity. A third
 * button opens LoginErrorDialogActivity for users who cannot log in.
 */
package com.solvezo.bajschool.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.LoginEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.User;
import com.solvezo.bajschool.entity.UserVO;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.activity.main.MainActivity;
import com.solvezo.bajschool.ui.listener.OnClickAvoidForceListener;
import com.solvezo.bajschool.utils.CheckUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 用户登录界面
 * 
 */
public class LoginActivity extends BaseActivity {

	private EditText etUsername;
	private EditText etYzm;
	private Button btnGetYzm;
	private Button btnLogin;
	/**
	 * Created in onCreate with 60000 ms total and 1000 ms ticks. The click handler calls start on
	 * it, so it must exist before any click is handled.
	 */
	private TimeCount timeCount;

	private String userName;
	private String yzm;

	/**
	 * Replaced by a new User on every button press. Each request method receives it as a final
	 * parameter, so a later click does not alter a request already in flight.
	 */
	private User user;

	private Button btn_cantlogin;
	private TextView tv_bottom;
	/**
	 * The "config" preferences file, opened in onCreate and used only for the isopen flag after a
	 * successful login.
	 */
	private SharedPreferences sp;

	private OnClickAvoidForceListener listener = new OnClickAvoidForceListener() {
		
		@Override
		public void onClickAvoidForce(View v) {
			switch (v.getId()) {
			case R.id.btn_login_getyzm:
				user = new User();
				// 输入身份证号码
				if (CheckUtil.isUserName(etUsername.getText().toString().trim())) {
					user.setUserName(etUsername.getText().toString().trim());
					// The countdown starts as soon as the request is issued, whatever the server
					// later replies, so a failed send still locks the button for the full period.
					getYzmFromServer(user);
					timeCount.start();
				}else {
					ToastManager.getInstance(LoginActivity.this).showToast("请输入身份证号");
				}
				
				break;
				
			case R.id.btn_login:
				user = new User();
				userName = etUsername.getText().toString().trim();
				yzm = etYzm.getText().toString().trim();
				// Only the ID number is validated. The code is passed as the password exactly as
				// typed, even when it is empty.
				if(CheckUtil.isUserName(userName)){
					user.setUserName(userName);
					user.setPassword(yzm);
					getLoginInfoFromServer(user);
				}else {
					// When the ID is invalid, both fields are cleared, so the user must enter the
					// code again as well.
					etUsername.setText("");
					etYzm.setText("");
					ToastManager.getInstance(LoginActivity.this).showToast("输入信息有误，请重新输入");
				}
				
				break;
			case R.id.btn_cantlogin:
				Intent intent = new Intent(LoginActivity.this,LoginErrorDialogActivity.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			default:
				break;
			}
			
		}
		
		
	};

	private void setupView() {
		etUsername = (EditText) findViewById(R.id.login_username_input_et);
		// Prefills the ID from the stored "username" preference, so a returning user only needs a
		// new code.
		etUsername.setText(SharedPreferencesConfig.getStringConfig(this, "username"));
		etYzm = (EditText) findViewById(R.id.login_yzm_input_et);
		btnGetYzm = (Button) findViewById(R.id.btn_login_getyzm);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btn_cantlogin = (Button) findViewById(R.id.btn_cantlogin);
		tv_bottom = (TextView) findViewById(R.id.tv_bottom_title);
		
	}

	private void addListener() {
		btnGetYzm.setOnClickListener(listener);
		btnLogin.setOnClickListener(listener);
		btn_cantlogin.setOnClickListener(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		setContentView(R.layout.activity_login);
		TextView commenTitle = (TextView) findViewById(R.id.tv_common_title);
		commenTitle.setText("登  录");
		LinearLayout backbtn = (LinearLayout) findViewById(R.id.common_back_btn);
		backbtn.setVisibility(View.INVISIBLE);
		// 60000 ms total with 1000 ms ticks gives roughly sixty onTick calls, each showing the
		// remaining seconds.
		timeCount = new TimeCount(60000, 1000);
		setupView();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 验证码计时器
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnGetYzm.setText("重新验证");
			// Re-enables the button that every onTick disabled, which allows a new code request.
			btnGetYzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnGetYzm.setClickable(false);
			// Integer division truncates, so 59500 ms remaining shows "59秒".
			btnGetYzm.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 从服务器获取验证码
	 * 
	 * @param user
	 */
	private void getYzmFromServer(final User user) {
		new HttpTask<String, UserVO>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected UserVO doInBackground(String... params) {
				BeanFactory.getInstance();
				LoginEngine engine = BeanFactory.getImpl(LoginEngine.class);
				UserVO result = engine.getUserLoginFromServer(user);
				return result;
			}

			@Override
			protected void onPostExecute(UserVO result) {
				// A null reply is ignored here with no message, while the login request shows a
				// toast on null.
				if (result != null) {
					if (result.getError() != null) {
						ToastManager.getInstance(LoginActivity.this).showToast("获取短信验证码失败");
					} else {
						// 获取用户信息 更新界面
						if (result.getUser() != null) {
							if (result.getUser().getCaptcha() == null
									|| "".equals(result.getUser().getCaptcha())) {
								tv_bottom.setText("后台没有返回号码");
							} else {
								// Shows the sequence number and the first seven characters of the
								// returned captcha value, then four asterisks; for example
								// "12345678901" becomes "1234567****".
								tv_bottom.setText("编号为："
										+ result.getUser().getSeq()
										+ "的验证码，已发送至："
										+ result.getUser().getCaptcha()
												.substring(0, 7) + "****");
							}
						}
					}
					super.onPostExecute(result);
				}
			}

		}.executeProxy();
	}

	/**
	 * 通过传递的用户名密码验证登录
	 * 
	 * @param user
	 */
	private void getLoginInfoFromServer(final User user) {
		new HttpTask<String, UserVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected UserVO doInBackground(String... params) {
				BeanFactory.getInstance();
				LoginEngine engine = BeanFactory.getImpl(LoginEngine.class);
				UserVO vo = engine.getUserLoginInfoFromList(user,LoginActivity.this);
				return vo;
			}

			@Override
			protected void onPostExecute(UserVO result) {
				closeProgress();
				if(result == null){
					ToastManager.getInstance(
							LoginActivity.this).showToast("服务器正在维护,请您休息片刻！");
				}else {
					if (result.getError() != null) {
						ToastManager.getInstance(LoginActivity.this).showToast(result.getError().getErrorMessage());
					} else {
						ToastManager.getInstance(LoginActivity.this).showToast("登录成功");
						
						//如果本地存储的是true，将其置换为false
						//否则不会置换;
						Set<String> tags = new HashSet<String>();
						tags.add(user.getUserName());
						// Defaults to true when the key is absent. The first successful login on a
						// fresh install therefore sets it to false and sends the first-open
						// report, and later logins skip the report.
						boolean isopen = sp.getBoolean("isopen", true);
						Editor edit = sp.edit();
						if(isopen){
							edit.putBoolean("isopen", false);
							// commit writes synchronously, so the flag is stored before the report
							// request starts and before the switch to MainActivity.
							edit.commit();
							//告诉服务器用户点击，记录点击信息
							getFristOpenTimeFromServer();
						}
						Intent i=new Intent(LoginActivity.this,MainActivity.class);
						startActivity(i);
						// Finishing removes the login screen from the back stack, so Back from
						// MainActivity does not return here.
						finish();
					}
					super.onPostExecute(result);
				}
			}

		}.executeProxy();

	}

	/**
	 * 告诉服务器当前打开applist次数
	 */
	private void getFristOpenTimeFromServer() {
		new HttpTask<String, UserVO>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected UserVO doInBackground(String... params) {
				BeanFactory.getInstance();
				LoginEngine engine = BeanFactory.getImpl(LoginEngine.class);
				UserVO result = engine.getFirstTimeOpen(LoginActivity.this);
				return result;
			}

			@Override
			protected void onPostExecute(UserVO result) {
				// The report's result is not inspected, so a failed report is not shown to the
				// user.
				super.onPostExecute(result);
			}

		}.executeProxy();
	}

}
