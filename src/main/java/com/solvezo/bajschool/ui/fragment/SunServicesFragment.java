/*
 * Menu screen for the sunshine services: three rows each open their own activity, and one shared
 * listener tells them apart by the clicked view's id.
 */
package com.solvezo.bajschool.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.sunservice.CelebrateActivity;
import com.solvezo.bajschool.ui.activity.sunservice.SuggestActivity;
import com.solvezo.bajschool.ui.activity.sunservice.SunServicesActivity;

/**
 * 阳光服务
 */
public class SunServicesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_sunservices, null);
		// A single instance serves every row; the switch in onClick decides the target screen.
		MyOnclick listener = new MyOnclick();
		view.findViewById(R.id.ll_sunservice).setOnClickListener(listener);
		view.findViewById(R.id.ll_suggest_dealt).setOnClickListener(listener);
		view.findViewById(R.id.ll_celebrate_dealt).setOnClickListener(listener);
		return view;
	}

	class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// An id not matched below does nothing, and only the three rows set up in onCreateView
			// call this listener.
			switch (v.getId()) {
			case R.id.ll_sunservice:// 综合处理和回音壁
				startActivity(new Intent(getActivity(), SunServicesActivity.class));
				break;
			case R.id.ll_suggest_dealt:// 已处理的建议
				startActivity(new Intent(getActivity(), SuggestActivity.class));
				break;
			case R.id.ll_celebrate_dealt:// 已处理的表扬
				startActivity(new Intent(getActivity(), CelebrateActivity.class));
				break;
			}
		}
	}
}
