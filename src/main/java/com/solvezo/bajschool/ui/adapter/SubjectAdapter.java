/*
 * Binds each course credit record to a row of five text fields: term, course number, course name
 * and the values of getAlready and getNot. A row is inflated only when none is recycled.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.Subject;

import java.util.List;

/**
 * 课程学分列表适配器
 */
public class SubjectAdapter extends Adapter<Subject> {

	public SubjectAdapter(Context context, List<Subject> list) {
		super(context);
		// The caller's list is kept by reference, so later changes to it show after the adapter is
		// told to redraw.
		mList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_lv_subject, null);
		}
		Subject subject = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_term)).setText(subject.getTerm());
		((TextView) convertView.findViewById(R.id.tv_subject_no)).setText(subject.getSubjectNO());
		((TextView) convertView.findViewById(R.id.tv_subject_name)).setText(subject.getSubjectName());
		((TextView) convertView.findViewById(R.id.tv_already)).setText(subject.getAlready());
		((TextView) convertView.findViewById(R.id.tv_not)).setText(subject.getNot());
		return convertView;
	}
}
