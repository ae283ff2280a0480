/*
 * Entry screen for remote enrolment, with three tappable items. The enrolment item starts a chain
 * of server checks: queryFinances, then queryMeetBd, then queryGreet, then queryBedStudent. Each
 * step calls the next only when its reply has isSuccess "true"; otherwise it opens the step screen
 * for that stage. The other two items open web pages in an external viewer, and the payment page
 * first needs a stored password.
 */
package com.solvezo.bajschool.ui.activity.newxin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.NewXinEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.newxin.NewStudentVO;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.activity.login.LoginActivity;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * Each item's click goes through the one onClick, which switches on the view id.
 */
public class NewXinSettingActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView tvNewxin;
    private TextView tvSmrz;
    private TextView tvXzf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newxin_setting);
        TextView tvTitle = (TextView) findViewById(R.id.tv_common_title);
        tvTitle.setText("远程迎新");
        tvNewxin = (TextView) findViewById(R.id.tv_newxin);
        tvSmrz = (TextView) findViewById(R.id.tv_smrz);//实名认证
        tvXzf = (TextView) findViewById(R.id.tv_xzf);
        tvNewxin.setOnClickListener(this);
        tvSmrz.setOnClickListener(this);
        tvXzf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the three set in onCreate is ignored.
        switch(v.getId()){
            // Starts the status chain at the finance check; the chain then decides which step
            // screen opens.
            case R.id.tv_newxin:
                getJiaofeiFromServer();
                break;
            // Opens a fixed web page through ACTION_VIEW, so an installed browser or other viewer
            // handles it and the app sends no request itself.
            case R.id.tv_smrz:
                //实名认证
                Uri uri = Uri.parse("http://203.0.113.10:20008/magus/real/phoneView");
                Intent smrzintent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(smrzintent);
                break;
            case R.id.tv_xzf:
                // 未登录时先跳转登录页
                if(GlobalParams.getUserPassword() == null || "".equals(GlobalParams.getUserPassword())){
                    startActivity(new Intent(NewXinSettingActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                // The stored password is put into the page address as the token query parameter,
                // and the page opens in an external viewer.
                Uri xzfuri = Uri.parse("http://203.0.113.10:20008/magus/appshopui/product/view?view=h5&token="+GlobalParams.getUserPassword());
                Intent xzfintent = new Intent(Intent.ACTION_VIEW,xzfuri);
                startActivity(xzfintent);
                break;
        }
    }
    /**
     * First step of the chain. Success goes on to getMeetBdFromServer; any other code opens
     * NewXinStep1Activity and keeps this screen on the back stack.
     */
    public void getJiaofeiFromServer() {
        new HttpTask<String, NewStudentVO>() {
            @Override
            protected void onPreExecute() {
                // Unlike the other screens, no progress dialog is shown at any step of this chain.
                super.onPreExecute();
            }

            @Override
            protected NewStudentVO doInBackground(String... params) {
                BeanFactory.getInstance();
                NewXinEngine engine = BeanFactory
                        .getImpl(NewXinEngine.class);
                NewStudentVO vo = engine.queryFinances();
                return vo;
            }

            @Override
            protected void onPostExecute(NewStudentVO result) {
                // A null reply shows the maintenance toast; a reply with an error goes to
                // requestError. Either way the chain stops there.
                if (result == null) {
                    ToastManager.getInstance(NewXinSettingActivity.this)
                            .showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (result.getError() != null) {
                        requestError(result.getError());
                    }else{
                        if (result.getCode() != null
                                && "true".equals(result.getCode().getIsSuccess())) {
                            getMeetBdFromServer();
                        }else{
                            Intent intent = new Intent(NewXinSettingActivity.this,
                                    NewXinStep1Activity.class);
                            startActivity(intent);
                        }
                    }
                    super.onPostExecute(result);
                }
            }
        }.executeProxy();
    }
    
    /**
     * Second step: success goes on to the greeting check, and any other code opens
     * NewXinStep2Activity.
     */
    public void getMeetBdFromServer() {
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
                NewStudentVO vo = engine.queryMeetBd();
                return vo;
            }

            @Override
            protected void onPostExecute(NewStudentVO result) {
                if (result == null) {
                    ToastManager.getInstance(NewXinSettingActivity.this)
                            .showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (result.getError() != null) {
                        requestError(result.getError());
                    }else{
                        if (result.getCode() != null
                                && "true".equals(result.getCode().getIsSuccess())) {
                            getGreetFromServer();
                        }else{
                            Intent intent = new Intent(NewXinSettingActivity.this,
                                    NewXinStep2Activity.class);
                            startActivity(intent);
                        }
                    }
                    super.onPostExecute(result);
                }
            }
        }.executeProxy();
    }
    
    /**
     * Last step, reached only after the finance, meeting and greeting checks all report "true".
     * Success opens NewXinStep4Activity and any other code opens NewXinStep3Activity.
     */
    public void gequeryBedFromServer() {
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
                NewStudentVO vo = engine.queryBedStudent();
                return vo;
            }

            @Override
            protected void onPostExecute(NewStudentVO result) {
                if (result == null) {
                    ToastManager.getInstance(NewXinSettingActivity.this)
                            .showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (result.getError() != null) {
                        requestError(result.getError());
                    }else{
                        if (result.getCode() != null
                                && "true".equals(result.getCode().getIsSuccess())) {
                            Intent intent = new Intent(NewXinSettingActivity.this,
                                    NewXinStep4Activity.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(NewXinSettingActivity.this,
                                    NewXinStep3Activity.class);
                            startActivity(intent);
                        }
                    }
                    super.onPostExecute(result);
                }
            }
        }.executeProxy();
    }
    
    /**
     * Third step: success goes on to the bed check. Any other code opens NewXinStep4Activity, and
     * only this branch of the chain also finishes this screen.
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
                    ToastManager.getInstance(NewXinSettingActivity.this)
                            .showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (result.getError() != null) {
                        requestError(result.getError());
                    }else{
                        if (result.getCode() != null
                                && "true".equals(result.getCode().getIsSuccess())) {
                            gequeryBedFromServer();
                        }else{
                            Intent intent = new Intent(NewXinSettingActivity.this,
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
