/*
 * Collects one feedback submission and sends it to the server. onCreate binds the form fields and
 * builds typesMap (category label to id), and every onStart calls initDept, which fetches
 * departments and fills depts (picker labels) and deptsMap (name to id). Click handles views by
 * id: it opens the category picker, the date picker, the department picker, or the submit
 * confirmation. Confirming checks the fields in a fixed order, turns the two labels into ids
 * through the maps, and calls addApproveTo. A returned case number is shown by Mydiag, whose
 * confirm button closes the activity.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.SunserviceEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.sunservice.Approve;
import com.solvezo.bajschool.entity.sunservice.AproeVO;
import com.solvezo.bajschool.entity.sunservice.Dept;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.CheckUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AddApproveActivity extends BaseActivity {

	private String[] items = { "保密", "公开" };
	/**
	 * Labels for the category picker. Each one is also a key in typesMap, from "咨询"→"1" to
	 * "表扬"→"4", so a label's index plus one is its id.
	 */
	private String[] types = { "咨询", "投诉", "建议", "表扬" };
	private EditText type = null;
	private EditText orgna = null;
	private EditText approvetitle = null;
	private EditText approvecontent = null;
	private EditText name = null;
	private EditText email = null;
	private EditText phone = null;
	private EditText hopetime = null;
	private TextView title = null;
	private String choices;
	private boolean ifcancommit;
	private String ifopen;
	private String selected;
	private String selecteds;
	/**
	 * Filled in initTextView. The submit step looks up the exact text of the type field, so text
	 * that is not one of the four labels gives a null typeId.
	 */
	Map<String, String> typesMap;
	private List<EditText> list = new ArrayList<EditText>();
	private String[] approveStr = new String[12];
	/**
	 * Department names in server order, as set by initDept. selectDept turns them into the picker
	 * rows.
	 */
	private List<String> depts = new ArrayList<String>();
	/**
	 * Maps a department name to its id for the submit step. initDept never clears it, so entries
	 * from an earlier load stay until the same name is put again. If a name appears twice, the
	 * later id wins.
	 */
	private Map<String, String> deptsMap = new HashMap<String, String>();

	private boolean flagphone = true;
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sunservices_add_new_approve);
		// Runs after setContentView, since findViewById only finds views in the inflated layout.
		initTextView();

	}

	private void initTextView() {
		name = (EditText) findViewById(R.id.et_name);
		phone = (EditText) findViewById(R.id.et_tellphone);
		email = (EditText) findViewById(R.id.et_email);
		orgna = (EditText) findViewById(R.id.et_govment);
		hopetime = (EditText) findViewById(R.id.et_responsetime);
		approvetitle = (EditText) findViewById(R.id.et_approve_title);
		approvecontent = (EditText) findViewById(R.id.et_approve_content);
		type = (EditText) findViewById(R.id.et_type);
		title = (TextView) findViewById(R.id.tv_common_title);
		title.setText("舆情反馈");
		
		typesMap=new HashMap<String,String>();
		typesMap.put("咨询", "1");
		typesMap.put("投诉","2");
		typesMap.put("建议", "3");
		typesMap.put("表扬", "4");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every onStart, not once; initDept clears depts before filling it again.
		initDept();
	}
	private Approve approve=new Approve();
	/**
	 * Every branch shares one builder that is created before the switch. An id with no case
	 * creates the builder and then does nothing.
	 */
	public void Click(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (view.getId()) {
		case R.id.et_type:
			// Preset to match checked item 1 in the dialog below. Confirming without tapping a row
			// therefore writes "投诉", not an empty value.
			selecteds = types[1];
			builder.setTitle("请选择");
			builder.setSingleChoiceItems(types, 1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							selecteds = types[which];
							choices = String.valueOf(which);
						}

					});
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							type.setText(selecteds);
						}
					}).show();

			break;
		case R.id.et_responsetime:
			// The calendar holds the current time, so the date picker opens on today.
			long currentTime = System.currentTimeMillis();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(currentTime);
			DatePickerDialog dateDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// This Date constructor counts years from 1900 and takes a month that
							// starts at zero, just like DatePicker's monthOfYear. No adjustment is
							// needed, and the pattern prints the month starting at 1.
							Date dd = new Date(year - 1900, monthOfYear,
									dayOfMonth);
							SimpleDateFormat ft = new SimpleDateFormat(
									"yyyy-MM-dd");
							String format = ft.format(dd);
							hopetime.setText(format);
						}
					}, calendar.get(Calendar.YEAR), calendar
							.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			break;
		case R.id.et_govment:
			selectDept();

			break;
		case R.id.tv_commit:
			// Only the positive button checks and submits. The negative button just shows a toast,
			// and the fields keep what the user typed.
			builder.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("是否要提交您填写的信息？").setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									Toast.makeText(AddApproveActivity.this,
											"取消", Toast.LENGTH_SHORT).show();
								}
							}).setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// 类别
									String typetext = AddApproveActivity.this.type
											.getText().toString().trim();
									String orgnatext = AddApproveActivity.this.orgna
											.getText().toString().trim();
									String approvetitletext = AddApproveActivity.this.approvetitle
											.getText().toString().trim();
									String approvecontenttext = AddApproveActivity.this.approvecontent
											.getText().toString().trim();
									String nametext = AddApproveActivity.this.name
											.getText().toString().trim();
									String emailtext = AddApproveActivity.this.email
											.getText().toString().trim();
									String phonetext = AddApproveActivity.this.phone
											.getText().toString().trim();
									String hopetimetext = AddApproveActivity.this.hopetime
											.getText().toString().trim();
									// Only the first failing check shows a toast, and nothing is
									// sent. Email and phone are checked for being empty before
									// their format is checked, and the hope time is checked before
									// the phone.
									if (StringUtils.isEmpty(typetext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("请选择反馈类别");
									} else if (StringUtils.isEmpty(orgnatext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("请选择部门");
									} else if (StringUtils
											.isEmpty(approvetitletext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("主题不能为空");
									} else if (StringUtils
											.isEmpty(approvecontenttext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("内容不能为空");
									} else if (StringUtils.isEmpty(nametext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("姓名不能为空");
									} else if (StringUtils.isEmpty(emailtext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("邮箱不能为空");
									} else if (!checkEmail(emailtext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("邮箱格式不正确");
									} else if (StringUtils
											.isEmpty(hopetimetext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("期望处理时间不能为空");
									} else if (StringUtils.isEmpty(phonetext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("手机号码不能为空");
									} else if (!checkTellPhone(phonetext)) {
										ToastManager.getInstance(
												AddApproveActivity.this)
												.showToast("手机号码格式不正确");
									} else {
										
										// If orgnatext is not a loaded department name, deptId is
										// null and is still sent. This can happen when departments
										// have not arrived yet.
										String deptId=deptsMap.get(orgnatext);
										String typeId=typesMap.get(typetext);
										// The two "1" arguments fill isopencontent and
										// isopenselfinfo, following the parameter order of
										// addApproveTo.
										addApproveTo(approvecontenttext, deptId, approvetitletext, emailtext, hopetimetext, "1", "1", typeId, phonetext, nametext);
									}
								}
							});
			builder.show();
		}
	}

		

	
	/**
	 * 添加反馈
	 * @param content	内容
	 * @param deptno	部门ID
	 * @param forwardoktime		期望时间
	 * @param isopencontent		是否公开内容
	 * @param isopenselfinfo	是否公开个人信息
	 * @param title		主题
	 * @param requestType	反馈类型
	 * @param tel	电话
	 * @param username	姓名
	 */
	public void addApproveTo(final String content,final String deptno,final String title,final String email,final String forwardoktime,final String isopencontent,final String isopenselfinfo,final String requestType,final String tel,final String username) {
		// The parameters are final so the anonymous task can capture them. The engine call runs in
		// doInBackground, and the result is handled in onPostExecute.
		new HttpTask<String, AproeVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected AproeVO doInBackground(String... arg0) {
				BeanFactory.getInstance();
				SunserviceEngine engine = BeanFactory
						.getImpl(SunserviceEngine.class);
				AproeVO vo = engine.submitApprove(content, deptno, title, email, forwardoktime, isopencontent, isopenselfinfo, requestType, tel, username);
				return vo;
			}

			@Override
			protected void onPostExecute(AproeVO result) {
				closeProgress();
				// When the result is null, only the maintenance toast is shown.
				// super.onPostExecute is called only in the non-null branch.
				if (result == null) {
					ToastManager.getInstance(AddApproveActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						if (result.getSuccessCode() != null) {
							// A non-blank approveNo counts as success and is shown through Mydiag.
							// A blank one shows "提交失败". If successCode is null, nothing is shown.
							if (!"".equals(result.getSuccessCode().getApproveNo()
									.trim())) {
								Toast.makeText(AddApproveActivity.this,
										"提交成功", Toast.LENGTH_SHORT).show();
								Mydiag(result.getSuccessCode().getApproveNo());
							} else {
								Toast.makeText(AddApproveActivity.this,
										"提交失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
					super.onPostExecute(result);
				}

			}
		}.executeProxy();
	}

	
	/**
	 * 提交后的弹出框
	 * @param num 业务编号
	 */
	public void Mydiag(String num) {
		// Cancel only shows a toast and leaves the form open. Confirm calls finish, which closes
		// this form.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("注意").setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("此业务编号是：" + num + "请保存，以便于查询！").setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(AddApproveActivity.this, "取消", Toast.LENGTH_SHORT)
										.show();
							}
						}).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
		builder.show();
	}

	
	/**
	 * 获取部门映射关系
	 */
	public void initDept() {
		// The engine is queried for departments in doInBackground. onPostExecute then rebuilds
		// depts and refreshes deptsMap.
		new HttpTask<String, AproeVO>() {
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected AproeVO doInBackground(String... arg0) {
				BeanFactory.getInstance();
				SunserviceEngine InfoEngine = BeanFactory
						.getImpl(SunserviceEngine.class);
				AproeVO vo = InfoEngine.queryDept();
				return vo;
			}

			@Override
			protected void onPostExecute(AproeVO result) {
				closeProgress();
				if (result != null) {
					System.out.println("服务器返回的数据对象::" + result.toString());
						// depts is cleared before it is refilled. Because onStart calls this
						// again, the picker never shows duplicate rows after a reload.
						depts.clear();
						if (result.getDeptList().size() > 0) {
							List<Dept> appLis = result.getDeptList();
							for (int i = 0; i < appLis.size(); i++) {
								depts.add(appLis.get(i).getName());
								deptsMap.put(appLis.get(i).getName(), appLis.get(i).getId());
							}
						}
				} else {
					Toast.makeText(AddApproveActivity.this, "数据返回有问题", Toast.LENGTH_SHORT)
							.show();
				}

				super.onPostExecute(result);
			}
		}.executeProxy();
	}
	
	String sele;
	private String[] deptNames=null;
	/**
	 * 选择部门
	 */
	public void selectDept() {
		// Copies the names into an array because setSingleChoiceItems takes an array. The dialog
		// shows the list as it is when the dialog opens, not later loads.
		deptNames=new String[depts.size()];
		for(int i=0;i<depts.size();i++){
			deptNames[i]=depts.get(i);
		}
		// 部门列表可能尚未加载或不足两项
		sele = deptNames.length > 1 ? deptNames[1] : null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		// Item 1 starts checked, which matches the preset sele. Confirming without tapping a row
		// writes the second department name.
		builder.setSingleChoiceItems(deptNames, 1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is an index into the same deptNames array that supplies the rows.
						sele = deptNames[which];
					}

				});
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						orgna.setText(sele);
					}
				}).show();

	}
	
	

	/**
	 * 校验手机号码格式
	 */
	public boolean checkTellPhone(String phone) {
		// Returns exactly what CheckUtil.isPhoneNum returns for the untrimmed argument. The submit
		// step passes text that is already trimmed.
		boolean flag = false;
		boolean iffirst = CheckUtil.isPhoneNum(phone);
		if (iffirst) {
			flag = true;
		} else {
			flag = false;
		}

		return flag;
	}

	/**
	 * 校验邮箱格式
	 */
	public boolean checkEmail(String email) {
		boolean iffirst = CheckUtil.ifEmail(email);
		return iffirst;
	}

	/**
	 * 校验密码格式，不正确时提示
	 */
	public void checkPassword(EditText password) {
		// Trims the field text before checking it. The method returns nothing and reports a failed
		// check only through a toast.
		boolean iffirst = CheckUtil.isSixNumber(password.getText().toString()
				.trim());
		if (!iffirst) {
			Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
}
