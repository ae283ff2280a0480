/*
 * Fetches a paged list of approve records through ApproveEngine.queryAlreadyCheckedDealApprove and
 * shows them in a pull-to-refresh list. onCreate asks for page 1, and the background task's
 * onPostExecute handles the reply in one of two ways. On the first load it builds the adapter,
 * wires the list and turns the server's page info into newsTotalPage. On later pages it appends
 * rows to the existing adapter. The refresh listener compares newsCurrPage with newsTotalPage
 * before asking for another page, and it is attached only once a first load returns rows.
 */
package com.solvezo.bajschool.ui.activity.vote;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.ApproveEngine;
import com.solvezo.bajschool.entity.Approve;
import com.solvezo.bajschool.entity.ApproveVO;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.ApproveListviewAdapter;
import com.solvezo.bajschool.utils.ToastManager;

public class IntruductionActivity extends BaseActivity {
    private PullToRefreshListView ptrlvNewsInfo = null; // 我的消息已办理列表
    private ApproveListviewAdapter newAdapter = null; // 加载数据的适配器
    /**
     * Stays 0 until a first load returns page info; while it is 0 every pull ends in noMoreData,
     * because newsCurrPage starts at 1.
     */
    int newsTotalPage;
    /**
     * Page size sent with each request as a string; the total-page count uses the length the
     * server reports, not this value.
     */
    String length = "10";
    /**
     * One-based page index; it is raised before each next-page request, so it holds the last page
     * asked for.
     */
    int newsCurrPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去除TitleBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sunservices_dispose);

        ptrlvNewsInfo = (PullToRefreshListView) this.findViewById(R.id.pl_lv_newsinfo); // 上下拉列表
        // The first request runs with refresh false, so its result creates the adapter instead of
        // appending to one.
        getNewsInfoDataToServer(newsCurrPage + "", length, false);
        ptrlvNewsInfo.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked row is read as the adapter's row, but nothing is done with
                // it yet.
                com.solvezo.bajschool.entity.sunservice.Approve item = (com.solvezo.bajschool.entity.sunservice.Approve) parent
                        .getItemAtPosition(position);

            }
        });
    }

    /**
     * 从服务器获取已办理的数据
     */
    protected void getNewsInfoDataToServer(final String page, final String length, final boolean refresh) {

        // The query runs off the UI thread; page and length come from the enclosing method's final
        // parameters, not from the task's params array.
        new HttpTask<String, ApproveVO>() {
            @Override
            protected void onPreExecute() {
                showProgress("正在获取数据...");
                super.onPreExecute();
            }

            @Override
            protected ApproveVO doInBackground(String... params) {
                BeanFactory.getInstance();
                ApproveEngine newsInfoEngine = BeanFactory
                        .getImpl(ApproveEngine.class);
                ApproveVO vo = newsInfoEngine.queryAlreadyCheckedDealApprove(
                        page, length);
                return vo;
            }

            @Override
            protected void onPostExecute(ApproveVO result) {
                closeProgress();
                // Called on every outcome, so a pull spinner stops even when the result is null or
                // carries an error.
                ptrlvNewsInfo.onRefreshComplete();

                // A null result ends here with a toast; super.onPostExecute is reached only for
                // non-null results.
                if (result == null) {
                    ToastManager.getInstance(IntruductionActivity.this).showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (result.getError() != null) {
                        requestError(result.getError());
                    } else {
                        if (result.getApproveList() != null
                                && result.getApproveList().size() > 0) {
                            // On a refresh the list is already set up, so the next page is
                            // appended and the pull spinner must be stopped.
                            if (refresh) {
                                newAdapter.addNews(com.solvezo.bajschool.entity.sunservice.Approve.from(result.getApproveList()));
                                newAdapter.notifyDataSetChanged();
                                ptrlvNewsInfo.onRefreshComplete();
                            } else {
                                // Builds a fresh adapter and hands it to
                                // initPullToRefreshListView, which is also where the pull listener
                                // gets attached.
                                newAdapter = new ApproveListviewAdapter(IntruductionActivity.this,
                                		com.solvezo.bajschool.entity.sunservice.Approve.from(result.getApproveList()));
                                initPullToRefreshListView(ptrlvNewsInfo,
                                        newAdapter);
                            }

                        } else {
                            // On a first load, an empty or missing list leaves the list unwired,
                            // so no pull listener is attached.
                            ptrlvNewsInfo.onRefreshComplete();
                            ToastManager.getInstance(IntruductionActivity.this).showToast("没有可加载的数据了");
                        }

                        // Page totals are read only on the first load; later pages keep the count
                        // computed then.
                        if (!refresh) {
                            if (result.getPageInfo() != null) {
                                int totalSize = Integer.parseInt(result
                                        .getPageInfo().getTotalSize()); // 总条数
                                int lenth = Integer
                                        .parseInt(result.getPageInfo()
                                                .getLength()); // 每页显示条数
                                // Ceiling division: 25 items at 10 per page gives 25 % 10 = 5, so
                                // 25 / 10 + 1 = 3 pages; 20 items give exactly 2.
                                newsTotalPage = totalSize % lenth == 0 ? totalSize
                                        / lenth
                                        : totalSize / lenth + 1; // 求出总页数
                            }

                        }

                    }

                    super.onPostExecute(result);
                }
            }

        }.executeProxy();
    }

    /**
     * 初始化下拉刷新列表
     */
    public void initPullToRefreshListView(PullToRefreshListView rtflv,
                                          ApproveListviewAdapter adapter) {
        // BOTH lets pulls from the top and the bottom fire the listener, and each direction loads
        // the next page.
        rtflv.setMode(Mode.BOTH);
        rtflv.setOnRefreshListener(new MyOnRefreshListener2(rtflv));
        rtflv.setAdapter(adapter);
    }

    /**
     * Bound to one list; the switch on its view id means only pl_lv_newsinfo triggers loading, and
     * any other id does nothing.
     */
    class MyOnRefreshListener2 implements
            OnRefreshListener2<ListView> {
        private PullToRefreshListView mPtflv = null;

        public MyOnRefreshListener2(PullToRefreshListView ptflv) {
            mPtflv = ptflv;
        }

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Current time with date, time and abbreviated names, shown as the last-updated label;
            // only a pull down sets it.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            switch (mPtflv.getId()) {
                case R.id.pl_lv_newsinfo:
                    // The page goes up only while below the total; at the last page a pull
                    // requests nothing and only ends. A pull down also moves forward, not back.
                    if (newsCurrPage < newsTotalPage)
                        getNewsInfoDataToServer(++newsCurrPage + "", length, true);
                    else
                        noMoreData();
                    break;
            }
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {

            switch (mPtflv.getId()) {
                case R.id.pl_lv_newsinfo:
                    // Same step as a pull down: with 3 total pages and page 2 loaded it requests
                    // page 3; at page 3 noMoreData runs instead.
                    if (newsCurrPage < newsTotalPage)
                        getNewsInfoDataToServer(++newsCurrPage + "", length, true);
                    else
                        noMoreData();
                    break;
            }

        }

        /** 已是最后一页：不再请求，结束刷新 */
        private void noMoreData() {
            mPtflv.onRefreshComplete();
            Toast.makeText(IntruductionActivity.this,
                    "没有数据可加载了。。", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
