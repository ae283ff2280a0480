/*
 * Shows the campus-life screen, where one shared click listener opens the repair screen or the
 * activities screen depending on which row was tapped.
 */
package com.solvezo.bajschool.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.huodong.HedoActivoty;
import com.solvezo.bajschool.ui.activity.repair.RepairActivity;

/**
 * 校园生活
 */

public class SchoolLifeFragment extends Fragment {
	private LinearLayout  mRepair;//维修
	private LinearLayout  mHeDong;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; both rows must exist in this layout or the listener calls
		// below throw.
		View view = inflater.inflate(R.layout.activity_schoollife, null);
		MyOnclick listener = new MyOnclick();
		mRepair = (LinearLayout) view.findViewById(R.id.ll_mRepair);
		mHeDong = (LinearLayout) view.findViewById(R.id.ll_huodong);
		mRepair .setOnClickListener(listener);
		mHeDong .setOnClickListener(listener);
		return view;
	}
	
	class MyOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// One listener serves both rows, so the tapped view's id picks the target screen. Any
			// other id returns without starting anything.
			int action = v.getId();
			switch (action) {
			case R.id.ll_mRepair:
				startActivity(new Intent(getActivity(), RepairActivity.class));
				break;
			case R.id.ll_huodong:
				startActivity(new Intent(getActivity(), HedoActivoty.class));
				break;
			default:
				return;
			}
		}
	}
}
