/*
 * Loads one card account through CardUserInfoEngine's getAllowWanceByUser call and shows its
 * account number, balance, total amount and recent consumption records, then lets the user pick a
 * year and month and load the history for that month. Both loads run as anonymous HttpTask
 * subclasses: a progress dialog opens in onPreExecute, the engine call runs in doInBackground, and
 * onPostExecute sends a null result to a toast, a result with an error to requestError, and any
 * other result to the method that fills the views. The fields year, month and day are shared by
 * setupView, the date dialog and its listener, so the dialog reopens on the last chosen date. A
 * query reads the picked year-month text and the account text that the first load filled in.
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

public class AllowWanceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvStartTime;
    private Button btnQuery;
    private TextView tvAccount; //账号
    private TextView tvAccountBalance;//卡内余额
    private TextView tvTotalAmount;//累计金额
    private ListView cardConsumeListView;
    private ListView cardHistorySpentListView;
    private CardConsumeAdapter cardConsumeAdapter;
    private CardHistorySpentAdapter cardHistorySpentAdapter;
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
        tv_title.setText("补助账户明细查询");
        // setupView has to run before addListener and the first load, since both use the view
        // fields it assigns.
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

        // Calendar.MONTH is zero-based, so month holds 0 for the first month; DatePickerDialog
        // takes the same zero-based value, and only the displayed text adds 1.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date();
        mycalendar.setTime(mydate);

        year = mycalendar.get(Calendar.YEAR);
        month = mycalendar.get(Calendar.MONTH);
        day = mycalendar.get(Calendar.DAY_OF_MONTH);
    }

    private void addListener(){
        tvStartTime.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
    }

    /**
     * 获取用户的一卡通信息
     */
    private void getCardDataFromServer(){
        // Loads account details and the recent consumption list once, when the activity is
        // created.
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
                vo = engine.getAllowWanceByUser("2");
                return vo;
            }

            @Override
            protected void onPostExecute(CardUserInfoVO result){
                closeProgress();
                // A null result and a result carrying an error never reach getCardUserInfo;
                // super.onPostExecute is called only when the result is not null.
                if (result == null) {
                    ToastManager.getInstance(AllowWanceActivity.this).showToast("服务器正在维护,请您休息片刻！");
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
     * 更新账户信息和消费记录
     */
    private void getCardUserInfo(CardUserInfoVO vo){
        // Card info and the consumption list are checked separately, so a response holding only
        // one of them still fills that part; a missing or empty list leaves the list view
        // untouched.
        if(vo.getCardInfo() != null){
            tvAccount.setText(vo.getCardInfo().getAccount());
            tvAccountBalance.setText(vo.getCardInfo().getCardBalance());
            tvTotalAmount.setText(vo.getCardInfo().getEbagamt());
        }
        if((vo.getmCardConsumeInfoList() != null) && vo.getmCardConsumeInfoList().size() > 0){
            cardConsumeAdapter = new CardConsumeAdapter(AllowWanceActivity.this, vo.getmCardConsumeInfoList());
            cardConsumeListView.setAdapter(cardConsumeAdapter);
            cardConsumeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The arguments are final because the anonymous task reads them later in doInBackground.
     */
    private void getHistorySpent(final String startTime, final String endTime, final String account){
        new HttpTask<String, CardUserInfoVO>(){
            @Override
            protected void onPreExecute() {
                showProgress("正在获取数据...");
                super.onPreExecute();
            }

            @Override
            protected CardUserInfoVO doInBackground(String... params) {
                BeanFactory.getInstance();
                CardUserInfoEngine engine = BeanFactory.getImpl(CardUserInfoEngine.class);
                // Uses the same fixed first argument as the account load, with the fixed trailing
                // arguments 1 and 10000 passed unchanged.
                CardUserInfoVO vo = engine.getAllowHistorySpentRecord("2", startTime, endTime, account, 1, 10000);
                return vo;

            }

            @Override
            protected void onPostExecute(CardUserInfoVO result){
                closeProgress();
                if (result == null) {
                    ToastManager.getInstance(AllowWanceActivity.this).showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (null != result.getError()) {
                        requestError(result.getError());
                    } else {
                        // Only a non-null result without an error replaces the history list.
                        LoaderHistorySpent(result);
                    }
                    super.onPostExecute(result);
                }
            }
        }.executeProxy();
    }

    private void LoaderHistorySpent(CardUserInfoVO vo){
        // A fresh adapter is set in both branches, so a query that returns nothing replaces the
        // rows left by an earlier query instead of leaving them on screen.
        if((vo.getmCardHistoryInfoList() != null) && (vo.getmCardHistoryInfoList().size() > 0)){
            cardHistorySpentAdapter = new CardHistorySpentAdapter(AllowWanceActivity.this, vo.getmCardHistoryInfoList());
            cardHistorySpentListView.setAdapter(cardHistorySpentAdapter);
        }else{  //若无历史消费记录，则将listview中的数据手动设置为空
            cardHistorySpentAdapter = new CardHistorySpentAdapter(AllowWanceActivity.this, new ArrayList<>());
            cardHistorySpentListView.setAdapter(cardHistorySpentAdapter);
        }
    }

    /**
     * Stores the picked date in the shared fields so the next dialog opens on it, then writes year
     * and month into tvStartTime; for example, choosing the third month gives monthOfYear 2 and
     * text ending in "-3". The day is stored but not shown.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        /*params：view：该事件关联的对象
         * myyear：当前选择的年
         * monthOfYear：当前选择的月
         * dayOfMonth：当前选择的日
         */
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
     * Depth-first search of the view tree: returns the first DatePicker met in child order,
     * descending into nested ViewGroups, or null when group is null or contains none.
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
                DatePickerDialog dpd = new DatePickerDialog(AllowWanceActivity.this, Datelistener, year, month, day);
                dpd.show();
                // The picker is searched for in the shown dialog's window views; if none is found,
                // the dialog keeps all of its fields.
                DatePicker dp = findDatePicker((ViewGroup)dpd.getWindow().getDecorView());
                // Hides the child at index 2 of the container reached through index 0 twice, which
                // relies on the picker's inner layout matching this nesting.
                if (dp != null) {
                    // 隐藏日选择，只选年月
                    ((ViewGroup)((ViewGroup)dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                }
                break;

            case R.id.btn_account_query:
                // The start text is whatever the date listener last wrote, or the layout's initial
                // text if nothing was picked; it goes to DataUtil.formatDate twice, with true for
                // the start argument and false for the end argument, so both bounds come from one
                // year-month text.
                String startTime = tvStartTime.getText().toString();
                // The account comes from the text filled by the first load; if that load failed,
                // the view still holds its layout text.
                String account = tvAccount.getText().toString();
                getHistorySpent(DataUtil.formatDate(startTime, true), DataUtil.formatDate(startTime, false), account);
                break;
            default:
                break;
        }
    }
}
