/*
 * Opens the system share chooser with fixed promotional text, then finishes at once so this screen
 * leaves no entry behind.
 */
package com.solvezo.bajschool.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 分享：把应用介绍交给系统的分享菜单
 */
public class ShareActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, "我正在用“我的大学”校园客户端：一卡通、成绩、课表、新闻随手查，推荐你也来试试！");
		startActivity(Intent.createChooser(intent, "分享到"));
		finish();
	}
}
