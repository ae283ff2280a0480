/*
 * Lets a user file a repair request. The user picks an item type, then an item of that type, then
 * enters a place and a reason and submits. Types load once in onCreate. Any type selection,
 * including the first entry the spinner selects when its adapter is set, requests that type's
 * items and replaces the item spinner's adapter. Submission checks that an item is chosen and both
 * texts are non-blank. It then sends a Repair through RepairEngine in the background and returns
 * to RepairActivity.
 */
package com.solvezo.bajschool.ui.activity.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.AppResEngine;
import com.solvezo.bajschool.dataengine.AppResTypeEngine;
import com.solvezo.bajschool.dataengine.RepairEngine;
import com.solvezo.bajschool.entity.AppRes;
import com.solvezo.bajschool.entity.AppResType;
import com.solvezo.bajschool.entity.AppResVO;
import com.solvezo.bajschool.entity.AppRestTypeVO;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.Repair;
import com.solvezo.bajschool.entity.SpinnerItem;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交报修：选物品类型和物品，填写地点和理由
 */
public class CommitRepairActivity extends BaseActivity {
	private Spinner spType;
	private Spinner spRes;
	private EditText etAddress;
	private EditText etReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commit_repair);
		((TextView) findViewById(R.id.tv_common_title)).setText("提交报修");
		spType = (Spinner) findViewById(R.id.sp_repair_type);
		spRes = (Spinner) findViewById(R.id.sp_repair_res);
		etAddress = (EditText) findViewById(R.id.et_repair_address);
		etReason = (EditText) findViewById(R.id.et_repair_reason);
		// Type entries are SpinnerItem values whose key is the type code, set in
		// getAppResTypeFromServer.
		spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each selection starts its own request, passing the chosen entry's key.
				getAppResFromServer(((SpinnerItem) parent.getItemAtPosition(position)).getKey());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		findViewById(R.id.btn_repair_commit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commitRepair();
			}
		});
		// Started after the listener is attached, so setting the type adapter already triggers the
		// first item request.
		getAppResTypeFromServer();
	}

	/**
	 * 获取物品类型
	 */
	private void getAppResTypeFromServer() {
		new HttpTask<String, AppRestTypeVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected AppRestTypeVO doInBackground(String... params) {
				BeanFactory.getInstance();
				return BeanFactory.getImpl(AppResTypeEngine.class).querAllAppResType();
			}

			@Override
			protected void onPostExecute(AppRestTypeVO result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(CommitRepairActivity.this).showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else if (result.getAppresList() != null) {
						// Each type becomes a SpinnerItem of code and name; ArrayAdapter displays
						// each entry's toString().
						List<SpinnerItem> items = new ArrayList<SpinnerItem>();
						for (AppResType type : result.getAppresList()) {
							items.add(new SpinnerItem(type.getTypeCode(), type.getTypeName()));
						}
						// Setting the adapter makes the spinner select its first entry, which
						// fires onItemSelected and loads that type's items.
						spType.setAdapter(new ArrayAdapter<SpinnerItem>(CommitRepairActivity.this,
								android.R.layout.simple_spinner_item, items));
					}
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	/**
	 * 按类型获取物品
	 */
	private void getAppResFromServer(final String typeCode) {
		// Shows no progress dialog, so onPostExecute has none to close.
		new HttpTask<String, AppResVO>() {

			@Override
			protected AppResVO doInBackground(String... params) {
				BeanFactory.getInstance();
				return BeanFactory.getImpl(AppResEngine.class).qureyAll(typeCode);
			}

			@Override
			protected void onPostExecute(AppResVO result) {
				if (result == null) {
					ToastManager.getInstance(CommitRepairActivity.this).showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else if (result.getAppresList() != null) {
						List<SpinnerItem> items = new ArrayList<SpinnerItem>();
						for (AppRes res : result.getAppresList()) {
							// The key is the item id, which commitRepair reads back as the
							// repair's resID.
							items.add(new SpinnerItem(res.getResID(), res.getResName()));
						}
						spRes.setAdapter(new ArrayAdapter<SpinnerItem>(CommitRepairActivity.this,
								android.R.layout.simple_spinner_item, items));
					}
					// Runs only when a result arrived, including the error case.
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	/**
	 * 提交报修，成功后回到报修列表
	 */
	private void commitRepair() {
		// Null when the item list never loaded or came back empty.
		SpinnerItem res = (SpinnerItem) spRes.getSelectedItem();
		final String address = etAddress.getText().toString().trim();
		final String reason = etReason.getText().toString().trim();
		// The blank check uses trimmed text, so input of only spaces is rejected.
		if (res == null || "".equals(address) || "".equals(reason)) {
			ToastManager.getInstance(this).showToast("请选择物品并填写地点和理由");
			return;
		}
		final Repair repair = new Repair();
		repair.setResID(res.getKey());
		repair.setAddress(address);
		// The reason text is stored through setAppRaisal.
		repair.setAppRaisal(reason);
		new HttpTask<String, Void>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在提交...");
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... params) {
				BeanFactory.getInstance();
				// The return value of addRepairCount is discarded and the task yields null.
				BeanFactory.getImpl(RepairEngine.class).addRepairCount(repair);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				closeProgress();
				// The result type is Void, so this path shows success and navigates once the
				// background call returns.
				ToastManager.getInstance(CommitRepairActivity.this).showToast("提交成功");
				Intent intent = new Intent(CommitRepairActivity.this, RepairActivity.class);
				// CLEAR_TOP brings back the RepairActivity already in the task and closes the
				// activities above it; finish() also removes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}.executeProxy();
	}
}
