/*
 * Feeds a GridView from a list of ChannelItem held by reference, so changes the caller makes
 * appear after notifyDataSetChanged. Each cell shows the channel name over a background icon. The
 * icon is found by matching the channel number against each Constant.getMenuList entry's classId
 * and resolving that entry's imageId as a drawable name.
 */
package com.solvezo.bajschool.ui.activity.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.properties.Constant;
import com.solvezo.bajschool.ui.activity.channel.bean.ChannelItem;

import java.util.HashMap;
import java.util.List;

/**
 * 频道的GridView适配器：图标按编号取Constant.getMenuList中的imageId
 */
public class MainGridViewAdapter2 extends BaseAdapter {
	private Context mContext;
	private List<ChannelItem> mList;

	public MainGridViewAdapter2(Context context, List<ChannelItem> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; items carry no separate stable id here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_grideview_main, null);
		Button button = (Button) view.findViewById(R.id.btn_item_main_function);
		TextView textView = (TextView) view.findViewById(R.id.tx_item_main_function);
		ChannelItem item = mList.get(position);
		// 没有图标名的频道用应用图标
		int draw = R.drawable.ic_launcher;
		// The loop does not stop at a match, so if several entries share a classId the last one
		// wins; getIdentifier returns 0 when no drawable has that name.
		for (HashMap<String, String> map : Constant.getMenuList()) {
			// The number is compared as text, e.g. channel 5 matches classId "5".
			if (String.valueOf(item.getId()).equals(map.get("classId"))) {
				draw = mContext.getResources().getIdentifier(map.get("imageId"), "drawable", mContext.getPackageName());
			}
		}
		button.setBackgroundResource(draw);
		textView.setText(item.getName());
		return view;
	}
}
