/*
 * Shows two grids of channels, the user's own channels and the other channels, both loaded through
 * ChannelManage over the application's SQLite helper. Tapping a tile in either grid removes it
 * from its list and appends it to the end of the other list. save() then rewrites both lists to
 * the database and refreshes both grids. The adapters hold the same list objects the activity
 * changes, so the grids show each in-place change once they are notified.
 */
package com.solvezo.bajschool.ui.activity.channel;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.activity.channel.adapter.MainGridViewAdapter2;
import com.solvezo.bajschool.ui.activity.channel.bean.ChannelItem;
import com.solvezo.bajschool.ui.activity.channel.bean.ChannelManage;

import java.util.List;

/**
 * 频道管理：点击我的频道移到其他频道，点击其他频道加入我的频道
 */
public class ChannelActivity extends BaseActivity {
	private ChannelManage channelManage;
	/**
	 * Backing list of the top grid, shared by reference with userAdapter; reassigning it would
	 * leave the adapter showing the old list.
	 */
	private List<ChannelItem> userList;
	private List<ChannelItem> otherList;
	private MainGridViewAdapter2 userAdapter;
	private MainGridViewAdapter2 otherAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_channel);
		((TextView) findViewById(R.id.tv_common_title)).setText("频道管理");
		channelManage = ChannelManage.getManage(BaApplication.getApp().getSQLHelper());
		// Read first because it seeds the default channels into an empty table; the other group is
		// then read from the same rows.
		userList = channelManage.getUserChannel();
		otherList = channelManage.getOtherChannel();
		userAdapter = new MainGridViewAdapter2(this, userList);
		otherAdapter = new MainGridViewAdapter2(this, otherList);
		GridView userGridView = (GridView) findViewById(R.id.gv_user_channel);
		GridView otherGridView = (GridView) findViewById(R.id.gv_other_channel);
		userGridView.setAdapter(userAdapter);
		otherGridView.setAdapter(otherAdapter);
		userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// remove(position) returns the tapped item, which goes to the end of the other
				// list; e.g. tapping position 2 of [A,B,C] leaves [A,B] and appends C last.
				otherList.add(userList.remove(position));
				save();
			}
		});
		otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				userList.add(otherList.remove(position));
				save();
			}
		});
	}

	/**
	 * Positions are stored from the lists' current order; both adapters are notified because every
	 * tap changes both lists.
	 */
	private void save() {
		channelManage.saveChannel(userList, otherList);
		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
	}
}
