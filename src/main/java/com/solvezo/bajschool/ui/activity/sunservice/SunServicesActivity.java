/*
 * Hosts two tabs, "综合处理" and "回音壁", each running its own activity started from an Intent, under a
 * common title bar. The back area finishes this activity. The `ll_suggest` area opens
 * `AddApproveActivity` to submit a new item.
 */
package com.solvezo.bajschool.ui.activity.sunservice;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.solvezo.bajschool.R;

/**
 * 主要实现信息综合处理和回音壁
 */
public class SunServicesActivity extends TabActivity {
	private TabHost tabHost;
	private TextView title;
	private LinearLayout back;
	private LinearLayout response = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sun_services);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		title = (TextView) findViewById(R.id.tv_common_title);
		back = (LinearLayout) findViewById(R.id.common_back_btn);
		title.setText("阳光服务");
		back.setOnClickListener(new BackLinstener());
		// Must run before `addTab`.
		tabHost.setup();

		// Each tab gets a tag, an indicator view from `getView`, and an activity as its content.
		tabHost.addTab(tabHost.newTabSpec("tab1")
				.setIndicator(getView("综合处理"))
				.setContent(new Intent(this, DisposeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator(getView("回音壁"))
				.setContent(new Intent(this, ConsultingActivity.class)));

		response = (LinearLayout) findViewById(R.id.ll_suggest);
		response.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SunServicesActivity.this,AddApproveActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Inflates a new indicator view on each call, since one view can belong to only one tab.
	 */
	private View getView(String title) {
		View v = View.inflate(this, R.layout.sunservice_tab_layout, null);
		TextView tv = (TextView) v.findViewById(R.id.tv_title);
		tv.setText(title);
		return v;
	}
	
	
	/** 返回按钮点击事件 */
	class BackLinstener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Skips `finish()` if the activity is already finishing, for example after a second
			// tap.
			if (!isFinishing()) {
				finish();
			}
		}
	}
}
