/*
 * Displays the handling steps of a leave-school request, one HandleInfo per row showing work id,
 * handler name, status and remark. Every getView call inflates a new row from
 * item_handle_info_leaveshcool and ignores convertView, so nothing is cached between calls.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.leaveschool.HandleInfo;

import java.util.List;

/**
 * 事务处理流程结果界面listView适配器
 * @ClassName LeaveSchoolHandleInfoAdapter
 */
public class LeaveSchoolHandleInfoAdapter extends BaseAdapter {

	private List<HandleInfo> list;
	private Context con;
	public LeaveSchoolHandleInfoAdapter(List<HandleInfo> li,Context context) {
		this.con=context;
		this.list=li;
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
		HandleInfo mHandleInfo = list.get(position);
		// A new view is built on each call, so no text from an earlier row can carry over.
		View view=View.inflate(con, R.layout.item_handle_info_leaveshcool, null);
		
		TextView workId=(TextView) view.findViewById(R.id.tv_workId);
	
		TextView handleName=(TextView) view.findViewById(R.id.tv_handleName);
	
		TextView handleStatus=(TextView) view.findViewById(R.id.tv_handleStatus);
		
		TextView remark=(TextView) view.findViewById(R.id.tv_remark);
		
		// A null entry still yields a row, which keeps the layout's default text because the view
		// was just inflated.
		if (mHandleInfo!=null) {
			workId.setText(mHandleInfo.getWorkId());
			handleName.setText(mHandleInfo.getHandleName());
			handleStatus.setText(mHandleInfo.getHandleStatus());
			remark.setText(mHandleInfo.getRemark());
		}
		
		
		return view;
	
	}

}
