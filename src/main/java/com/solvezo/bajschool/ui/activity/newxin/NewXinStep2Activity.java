/*
 * Remote enrolment step with one button. A tap sends updateMeetYcbd, and only when that reply
 * reports isSuccess "true" does it ask queryGreet. The greeting reply picks the next screen:
 * "true" opens NewXinStep3Activity and anything else opens NewXinStep4Activity, and both close
 * this screen.
 */
package com.solvezo.bajschool.ui.activity.newxin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.NewXinEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.newxin.NewStudentVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

public class NewXinStep2Activity extends BaseActivity implements View.OnClickListener {
    
    /**
     * The single action button; its click starts the update request.
     */
    private ImageButton bntClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newxin_step2);
        TextView tvTitle = (TextView) findViewById(R.id.tv_common_title);
        tvTitle.setText("远程迎新");
        bntClick = (ImageButton) findViewById(R.id.bnt_click);
        bntClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only bnt_click is handled; any other id does nothing.
        switch(v.getId()){
            case R.id.bnt_click:
                //数据状态变更
                getUpdateYcbdFromServer();
                break;
        }
    }
    
    /**
     * Shows a progress dialog while the update runs and closes it when any reply arrives.
     */
    public void getUpdateYcbdFromServer() {
        new HttpTask<String, NewStudentVO>() {
            @Override
            protected void onPreExecute() {
                showProgress("正在获取数据...");
                super.onPreExecute();
            }

            @Override
            protected NewStudentVO doInBackground(String... params) {
                BeanFactory.getInstance();
                NewXinEngine engine = BeanFactory
                        .getImpl(NewXinEngine.class);
                NewStudentVO vo = engine.updateMeetYcbd();
                return vo;
            }

            @Override
            protected void onPostExecute(NewStudentVO result) {
                closeProgress();
                // A null reply only shows the maintenance toast and an error goes to requestError;
                // neither moves on to the greeting check.
                if (result == null) {
                    ToastManager.getInstance(NewXinStep2Activity.this)
                            .showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (result.getError() != null) {
                        requestError(result.getError());
                    }else{
                        // Success needs a code whose isSuccess is exactly "true"; any other value
                        // leaves the user here with no message.
                        if (result.getCode() != null
                                && "true".equals(result.getCode().getIsSuccess())) {
                            getGreetFromServer();
                        }
                    }
                    super.onPostExecute(result);
                }
            }
        }.executeProxy();
    }
    
    /**
     * Runs without a progress dialog. Either branch finishes this screen, so Back does not return
     * to it.
     */
    public void getGreetFromServer() {
        new HttpTask<String, NewStudentVO>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected NewStudentVO doInBackground(String... params) {
                BeanFactory.getInstance();
                NewXinEngine engine = BeanFactory
                        .getImpl(NewXinEngine.class);
                NewStudentVO vo = engine.queryGreet();
                return vo;
            }

            @Override
            protected void onPostExecute(NewStudentVO result) {
                if (result == null) {
                    ToastManager.getInstance(NewXinStep2Activity.this)
                            .showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (result.getError() != null) {
                        requestError(result.getError());
                    }else{
                        // "true" opens NewXinStep3Activity and any other code opens
                        // NewXinStep4Activity; null and error replies only give feedback and stay
                        // here.
                        if (result.getCode() != null
                                && "true".equals(result.getCode().getIsSuccess())) {
                            Intent intent = new Intent(NewXinStep2Activity.this,
                                    NewXinStep3Activity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Intent intent = new Intent(NewXinStep2Activity.this,
                                    NewXinStep4Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    super.onPostExecute(result);
                }
            }
        }.executeProxy();
    }

}
