/*
 * Shows repair requests in a ListView, one Repair per row from item_listview_repair, with five
 * TextViews cached in a ViewHolder stored as the row's tag. Each bind copies the item name,
 * application time, processing time and department as given, and turns the status code into a
 * label through getRepairState. addRepairs appends to the list the adapter reads from.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.Repair;

import java.util.List;

/**
 * 报修界面的listView适配器
 * @ClassName RepairListviewAdapter
 */
public class RepairListviewAdapter extends BaseAdapter {
	private List<Repair> list;
	private Context context;

	public RepairListviewAdapter(Context con, List<Repair> lis) {
		this.list = lis;
		this.context = con;
		// Logs the full list to standard output when the adapter is built; a null lis throws here.
		System.out.println("查询到的报修数据： "+lis.toString());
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
		Repair repair = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_repair, null);
			holder = new ViewHolder();
			holder.apthing = (TextView) convertView
					.findViewById(R.id.tv_repair_things);
			holder.apstarttime = (TextView) convertView
					.findViewById(R.id.tv_repair_starttime);
			holder.apendtime = (TextView) convertView
					.findViewById(R.id.tv_repair_endtime);
			holder.apcompany = (TextView) convertView
					.findViewById(R.id.tv_repair_organization);
			holder.apstate = (TextView) convertView
					.findViewById(R.id.tv_repair_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.apthing.setText(repair.getResName());
		holder.apstarttime.setText(repair.getAppTime());
		holder.apendtime.setText(repair.getProcessTime());
		holder.apcompany.setText(repair.getProcessDept());
		// The status is the only field converted; every other field is shown exactly as the Repair
		// holds it.
		holder.apstate.setText(getRepairState(repair.getStatus()));

		return convertView;
	}

	/**
	 * 取时间中空格前的日期部分
	 */
	public String getaddTime(String time) {
		// "a b c" gives "a"; a null time throws NullPointerException.
		return time.split(" ")[0];
	}

	/**
	 * 得到状态
	 */
	public String getRepairState(String state) {
		// Compares the literal against state with equals, so null or any code other than "0", "1"
		// or "2" falls through to the last label; for example, "1" gives "受理中".
		if ("0".equals(state)) {
			return "申请";
		} else if ("1".equals(state)) {
			return "受理中";
		} else if ("2".equals(state)) {
			return "已处理";
		} else {
			return "无";
		}

	}

	/**
	 * Adds in order to the shared list; the ListView only shows the new rows after
	 * notifyDataSetChanged.
	 */
	public void addRepairs(List<Repair> repairs) {

		for (Repair obj : repairs) {
			list.add(obj);
		}
	}

	// ListView优化
	/**
	 * 使用静态内部类 ,以免产生内存泄露
	 * 
	 * @ClassName ViewHolder
	 */

	static class ViewHolder {
		TextView apid = null;
		TextView apkind = null;
		TextView apcompany = null;
		TextView apthing = null;
		TextView apstarttime = null;
		TextView apendtime = null;
		TextView apstate = null;
	}
}
