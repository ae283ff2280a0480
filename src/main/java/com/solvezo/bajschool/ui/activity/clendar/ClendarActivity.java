/*
 * Shows the school calendar page from the campus server in a WebView under the shared title bar.
 */
package com.solvezo.bajschool.ui.activity.clendar;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.BaseActivity;

/**
 * 校园日历
 */
public class ClendarActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_clendar);
		((TextView) findViewById(R.id.tv_common_title)).setText("校园日历");
		WebView mWebView = (WebView) findViewById(R.id.wb_clendar);
		// Loading starts as soon as the screen is created; no WebViewClient is set, so link clicks
		// follow WebView's default handling.
		mWebView.loadUrl("http://203.0.113.10:20008/magus/appapi/querySchoolCalendar");
	}
}
