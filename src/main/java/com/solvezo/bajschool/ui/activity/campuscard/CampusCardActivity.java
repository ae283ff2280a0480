/*
 * Loads the user's campus card data through CardUserInfoEngine's getCardInfoByUser call and shows
 * the account number, balance, total amount and recent consumption list. The user can then pick a
 * year and month and fetch that month's history with getCardHistorySpentRecord. Each network call
 * is an anonymous HttpTask: onPreExecute shows a progress dialog, doInBackground calls the engine,
 * and onPostExecute closes the dialog and chooses between a toast for a null result, requestError
 * for a result carrying an error, and the view-filling method otherwise. The date fields year,
 * month and day are shared by setupView, the dialog and its listener, so each dialog starts from
 * the last chosen date.
 */
package com.solvezo.bajschool.ui.activity.campuscard;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.CardUserInfoEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.card.CardUserInfoVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.CardConsumeAdapter;
import com.solvezo.bajschool.ui.adapter.CardHistorySpentAdapter;
import com.solvezo.bajschool.utils.DataUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 一卡通信息明细查询activity
 */
public class CampusCardActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvStartTime;
    private Button btnQuery;
    private TextView tvAccount; //账号
    private TextView tvAccountBalance;//账户余额
    private TextView tvTotalAmount;//累计金额
    private ListView cardConsumeListView; //最近的消费记录
    private ListView cardHistorySpentListView; //历史消费记录
    private CardConsumeAdapter cardConsumeAdapter;//一卡通信息中今日花费
    private CardHistorySpentAdapter cardHistorySpentAdapter;//一卡通信息中查询历史花费记录:
    private int year;
    private int month;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_campuscard);

        TextView tv_title = (TextView) findViewById(R.id.tv_common_title);
        tv_title.setText("一卡通明细查询");
        // The order matters: the listeners and the first load both use the fields that setupView
        // assigns.
        setupView();
        addListener();

        //获取一卡通数据
        getCardDataFromServer();
    }

    private void setupView(){
        tvStartTime = (TextView) findViewById(R.id.tv_campuscard_origindate);
        btnQuery = (Button) findViewById(R.id.btn_account_query);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        cardConsumeListView = (ListView) findViewById(R.id.listView_today_spent);
        cardHistorySpentListView = (ListView) findViewById(R.id.listView_history_spent);

        // The date fields start at today's date; month stays zero-based as Calendar returns it,
        // which is also what DatePickerDialog expects.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date(); //获取当前日期Date对象
        mycalendar.setTime(mydate);// ：使用指定的 Date 设置此 Calendar 的时间
        year = mycalendar.get(Calendar.YEAR); //获取Calendar对象中的年
        month = mycalendar.get(Calendar.MONTH);//获取Calendar对象中的月
        day = mycalendar.get(Calendar.DAY_OF_MONTH);//获取这个月的第几天
    }

    private void addListener(){
        tvStartTime.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
    }

    /**
     * 获取用户的一卡通信息
     */
    private void getCardDataFromServer(){
        // Runs once from onCreate to fill the account fields and the recent consumption list.
        new HttpTask<String, CardUserInfoVO>(){
            @Override
            protected void onPreExecute() {

                showProgress("正在获取数据...");
                super.onPreExecute();
            }

            @Override
            protected CardUserInfoVO doInBackground(String... params) {
                CardUserInfoVO vo = null;
                BeanFactory.getInstance();
                CardUserInfoEngine engine = BeanFactory.getImpl(CardUserInfoEngine.class);
                // The engine call runs in doInBackground, off the UI thread; the views are touched
                // only in onPostExecute.
                vo = engine.getCardInfoByUser();
                return vo;
            }

            @Override
            protected void onPostExecute(CardUserInfoVO result){
                closeProgress();
                // Null and error results never reach getCardUserInfo, and super.onPostExecute runs
                // only for a non-null result.
                if (result == null) {
                    ToastManager.getInstance(CampusCardActivity.this).showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (null != result.getError()) {
                        requestError(result.getError());
                    } else {
                        getCardUserInfo(result);
                    }
                    super.onPostExecute(result);
                }
            }
        }.executeProxy();
    }

    /**
     * 更新一卡通信息和消费记录
     */
    private void getCardUserInfo(CardUserInfoVO vo){
        // Card info and the consumption list are checked on their own, so either can be shown
        // without the other; a missing or empty list leaves the list view as it was.
        if(vo.getCardInfo() != null){
            tvAccount.setText(vo.getCardInfo().getAccount());
            tvAccountBalance.setText(vo.getCardInfo().getCardBalance());
            tvTotalAmount.setText(vo.getCardInfo().getEbagamt());
        }
        if((vo.getmCardConsumeInfoList() != null) && vo.getmCardConsumeInfoList().size() > 0){
            cardConsumeAdapter = new CardConsumeAdapter(CampusCardActivity.this, vo.getmCardConsumeInfoList());
            cardConsumeListView.setAdapter(cardConsumeAdapter);
            cardConsumeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取历史消费记录
     */
    private void getHistorySpent(final String startTime, final String endTime, final String account){
        // The final parameters are captured by the anonymous task and read in doInBackground.
        new HttpTask<String, CardUserInfoVO>(){
            @Override
            protected void onPreExecute() {
                showProgress("正在获取数据...");
                super.onPreExecute();
            }

            @Override
            protected CardUserInfoVO doInBackground(String... params) {
                CardUserInfoVO vo = null;
                BeanFactory.getInstance();
                CardUserInfoEngine engine = BeanFactory.getImpl(CardUserInfoEngine.class);
                // The fixed arguments 1 and 10000 are passed unchanged after the date bounds and
                // account.
                vo = engine.getCardHistorySpentRecord(startTime, endTime, account, 1, 10000);
                return vo;

            }

            @Override
            protected void onPostExecute(CardUserInfoVO result){
                closeProgress();
                if (result == null) {
                    ToastManager.getInstance(CampusCardActivity.this).showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (null != result.getError()) {
                        requestError(result.getError());
                    } else {
                        // The history list changes only when the result is non-null and carries no
                        // error.
                        LoaderHistorySpent(result);
                    }
                    super.onPostExecute(result);
                }
            }
        }.executeProxy();
    }

    /**
     * 加载历史消费记录
     */
    private void LoaderHistorySpent(CardUserInfoVO vo){
        // Both branches set a new adapter, so a month with no records clears the rows shown by the
        // previous query.
        if((vo.getmCardHistoryInfoList() != null) && (vo.getmCardHistoryInfoList().size() > 0)){
            cardHistorySpentAdapter = new CardHistorySpentAdapter(CampusCardActivity.this, vo.getmCardHistoryInfoList());
            cardHistorySpentListView.setAdapter(cardHistorySpentAdapter);
        }else{  //若无历史消费记录，则将listview中的数据手动设置为空
            cardHistorySpentAdapter = new CardHistorySpentAdapter(CampusCardActivity.this, new ArrayList<>());
            cardHistorySpentListView.setAdapter(cardHistorySpentAdapter);
        }
    }

    /**
     * Saves the chosen date into the shared fields, so the next dialog opens on it, then shows
     * year and month in tvStartTime; choosing the twelfth month gives monthOfYear 11 and text
     * ending in "-12". The day is kept but not displayed.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            //更新日期
            updateDate();
        }

        // 更新日期显示
        private void updateDate() {
            tvStartTime.setText(new StringBuilder().append(year).append("-")
                    .append((month + 1)).toString());
        }
    };

    /**
     * Searches the view tree depth-first and returns the first DatePicker found in child order,
     * looking into nested ViewGroups; returns null for a null group or when no picker exists.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_campuscard_origindate:
                DatePickerDialog dpd = new DatePickerDialog(CampusCardActivity.this, Datelistener, year, month, day);
                dpd.show();
                // The search starts from the shown dialog's decor view; when no picker is found,
                // nothing is hidden.
                DatePicker dp = findDatePicker((ViewGroup)dpd.getWindow().getDecorView());
                // The hidden view is the child at index 2 inside the container reached by taking
                // child 0 twice, so this depends on the picker's inner view nesting.
                if (dp != null) {
                    // 隐藏日选择，只选年月
                    ((ViewGroup)((ViewGroup)dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
                break;

            case R.id.btn_account_query:
                // The text is the year-month written by the date listener, or the layout's own
                // text if no date was picked; DataUtil.formatDate receives it with true for the
                // start bound and false for the end bound.
                String startTime = tvStartTime.getText().toString();
                // Uses the account number shown after the first load; if that load failed, the
                // layout text is sent instead.
                String account = tvAccount.getText().toString();
                getHistorySpent(DataUtil.formatDate(startTime, true), DataUtil.formatDate(startTime, false), account);
                break;
            default:
                break;
        }
    }
}
