/*
 * Fills the main screen's GridView from string maps held by the Adapter base class, which supplies
 * mContext and mList. Each cell takes its button background from the drawable named by the map's
 * "imageId" entry and its caption from "className".
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvezo.bajschool.R;

import java.util.HashMap;

/**
 * 主界面的GridView适配器
 * @ClassName MainGridViewAdapter
 */
public class MainGridViewAdapter extends Adapter<HashMap<String, String>>{
	public MainGridViewAdapter(Context mContext) {
		super(mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=LayoutInflater.from(mContext).inflate(R.layout.item_grideview_main, null);
		Button button=(Button) view.findViewById(R.id.btn_item_main_function);
		TextView textView=(TextView) view.findViewById(R.id.tx_item_main_function);
		HashMap<String, String> map = mList.get(position);
		// getIdentifier resolves the drawable by name at run time and returns 0 when no drawable
		// of that name exists in this package.
		int draw=mContext.getResources().getIdentifier(map.get("imageId"), "drawable", mContext.getPackageName());
		String text = map.get("className");
		button.setBackgroundResource(draw);
		textView.setText(text);
		
		return view;
	}
}
