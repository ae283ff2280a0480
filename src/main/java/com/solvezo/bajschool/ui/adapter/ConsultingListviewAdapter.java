/*
 * Shows consultation entries (Hyb) in a ListView, using item_listview_approve_csulting rows with a
 * three-field ViewHolder cached in each row's tag. Only the date and the title are bound: the date
 * is the part of the time before the first space, and the title is cut to 21 characters. addNews
 * appends to the same list the adapter reads from.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.sunservice.Hyb;

import java.util.List;

/**
 * 咨询界面的适配器
 * @ClassName ConsultingListviewAdapter
 */
public class ConsultingListviewAdapter  extends BaseAdapter{
	private List<Hyb> list;
	private Context context;
	private int typeCode = -1;
	public ConsultingListviewAdapter(Context con,List<Hyb> lis) {
		this.list=lis;
		this.context=con;
		System.out.println("咨询页面的数据： "+lis.toString());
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
		Hyb approve = list.get(position);
		ViewHolder holder=null;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_listview_approve_csulting, null);
			holder=new ViewHolder();
			holder.apid = (TextView) convertView.findViewById(R.id.tv_approve_id);
			holder.apthing = (TextView) convertView.findViewById(R.id.tv_approve_things);
			holder.apstarttime = (TextView) convertView.findViewById(R.id.tv_approve_starttime);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Both helpers dereference their argument, so a null time or title throws
		// NullPointerException.
		holder.apstarttime.setText(getaddTime(approve.getTime()));
		holder.apthing.setText(getTopics(approve.getTitle()));
		
		return convertView;
	}
	
	
	public String getaddTime(String time){
		// Splits on spaces and keeps the first piece, so "d t" becomes "d".
		return time.split(" ")[0];
	}
	public String getTopics(String tip){
		// A 30-character title shows its first 21 characters; a title of 21 or fewer passes
		// through unchanged.
		if (tip.length()>21) {
			return tip.substring(0, 21);
		}else {
			return tip;
		}
		
	}
	/**
	 * Adds to the list shared with the caller; the ListView only shows the new rows after
	 * notifyDataSetChanged.
	 */
	public void addNews(List<Hyb> addNews) {
		
		for(Hyb obj : addNews){
			list.add(obj);
		}
	}
	// ListView优化 
	/**
	 * 使用静态内部类 ,以免产生内存泄露
	 * @ClassName ViewHolder
	 */
	
	
	static class ViewHolder {
		TextView  apid = null;
        TextView  apthing = null; 
        TextView  apstarttime = null; 
    }
}
