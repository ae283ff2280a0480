/*
 * Displays a news detail page by loading the URL from the launching intent's "url" extra into a
 * WebView with JavaScript enabled.
 */
package com.solvezo.bajschool.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvezo.bajschool.R;

public class NewInfoActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Reuses the activity_clendar layout, which provides the title view and the wb_clendar
		// WebView.
		setContentView(R.layout.activity_clendar);
		((TextView) findViewById(R.id.tv_common_title)).setText("新闻详情");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras bundle must contain a "url" string.
		String url = bundle.getString("url");
		WebView mWebView = (WebView) findViewById(R.id.wb_clendar);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebView.loadUrl(url);
		
	}
}
