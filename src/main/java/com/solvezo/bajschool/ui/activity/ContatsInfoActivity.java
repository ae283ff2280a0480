/*
 * Shows one contact passed in through the Intent extras "name" and "tel". A fixed list of field
 * labels is shown through ContatsListviewAdapter, together with a map holding that number and
 * name. The call and message icons route through click() to a phone-call intent or an SMS intent.
 * Both show a toast when there is no number.
 */
package com.solvezo.bajschool.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.adapter.ContatsListviewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContatsInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView listview;
	private TextView contatsName;
	private TextView texttitle;
	private ContatsListviewAdapter adpater;
	private List<String> list;
	private Map<String, String> map;
	private LinearLayout linearlayout;
	private String number;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra comes back as null. InitMap stores that null, and Call and SendMessage
		// treat it as no number.
		Intent intent=getIntent();
		name=intent.getStringExtra("name");
		number=intent.getStringExtra("tel");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contats_info);
		initview();
	}

	

	private void initview() {
		
		// The list and map are filled before the adapter is made from them; InitMap relies on name
		// and number already being read in onCreate.
		list=new  ArrayList<String>();
		InitList();
		map=new HashMap<String, String>();
		InitMap();
		adpater=new ContatsListviewAdapter(list, this,map);
		linearlayout=(LinearLayout) findViewById(R.id.common_back_btn);
		texttitle=(TextView) findViewById(R.id.tv_common_title);
		contatsName=(TextView) findViewById(R.id.tv_contats_name);
		listview=(ListView) findViewById(R.id.lv_contats);
		contatsName.setText(name);
		texttitle.setText(R.string.contats_title);
		listview.setAdapter(adpater);
		listview.setOnItemClickListener(this);
	}
	private void InitMap() {
		map.put("number", number);
		map.put("name", name);
	}



	/**
	 * Item clicks are received but take no action.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
	}
	/**
	 * Matched by view id; any id other than the two icons does nothing.
	 */
	public void click(View view)
	{
		int id=view.getId();
		switch (id) {
		case R.id.iv_call:
			Call(number);
			break;
		case R.id.iv_sendmessage:
			SendMessage(number);
			break;
		}
	}
	private void SendMessage(String num) {
		 System.out.println(num+"  num");
			if (num == null || "".equals(num))
			{
				Toast.makeText(this, "此联系人没有电话信息", Toast.LENGTH_SHORT).show();
			} 
			else 
			{
				// ACTION_SENDTO with an smsto: URI opens a message composer addressed to num.
				Intent send = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + num));
				System.out.println("comeinuri_sms: " + Uri.parse("smsto:" + num).toString());
				startActivity(send);//调用发送短信界面Activity发短信; 
			}
	}
	private void Call(String tel) {
			if (tel == null || "".equals(tel)) 
			{
				System.out.println("COME IN CALL");
				Toast.makeText(ContatsInfoActivity.this, "此联系人没有电话信息",Toast.LENGTH_SHORT).show();
			} 
			else 
			{
				// ACTION_CALL places the call directly instead of opening the dialer, and it needs
				// the CALL_PHONE permission.
				Intent tell = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				startActivity(tell);
			}
	}
	/**
	 * Four labels in a fixed order. Only name and number go into the map, so what the nickname and
	 * school rows show depends on the adapter.
	 */
	private void InitList() {
		list.add("姓名：");
		list.add("昵称：");
		list.add("手机：");
		list.add("学校：");
		
	}
	
}
