/*
 * Shows one wish, identified by the infoId Intent extra, and lets the user vote for it. onCreate
 * starts a background load that fills the title and content views. The vote button sends the same
 * id with the type approve to updateWantInfo. Both tasks get the data engine from BeanFactory in
 * doInBackground and handle the reply in onPostExecute. A null reply gives a maintenance toast, a
 * non-null error goes to requestError, and any other reply has its payload applied.
 */
package com.solvezo.bajschool.ui.activity.want;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.WandInfoEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.want.WantInfoVo;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * 功能描述:显示心愿详细内容
 */
public class UserShowWantActivity extends BaseActivity{
	private TextView title;
	private TextView et_want_title;
	private TextView et_want_content;
	private Button btnZan;
	
	private String isSuccese="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_want);
        title=(TextView)findViewById(R.id.tv_common_title);
        title.setText("查看");
        et_want_title = (TextView)findViewById(R.id.et_want_title);
        et_want_content = (TextView)findViewById(R.id.et_want_content);
        btnZan = (Button)findViewById(R.id.tv_zan);
        
        // infoid is captured by the vote listener, so every vote targets the item loaded on this
        // screen.
        String infoid = this.getIntent().getStringExtra("infoId");
        getWantInfoDataFromServer(infoid);
		
        btnZan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getUpdateWantFromServer(infoid,"approve");
				
			}
		});
        
    }
	
	/**
	 * 获取想要的功能详细信息
	 * @param id
	 */
	private void getWantInfoDataFromServer(final String id) {
		new HttpTask<String, WantInfoVo>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected WantInfoVo doInBackground(String... params) {

				// getInstance is called before the static getImpl lookup, and its return value is
				// not used.
				BeanFactory.getInstance();
				WandInfoEngine wantInfoEngine = BeanFactory
						.getImpl(WandInfoEngine.class);
				// Runs in doInBackground, so the engine call is kept off the UI thread; only
				// onPostExecute touches the views.
				WantInfoVo rtv = wantInfoEngine.queryWantInfoContent(id);
				return rtv;
			}

			@Override
			protected void onPostExecute(WantInfoVo result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(UserShowWantActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					// The error is checked before the payload, so a reply carrying an error never
					// updates the views.
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						// A reply with no wantInfo leaves both views at their layout defaults and
						// shows no message.
						if(null != result.getWantInfo())
						{
							et_want_title.setText(result.getWantInfo().getTitle());
							et_want_content.setText(result.getWantInfo().getContent());
						}
						
						
					}
					// super.onPostExecute is reached only for a non-null result; a null result
					// returns right after its toast.
					super.onPostExecute(result);
				}
			}

		}.executeProxy(new String[] {});
	}
	
	
	
	/**
	 * 点赞
	 */
	private void getUpdateWantFromServer(final String infoId, final String type) {
		new HttpTask<String, WantInfoVo>() {

			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected WantInfoVo doInBackground(String... params) {

				BeanFactory.getInstance();
				WandInfoEngine engine = BeanFactory
						.getImpl(WandInfoEngine.class);
				WantInfoVo update = engine.updateWantInfo(infoId,type);//点赞
				return update;
			}

			@Override
			protected void onPostExecute(WantInfoVo result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(UserShowWantActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else {
						
						if(null != result.getWantInfo())
						{
							// Only the exact string true counts as a successful vote; any other
							// value, including null, shows the already-voted toast.
							if("true".equals(result.getWantInfo().getIsSuccess()))
							{
								ToastManager.getInstance(UserShowWantActivity.this)
								.showToast("投票成功");
							}
							else
							{
								ToastManager.getInstance(UserShowWantActivity.this)
								.showToast("您已参与投票，不能再次参加");
							}
						}
					}
					super.onPostExecute(result);
				}
			}

		}.executeProxy(new String[] {});
	}

	
}
