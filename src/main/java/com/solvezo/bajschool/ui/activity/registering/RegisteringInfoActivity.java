/*
 * Collects an exam registration form and submits it as an Enroll through RegisteringEngine.
 * onCreate looks up the chosen Exam from the "name" and "level" intent extras, pre-fills subject,
 * level and time, and puts all eleven fields in list for validation. Pressing commit opens a
 * confirmation dialog. Its confirm button runs Check and, if every field is filled, copies the
 * fields into an Enroll and passes it to addEnroll, which submits it in an HttpTask. Success
 * closes the screen, while failure leaves the form as entered so it can be sent again.
 */
package com.solvezo.bajschool.ui.activity.registering;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.RegisteringEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.Enroll;
import com.solvezo.bajschool.entity.EnrollVO;
import com.solvezo.bajschool.entity.Exam;
import com.solvezo.bajschool.ui.activity.BaseActivity;

import java.util.ArrayList;

public class RegisteringInfoActivity extends BaseActivity {

	private EditText et_subject;
	private EditText et_class;
	private EditText et_time;
	private EditText et_name;
	private EditText et_sfzid;
	private EditText et_sfzaddress;
	private EditText et_phone;
	private EditText et_province;
	private EditText et_city;
	private EditText et_nations;
	private EditText et_zzmm;
	private Button btn_commit;
	private Button btn_cancel;
	private String selected;
	private String selectClass;
	private RegisteringEngine _service;
	private Exam _exam;
	/**
	 * Check reads every entry here, so a form field left out of this list is not validated.
	 */
	private ArrayList<EditText> list = new ArrayList<EditText>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_registering_info);
		et_subject = (EditText) findViewById(R.id.et_subject);
		et_class = (EditText) findViewById(R.id.et_class);
		et_time = (EditText) findViewById(R.id.et_time);
		et_name = (EditText) findViewById(R.id.et_name);
		et_sfzid = (EditText) findViewById(R.id.et_sfzid);
		et_sfzaddress = (EditText) findViewById(R.id.et_sfzaddress);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_province = (EditText) findViewById(R.id.et_province);
		et_city = (EditText) findViewById(R.id.et_city);
		et_nations = (EditText) findViewById(R.id.et_nations);
		et_zzmm = (EditText) findViewById(R.id.et_zzmm);
		btn_commit = (Button) this.findViewById(R.id.btn_commit);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		BeanFactory.getInstance();
		_service = BeanFactory.getImpl(RegisteringEngine.class);
		// The lookup runs directly in onCreate, not in an HttpTask. Its result is used without a
		// null check, so the extras must name an exam the engine can find.
		_exam = _service.getExamFromNameLevel(getIntent().getStringExtra(
				"name"), getIntent().getStringExtra("level"));
		et_subject.setText(_exam.getProjectName());
		et_time.setText(_exam.getExamTime());
		et_class.setText(_exam.getProjectLevel());
		// The three pre-filled fields are included too, so clearing one of them blocks submission.
		list.add(et_subject);
		list.add(et_class);
		list.add(et_time);
		list.add(et_name);
		list.add(et_sfzid);
		list.add(et_sfzaddress);
		list.add(et_phone);
		list.add(et_province);
		list.add(et_city);
		list.add(et_nations);
		list.add(et_zzmm);
	}

	/**
	 * Dispatches on the pressed view's id; other ids do nothing. The dialog builder is created
	 * even for cancel but is shown only for commit.
	 */
	public void Click(View view) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		switch (view.getId()) {
		case R.id.btn_commit:
			dialog.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("是否要提交您填写的报名信息？")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Declining only shows a toast; the form is kept as filled.
							Toast.makeText(RegisteringInfoActivity.this, "取消",
									Toast.LENGTH_SHORT).show();
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Validation runs only after confirmation, so an incomplete form is
							// reported once the user has pressed the confirm button.
							if (Check()) {
								Enroll enroll = new Enroll();
								enroll.setName(et_name.getText().toString());
								enroll.setCity(et_city.getText().toString());
								enroll.setExamTime(et_time.getText().toString());
								enroll.setIdcardAddress(et_sfzaddress.getText()
										.toString());
								enroll.setIdcardno(et_sfzid.getText().toString());
								enroll.setNation(et_nations.getText().toString());
								enroll.setPhone(et_phone.getText().toString());
								enroll.setPolity(et_zzmm.getText().toString());
								enroll.setProjectLevel(et_class.getText()
										.toString());
								enroll.setProjectName(et_subject.getText()
										.toString());
								enroll.setProvince(et_province.getText()
										.toString());
								addEnroll(enroll);
							}
							else
							{
								Toast.makeText(RegisteringInfoActivity.this, "填写不完整，请补全", Toast.LENGTH_SHORT).show();
							}
						}
					});
			dialog.show();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}

	}

	/**
	 * Uses &= rather than returning early, so every field is visited and a single blank one makes
	 * the result false. Example: if et_phone holds three spaces, trim gives "", equals("") is
	 * true, its negation is false, and false ANDed into true leaves false.
	 */
	public boolean Check() {
		boolean bool_check = true;
		for (EditText et : list) {
			bool_check &= !(et.getText().toString().trim().equals(""));
		}
		return bool_check;
	}

	private void addEnroll(final Enroll enroll) {
		new HttpTask<String, EnrollVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在提交数据...");
				super.onPreExecute();
			}

			protected EnrollVO doInBackground(String... params) {
				BeanFactory.getInstance();
				// Gets the engine again from BeanFactory and overwrites the _service field set in
				// onCreate.
				_service = BeanFactory.getImpl(RegisteringEngine.class);
				EnrollVO data = _service.AddEnroll(enroll);
				return data;
			}

			protected void onPostExecute(EnrollVO result) {
				closeProgress();
				// A null reply and a reported error are treated alike: a failure toast, with the
				// activity left open.
				if (result == null || result.getError() != null) {// 判断错误码
					Toast.makeText(RegisteringInfoActivity.this, "报名失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(RegisteringInfoActivity.this, "报名成功",
							Toast.LENGTH_SHORT).show();
					// Finishing only on success returns the user to the previous screen.
					finish();
				}

				// Unlike the other tasks in these screens, super.onPostExecute runs here on every
				// outcome.
				super.onPostExecute(result);
			}

		}.executeProxy();
	}
}
