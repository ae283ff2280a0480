/*
 * Lists exams open for registration, one Exam per row, each with a register button that starts
 * RegisteringInfoActivity for that exam. The click listener is created only once per inflated row
 * and reads the current Exam from the button's tag, which getView resets on every bind, so a
 * recycled row opens the exam it now shows. The project name and level are passed to the activity
 * as the "name" and "level" extras.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.Exam;
import com.solvezo.bajschool.ui.activity.registering.RegisteringInfoActivity;

import java.util.List;

public class RegisteringAdpter extends BaseAdapter {

	private Context context;
	List<Exam> _array;
	public RegisteringAdpter(Context context,List<Exam> array) {
		this.context=context;
		_array=array;
	}

	@Override
	public int getCount() {
		return _array.size();
	}

	@Override
	public Object getItem(int position) {
		return _array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_listview_exan, null);
			holder.tv_ExanTitle = (TextView) convertView.findViewById(R.id.tv_exanTitle);
			holder.tv_ExanDate = (TextView) convertView.findViewById(R.id.tv_exanDate);
			holder.tv_RegDate = (TextView) convertView.findViewById(R.id.tv_regDate);
			holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_exanLevel);
			holder.btn_Reg = (Button) convertView.findViewById(R.id.btn_reg);
			// Attached only when the row is first inflated; it carries no position and relies on
			// the tag set near the end of getView.
			holder.btn_Reg.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The tag is read at click time rather than capturing a position, because the
					// row and its button are reused for other positions.
					intent.putExtra("name", ((Exam) v.getTag()).getProjectName());
					intent.putExtra("level", ((Exam) v.getTag()).getProjectLevel());
					intent.setClass(context, RegisteringInfoActivity.class);
					context.startActivity(intent);
				}
			});
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Exam item = (Exam) getItem(position);
		holder.tv_ExanTitle.setText(item.getProjectName());
		
		holder.tv_ExanDate.setText("考试时间：" + item.getExamTime());
		// Shows the registration window as the begin and end dates joined by a fixed separator.
		holder.tv_RegDate.setText("报名时间：" + item.getBeginDate() + "至" + item.getEndDate());
		holder.tv_Level.setText(item.getProjectLevel());
		
		// Must run on every bind, not only on inflation, so that the listener above sees the exam
		// now at this position.
		holder.btn_Reg.setTag(item);
		notifyDataSetChanged();
		return convertView;
	}
	
	private class ViewHolder{
		TextView tv_ExanTitle;
		TextView tv_ExanDate;
		TextView tv_RegDate;
		TextView tv_Level;
		Button btn_Reg;
	}
}
