/*
 * Builds a two-column contact detail list: each string in the list is a row label, and its value
 * is looked up in the map according to that label. getView inflates a fresh row on every call,
 * with no view recycling.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.bajschool.R;

import java.util.List;
import java.util.Map;

/**
 * 联系人的信息 Adapter
 * @ClassName ContatsListviewAdapter
 */
public class ContatsListviewAdapter extends BaseAdapter{

	private List<String> list;
	private Context context;
	/**
	 * Read with the keys "name" and "number"; a missing key makes the map return null.
	 */
	private Map<String,String> map;
	public ContatsListviewAdapter( List<String> lis,Context con,Map<String, String> maps) {
		this.list=lis;
		this.context=con;
		this.map=maps;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String str = list.get(position);
		View view =View.inflate(context, R.layout.item_listview_contats_message, null);
		TextView text=(TextView) view.findViewById(R.id.tv_lvtext);
		TextView textcontet=(TextView) view.findViewById(R.id.tv_list_content);
		text.setText(str);
		
		// Labels must match exactly, colon included: "姓名：" reads key "name", "手机：" reads "number",
		// and every other label gets the fixed fallback text.
		if ("姓名：".equals(str)) {
			textcontet.setText(map.get("name"));
			System.out.println(map.get("name"));
		}else if ("手机：".equals(str)) {
			textcontet.setText(map.get("number"));
		}else {
			textcontet.setText("他很懒，无信息");
		}
		
		return view;
		
	}
	
	
}
