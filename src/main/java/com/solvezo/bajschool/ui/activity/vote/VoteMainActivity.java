/*
 * Hosts the vote section as a three-tab TabActivity. The first two tabs each launch VoteActivity
 * behind different icon indicators, and the third launches IntruductionActivity. The title bar
 * shows a fixed heading, and its back control finishes the activity.
 */
package com.solvezo.bajschool.ui.activity.vote;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.solvezo.bajschool.R;

/**
 * 描述：优秀评选主页面
 */
public class VoteMainActivity extends TabActivity{
    private TabHost tabHost;
    private TextView title;
    private LinearLayout back;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_revo_main);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        title = ((TextView) findViewById(R.id.tv_common_title));
        back = ((LinearLayout) findViewById(R.id.common_back_btn));

        title.setText("优秀评选");
        back.setOnClickListener(new BackLinstener());

        /**
         * 先调用TabHost的setup()方法初始化
         */
        tabHost.setup();
        // Each indicator is a bare ImageView whose background selector supplies the selected and
        // unselected look; the first two tabs start the same activity class.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(getViews(R.drawable.tab_vote_selector)).setContent(new Intent(this,VoteActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(getViews(R.drawable.tab_pinxuan_selector)).setContent(new Intent(this,VoteActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(getViews(R.drawable.tab_intruduction_selector)).setContent(new Intent(this,IntruductionActivity.class)));

    }
    private View getView(String title){
        View v = View.inflate(this, R.layout.tab_vote_tabhost_layout, null);
        return v;
    }
    private View getViews(int drawableRes){
           ImageView v = new ImageView(this);
           v.setBackgroundResource(drawableRes);
           return v;
    }
    
	class BackLinstener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Skips finish() when the activity is already closing, so repeated taps don't request
			// it twice.
			if (!isFinishing()) {
				VoteMainActivity.this.finish();
			}
		}

	}
    

}
