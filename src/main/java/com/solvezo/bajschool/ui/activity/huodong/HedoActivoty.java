/*
 * A title-less menu screen headed "活动" with three image buttons, each of which opens its own
 * screen: HedoProductActivity, WantProductActivity or VoteProductActivity. In onCreate the
 * activity registers itself as the click listener for all three buttons. onClick then dispatches
 * on the clicked view's id, and it ignores any other id.
 */
package com.solvezo.bajschool.ui.activity.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.BaseActivity;

public class HedoActivoty extends BaseActivity implements View.OnClickListener {
	/** 活动 */
	private ImageView ivType;
	/** 心愿单 */
	private ImageButton mWant;
	/** 投票 */
	private ImageButton imge_bnt_vote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features that are
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huodong);
		TextView tv = (TextView) findViewById(R.id.tv_common_title);
		tv.setText("活动");
		ivType = (ImageView) findViewById(R.id.bt_hedotype);
		mWant = (ImageButton) findViewById(R.id.bt_wanttype);
		imge_bnt_vote = (ImageButton) findViewById(R.id.imge_bnt_vote);

		ivType.setOnClickListener(this);
		mWant.setOnClickListener(this);
		imge_bnt_vote.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each case starts a new activity on top of this one and does not finish this screen, so
		// Back returns here.
		switch (v.getId()) {
		case R.id.bt_hedotype:
			Intent intent = new Intent(this,HedoProductActivity.class);
			startActivity(intent);
			break;
		
		case R.id.bt_wanttype:
			Intent inte = new Intent(this,WantProductActivity.class);
			startActivity(inte);
			break;
		case R.id.imge_bnt_vote:
			Intent vote = new Intent(this, VoteProductActivity.class);
			startActivity(vote);
			break;
		default:
			break;
		}

	}
}
