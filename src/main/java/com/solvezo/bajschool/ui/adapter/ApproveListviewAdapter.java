/*
 * Feeds a ListView of approval records (Approve), binding six TextViews per row from
 * item_listview_approve through a ViewHolder cached in the row's tag. Before display, the time is
 * cut to the part before its first space and the title to at most four characters. addNews appends
 * to the same list the adapter reads. getTypeString maps a numeric type string onto fixed labels,
 * using the typeCode field as scratch state.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.sunservice.Approve;

import java.util.List;

/**
 * 审批界面的适配器
 * @ClassName ApproveListviewAdapter
 */
public class ApproveListviewAdapter  extends BaseAdapter{
	private List<Approve> list;
	private Context context;
	/**
	 * Scratch value for getTypeString; -1 selects the default label and is restored at the end of
	 * every call.
	 */
	private int typeCode = -1;
	public ApproveListviewAdapter(Context con,List<Approve> lis) {
		this.list=lis;
		this.context=con;
		// Prints the whole list to standard output; a null lis throws NullPointerException here.
		System.out.println(lis.toString());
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
		Approve approve = list.get(position);
		ViewHolder holder=null;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_listview_approve, null);
			holder=new ViewHolder();
			holder.apid = (TextView) convertView.findViewById(R.id.tv_approve_id);
			holder.apkind = (TextView) convertView.findViewById(R.id.tv_approve_kind);
			holder.apthing = (TextView) convertView.findViewById(R.id.tv_approve_things);
			holder.apstarttime = (TextView) convertView.findViewById(R.id.tv_approve_starttime);
			holder.apcompany = (TextView) convertView.findViewById(R.id.tv_approve_organization);
			holder.apstate = (TextView) convertView.findViewById(R.id.tv_approve_state);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.apid.setText(approve.getRequestid());
		// getaddTime and getTopics both dereference their argument, so a null time or title throws
		// here.
		holder.apstarttime.setText(getaddTime(approve.getTime()));
		holder.apkind.setText(approve.getType());
		holder.apthing.setText(getTopics(approve.getTitle()));
		holder.apcompany.setText(approve.getDept());
		
		holder.apstate.setText(approve.getState());
		return convertView;
	}
	
	/**
	 * A type of null or the text "null" leaves typeCode at -1 and so yields the default label; any
	 * other non-numeric text makes parseInt throw NumberFormatException.
	 */
	private void getTypeString(TextView text,Approve approve){
		String type =approve.getType();
		if (type!=null&&!"null".equals(type)) {
			typeCode = Integer.parseInt(type);
		}
		switch (typeCode) {
		case 0:
			text.setText("咨询");
			break;
		case 1:
			text.setText("建议");
			break;
		case 2:
			text.setText("投诉");
			break;
		case 3:
			text.setText("表扬");
			break;

		default:
			text.setText("保密");
			break;
		}
		// Reset so that a later call with a null type does not reuse this call's code.
		typeCode = -1;
	}
	
	public String getaddTime(String time){
		// Returns the text before the first space, so "d t" becomes "d"; a string with no space
		// comes back whole.
		return time.split(" ")[0];
	}
	public String getTopics(String tip){
		// Keeps at most four characters: a six-character title yields its first four, and one of
		// four or fewer is returned unchanged.
		if (tip.length()>4) {
			return tip.substring(0, 4);
		}else {
			return tip;
		}
		
	}
	/**
	 * Appends in order to the list shared with the caller; the ListView only shows the new rows
	 * after notifyDataSetChanged.
	 */
	public void addNews(List<Approve> addNews) {
		
		for(Approve obj : addNews){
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
        TextView  apkind=null; 
        TextView  apcompany = null; 
        TextView  apthing = null; 
        TextView  apstarttime = null; 
        TextView  apstate = null; 
    }
}
