/*
 * Backs a ListView of leave-school application results, one row per ApplyInfo in the list passed
 * in. getView inflates item_leave_school_result only for a new row and caches its four TextViews
 * in a ViewHodler stored as the row's tag, so later calls only rebind text. Each of the four
 * fields falls back to the same placeholder string when it is null or empty.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.leaveschool.ApplyInfo;

import java.util.List;

/**
 * 离校申请结果显示页面的Adpater
 * 
 * @ClassName ApplayResultAdapter
 */
public class ApplayResultAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so rows added or removed by the caller show up once the view
	 * is refreshed.
	 */
	private List<ApplyInfo> list;
	private Context con;

	public ApplayResultAdapter(List<ApplyInfo> li,Context context) {
		this.list=li;
		this.con=context;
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
		// A null entry is allowed: the row is still returned, but its TextViews keep whatever text
		// they last held.
		ApplyInfo applyInfo = list.get(position);
		ViewHodler hodler=null;
		// Only a freshly inflated row needs findViewById; a recycled convertView already carries
		// its holder in the tag set below.
		if (convertView==null) {
			convertView=View.inflate(con, R.layout.item_leave_school_result, null);
			hodler=new ViewHodler();
			hodler.applyResult=(TextView) convertView.findViewById(R.id.tv_applyResult);
			hodler.countResult=(TextView) convertView.findViewById(R.id.tv_countResult);
			hodler.remark=(TextView) convertView.findViewById(R.id.tv_remark);
			hodler.handleName=(TextView) convertView.findViewById(R.id.tv_handleName);
			convertView.setTag(hodler);
		}else {
			hodler=(ViewHodler) convertView.getTag();
		}
		if (applyInfo!=null) {
			String applyResult;
			// Null and empty are treated alike, so an apply result of "" shows the placeholder
			// instead of a blank line; the three checks below follow the same rule.
			if (applyInfo.getApplyResult()!=null&&!"".equals(applyInfo.getApplyResult())) {
				applyResult=applyInfo.getApplyResult();
			}else {
				applyResult="暂无信息";
			}
			String countResult;
			if (applyInfo.getCountResult()!=null&&!"".equals(applyInfo.getCountResult())) {
				countResult=applyInfo.getCountResult();
			}else {
				countResult="暂无信息";
			}
			String remark;
			if (applyInfo.getRemark()!=null&&!"".equals(applyInfo.getRemark())) {
				remark=applyInfo.getRemark();
			}else {
				remark="暂无信息";
			}
			String handleName;
			if (applyInfo.getHandleName()!=null&&!"".equals(applyInfo.getHandleName())) {
				handleName=applyInfo.getHandleName();
			}else {
				handleName="暂无信息";
			}
			
			hodler.applyResult.setText(applyResult);
			hodler.countResult.setText(countResult);
			hodler.remark.setText(remark);
			hodler.handleName.setText(handleName);
		}
		return convertView;
	}

	/**
	 * 静态内部类来避免内存泄漏
	 * 
	 * @ClassName ViewHodler
	 */
	static class ViewHodler { 
		private TextView applyResult;
		private TextView countResult;
		private TextView remark;
		private TextView handleName;
	}
}
