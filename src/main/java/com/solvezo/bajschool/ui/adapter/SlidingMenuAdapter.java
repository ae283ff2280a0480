/*
 * Shows each entry of the inherited list of string maps as a sliding-menu row: the drawable named
 * under "iconId" becomes the icon background and the "menuName" string becomes the title.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.bajschool.R;

import java.util.HashMap;

public class SlidingMenuAdapter extends Adapter<HashMap<String, String>> {
	
	public SlidingMenuAdapter(Context mContext){
		super(mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sliding_menu, null);
		
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.row_icon);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.row_title);	
		
		HashMap<String, String> map = mList.get(position);
		
        // getIdentifier looks the drawable up by name at run time in this app's package, and
        // returns 0 when no drawable has that name.
        int iconId = mContext.getResources().getIdentifier(map.get("iconId"), "drawable", mContext.getPackageName()); 
		String menuName = map.get("menuName");
		
        ivIcon.setBackgroundResource(iconId);
        tvTitle.setText(menuName);
		return convertView;
	}

}
