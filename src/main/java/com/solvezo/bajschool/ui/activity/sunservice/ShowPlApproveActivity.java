/*
 * Shows one record's details and lets the user add an evaluation after entering a number that the
 * server checks. The record key `requestid` comes from the intent in `init`, which must run before
 * any request. Loading fills the description views through `loadData`. The query button sends the
 * entered text and `requestid` to `checkNo`. When the server answers "true", `showEnterDialog`
 * opens a form where a level is chosen from `types` and text is typed. Submitting that form sends
 * the level index, `requestid` and the text to `submitDiscuss`, sharing `choices`, `selecteds` and
 * `dialog` across these steps.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.SunserviceEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.sunservice.ApproveDetail;
import com.solvezo.bajschool.entity.sunservice.AproeVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

public class ShowPlApproveActivity extends BaseActivity implements OnClickListener {
	
	private EditText etPassword;
	
	/**
	 * Only desc1 to desc10 are filled, by `loadData`.
	 */
	private TextView desc1;
	private TextView desc2;
	private TextView desc3;
	private TextView desc4;
	private TextView desc5;
	private TextView desc6;
	private TextView desc7;
	private TextView desc8;
	private TextView desc9;
	private TextView desc10;
	private TextView desc11;
	private TextView desc12;
	private TextView desc13;
	/**
	 * Trimmed text of `etPassword`, passed as the number to check in the two-argument
	 * `getApproveDataFromServer`.
	 */
	private String password;
	/**
	 * Read from the intent extra "requestid" in `init`; it is the key for the detail, check and
	 * submit requests.
	 */
	private String requestid;
	/**
	 * Label of the chosen level; it is copied into the `type` field only when the chooser's
	 * positive button is pressed.
	 */
	private String selecteds;
	/**
	 * Three level labels; an item's index becomes the level code held in `choices`.
	 */
	private String[] types = {"非常满意","满意","不满意"};
	private Button ok;
	private Button cancel;
	/**
	 * The evaluation dialog created in `showEnterDialog`; the cancel button and a successful
	 * submit dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * Index into `types`, kept as a string and sent as the level on submit; reset to "1" each time
	 * the chooser opens.
	 */
	private String choices="1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_showapprove);
		TextView vt = (TextView) findViewById(R.id.tv_common_title);
		vt.setText("查看舆情反映内容");
		// `init` must come first because it sets `requestid`, which the fetch below uses.
		init();
		getApproveDataFromServer(requestid);
		
	}
	
	/**
	 * These belong to the dialog layout, so they stay null until `showEnterDialog` inflates it;
	 * only then does `type` get this activity as its click listener.
	 */
	private EditText type = null; 
	private EditText content = null;

	private void init() {
		etPassword = (EditText) findViewById(R.id.et_password);
		desc1 = (TextView) findViewById(R.id.tv_desc1);
		desc2 = (TextView) findViewById(R.id.tv_desc2);
		desc3 = (TextView) findViewById(R.id.tv_desc3);
		desc4 = (TextView) findViewById(R.id.tv_desc4);
		desc5 = (TextView) findViewById(R.id.tv_desc5);
		desc6 = (TextView) findViewById(R.id.tv_desc6);
		desc7 = (TextView) findViewById(R.id.tv_desc7);
		desc8 = (TextView) findViewById(R.id.tv_desc8);
		desc9 = (TextView) findViewById(R.id.tv_desc9);
		desc10 = (TextView) findViewById(R.id.tv_desc10);
		desc11 = (TextView) findViewById(R.id.tv_desc11);
		desc12 = (TextView) findViewById(R.id.tv_desc12);
		desc13 = (TextView) findViewById(R.id.tv_desc13);
		Button btnQuery = (Button) findViewById(R.id.btn_approve_query);
		btnQuery.setOnClickListener(this);
		requestid = getIntent().getStringExtra("requestid");
	}


	/**
	 * 数据请求和解析
	 */
	private void getApproveDataFromServer(final String requestid) {
		// Runs `proDetail` for the record in `doInBackground` and hands the result to
		// `onPostExecute`, with a progress indicator shown before and closed after.
		new HttpTask<String, AproeVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected AproeVO doInBackground(String... params) {
				// 处理数据操作
				BeanFactory.getInstance();
				SunserviceEngine engine = BeanFactory
						.getImpl(SunserviceEngine.class);

				AproeVO vo = engine.proDetail(requestid);
				return vo;
			}

			@Override
			protected void onPostExecute(AproeVO result) {
				// 更新操作
				closeProgress();
				// A null result gives a maintenance toast, a non-null error goes to
				// `requestError`, and otherwise a present detail is shown; `super.onPostExecute`
				// runs only for non-null results.
				if (result == null)
					ToastManager.getInstance(ShowPlApproveActivity.this).showToast(
							"服务器正在维护,请您休息片刻！");
				else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						if (result.getApproveDetail() != null) {
							
							/** 跟新当前的UI */
							loadData(result.getApproveDetail());
						} 
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	/**
	 * Copies the detail into desc1 to desc10 in a fixed order: title, type, time, dept, rank,
	 * process time, content, reply, state, discuss.
	 */
	protected void loadData(ApproveDetail approveDetail) {
		desc1.setText(approveDetail.getTitle());
		desc2.setText(approveDetail.getType());
		desc3.setText(approveDetail.getTime());
		desc4.setText(approveDetail.getDept());
		desc5.setText(approveDetail.getRank());
		desc6.setText(approveDetail.getProcessTime());
		desc7.setText(approveDetail.getContent());
		desc8.setText(approveDetail.getReply());
		desc9.setText(approveDetail.getState());
		desc10.setText(approveDetail.getDiscuss());
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builderAP = new AlertDialog.Builder(this);
		
		// Clicks come from the query button, registered in `init`, and from the dialog's `type`
		// field, registered in `showEnterDialog`.
		switch (v.getId()) {
		
		case R.id.btn_approve_query:

			password = etPassword.getText().toString().trim();
			// Calls the two-argument overload, which checks the number rather than reloading the
			// detail.
			getApproveDataFromServer(password,requestid);
			
			break;
		
			
		case R.id.et_type:
			// Preselects index 1 so the label and the level sent match the checked radio item even
			// if the user confirms without choosing.
			selecteds = types[1];
			choices = "1";
			// Tapping an item updates both values at once; for example, tapping the third item
			// gives which = 2, so `selecteds` = `types[2]` and `choices` = "2".
			builderAP.setSingleChoiceItems(types, 1, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selecteds = types[which];
					choices = String.valueOf(which);
				}
			});
			builderAP.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// `choices` has already changed when an item was tapped, so this button only
					// sets the visible label.
					type.setText(selecteds);
				}
			}).show();
			break;	
			
		
		}
	}
	
	/**
	 * 显示评价输入框
	 * 
	 */
	private void showEnterDialog() {
		// Builds the evaluation form each time the number check succeeds, replacing the `type`,
		// `content`, `ok`, `cancel` and `dialog` references.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.activity_sunservices_dialog_approve, null);
		type = (EditText) view.findViewById(R.id.et_type);
		content = (EditText) view.findViewById(R.id.et_approve_content);
		type.setOnClickListener(this);
		ok = (Button) view.findViewById(R.id.tv_commit);
		cancel = (Button) view.findViewById(R.id.tv_clear);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the current level code, the record key and the typed text, which is not
				// trimmed.
				getAddApproveDataFromServer(choices,requestid,content.getText().toString());
			}
		});
		dialog = builder.create();
		// Zero spacing on all sides lets the inflated layout fill the dialog.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		
		// 对话框宽度铺满屏幕
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		LayoutParams lp = dialog.getWindow().getAttributes();
		// The width is set after `show()` and then applied back to the window, so it takes the
		// display's full pixel width.
		lp.width = display.getWidth();
		
		dialog.getWindow().setAttributes(lp);
		
	}
	/**
	 * 单号验证接口
	 * @param acceptNo 
	 * @param requestid 
	 */
	private void getApproveDataFromServer(final String acceptNo, final String requestid) {
		new HttpTask<String, AproeVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected AproeVO doInBackground(String... params) {
				// 处理数据操作
				BeanFactory.getInstance();
				SunserviceEngine engine = BeanFactory
						.getImpl(SunserviceEngine.class);
				// Sends the entered number together with the record key for the server to compare.
				AproeVO vo = engine.checkNo(acceptNo,requestid);
				return vo;
			}

			@Override
			protected void onPostExecute(AproeVO result) {
				// 更新操作
				closeProgress();
				if (result == null)
					ToastManager.getInstance(ShowPlApproveActivity.this).showToast(
							"服务器正在维护,请您休息片刻！");
				else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else if(result.getSuccessCode() != null) {
						// Only the exact string "true" opens the form; any other value, including
						// null, asks for a correct number. If `getSuccessCode()` is null, nothing
						// is shown.
						if("true".equals(result.getSuccessCode().getIsSuccess())) {
							showEnterDialog();
						} else {
							ToastManager.getInstance(ShowPlApproveActivity.this).showToast("请输入正确的单号");
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}
	
	
	/**
	 * 数据添加接口
	 * @param ladlevel 
	 * @param requestid 
	 * @param content 
	 */
	private void getAddApproveDataFromServer(final String ladlevel, final String requestid, final String content) {
		new HttpTask<String, AproeVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected AproeVO doInBackground(String... params) {
				// 处理数据操作
				BeanFactory.getInstance();
				SunserviceEngine engine = BeanFactory
						.getImpl(SunserviceEngine.class);
				// `requestid` fills both of the last two arguments.
				AproeVO vo = engine.submitDiscuss(content,ladlevel,requestid,requestid);
				return vo;
			}

			@Override
			protected void onPostExecute(AproeVO result) {
				// 更新操作
				closeProgress();
				if (result == null)
					ToastManager.getInstance(ShowPlApproveActivity.this).showToast(
							"服务器正在维护,请您休息片刻！");
				else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else if( result.getSuccessCode() != null){
						// On "true" it shows a success toast and closes the form; any other value
						// leaves the dialog open with no message.
						if("true".equals(result.getSuccessCode().getIsSuccess())) {
							ToastManager.getInstance(ShowPlApproveActivity.this).showToast("评论成功");
							dialog.dismiss();
						}
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}
	
	
}
