/*
 * Shows a paged, pull-to-refresh list of beds that a student can choose, and books the chosen bed.
 * onCreate asks the server for page 1, and getRoomsoDataToServer handles every reply. The first
 * reply with rooms builds RoomListAdapter and installs the refresh listener, and its page info
 * sets the total page count. Each later pull moves roomsCurrPage forward and appends the new page
 * to the same adapter. A row's button sends that row's bed id to getCheckinFromServer, and a
 * successful check-in moves on to NewXinStep4Activity.
 */
package com.solvezo.bajschool.ui.activity.newxin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.NewXinEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.newxin.NewStudentVO;
import com.solvezo.bajschool.entity.newxin.SchoolRoom;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.List;

/**
 * 选宿舍
 */
public class NewXinRoomActivity extends BaseActivity {

    /**
     * The list view found in onCreate; every server reply calls onRefreshComplete on it, so the
     * pull indicator stops even on null or error replies.
     */
    private PullToRefreshListView ptrlvRoomList = null;
    /**
     * Stays null until a non-refresh reply carries at least one room; refresh replies append into
     * it.
     */
    private RoomListAdapter roomAdapter = null;
    /**
     * Page size, sent as a string with every page request; the same value is used for the first
     * load and for each pull.
     */
    String length = "10";
    /**
     * Number of the last page requested; it only grows, and only while it is below roomsTotalPage.
     */
    int roomsCurrPage = 1;// 分页加载数据的当前页
    /**
     * Stays 0 until a non-refresh reply carries page info, so until then every pull takes the
     * last-page branch.
     */
    int roomsTotalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_schoolroom);
        TextView tvTitle = (TextView) findViewById(R.id.tv_common_title);
        tvTitle.setText("选宿舍");
        ptrlvRoomList = (PullToRefreshListView) findViewById(R.id.pl_lv_roomsinfo);
        // refresh=false, so the reply builds the adapter and computes roomsTotalPage instead of
        // appending.
        getRoomsoDataToServer(roomsCurrPage + "", length, false, false);
    }

    /**
     * 分页获取可选床位列表
     */
    protected void getRoomsoDataToServer(final String page,
                                         final String length, final boolean refresh,
                                         final boolean lastPage) {
        // Fetches one page through engine.scopeBedList(page, length). refresh decides whether the
        // rooms are appended or used to build the first adapter, and lastPage marks a re-request
        // of a page that is already shown.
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
                NewStudentVO vo = engine.scopeBedList(page, length);
                return vo;
            }

            @Override
            protected void onPostExecute(NewStudentVO result) {
                closeProgress();
                // Runs before any result check, so a null or failed reply still ends the pull
                // animation.
                ptrlvRoomList.onRefreshComplete();
                if (result == null) {
                    ToastManager.getInstance(NewXinRoomActivity.this)
                            .showToast("服务器正在维护,请您休息片刻！");
                } else {
                    if (result.getError() != null) {
                        requestError(result.getError());
                    } else {
                        // With a null or empty room list the screen is left as it is; on the first
                        // load this means no adapter is set and no refresh listener is installed.
                        if (result.getRooms() != null
                                && result.getRooms().size() > 0) {
                            if (refresh) {
                                // The current page was requested again only to reach this point,
                                // so its rooms are dropped and the method returns before the
                                // page-info step and the super call.
                                if (lastPage) {
                                    ptrlvRoomList.onRefreshComplete();
                                    ToastManager.getInstance(
                                            NewXinRoomActivity.this)
                                            .showToast("此页是最后一页，到底了");
                                    return;
                                }
                                // Appends the new page to the adapter's list and redraws it; rows
                                // already shown keep their places.
                                roomAdapter.addRooms(result.getRooms());
                                roomAdapter.notifyDataSetChanged();
                                ptrlvRoomList.onRefreshComplete();
                            } else {
                                // The adapter keeps the returned list itself, and later pages are
                                // added to that same list.
                                roomAdapter = new RoomListAdapter(
                                        NewXinRoomActivity.this, result.getRooms());
                                initPullToRefreshListView(ptrlvRoomList,
                                        roomAdapter);
                            }
                        }
                        // Total pages round up: totalSize 23 with length 10 gives 23 % 10 = 3, so
                        // 2 + 1 = 3 pages; totalSize 20 gives exactly 2. It is only computed on
                        // non-refresh replies.
                        if (!refresh && result.getPageInfo() != null) {
                            int totalSize = Integer.parseInt(result.getPageInfo()
                                    .getTotalSize());
                            int lenth = Integer.parseInt(result.getPageInfo()
                                    .getLength());
                            roomsTotalPage = (totalSize % lenth == 0) ? totalSize
                                    / lenth : (totalSize / lenth)+1;
                        }
                    }
                    super.onPostExecute(result);
                }
            }
        }.executeProxy();
    }

    /**
     * Mode.BOTH enables pulling from the top and the bottom, and both gestures go to
     * MyOnRefreshListener2, which loads the next page either way.
     */
    public void initPullToRefreshListView(PullToRefreshListView rtflv,
                                          RoomListAdapter adapter) {
        rtflv.setMode(PullToRefreshBase.Mode.BOTH);
        rtflv.setOnRefreshListener(new MyOnRefreshListener2(rtflv));
        rtflv.setAdapter(adapter);
    }

    /**
     * Keeps the list it was built for, so it can switch on that list's id to decide which data to
     * load.
     */
    class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {

        private PullToRefreshListView mPtflv;

        public MyOnRefreshListener2(PullToRefreshListView ptflv) {
            this.mPtflv = ptflv;
        }

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Only a pull-down updates the "last updated" label, using the current time with date
            // and time in abbreviated form.
            String label = DateUtils.formatDateTime(getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy()
                    .setLastUpdatedLabel(label);
            switch (mPtflv.getId()) {
                case R.id.pl_lv_roomsinfo:
                    // Example: with roomsCurrPage 1 and roomsTotalPage 3, the page becomes 2 and
                    // page 2 is appended. At 3 of 3 the page stays 3 and is requested with
                    // lastPage=true, which only shows the "last page" toast.
                    if (roomsCurrPage < roomsTotalPage) {
                        roomsCurrPage++;
                        getRoomsoDataToServer(roomsCurrPage + "", length,
                                true, false);
                    } else {
                        getRoomsoDataToServer(roomsCurrPage + "", length,
                                true, true);
                    }
                    break;
            }
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Same paging as pull-down, but without the label update.
            switch (mPtflv.getId()) {
                case R.id.pl_lv_roomsinfo:
                    if (roomsCurrPage < roomsTotalPage) {
                        roomsCurrPage++;
                        getRoomsoDataToServer(roomsCurrPage + "", length,
                                true, false);
                    } else {
                        getRoomsoDataToServer(roomsCurrPage + "", length,
                                true, true);
                    }
                    break;
            }
        }

    }

    /**
     * Backs the list with SchoolRoom rows and lets each row's button check in to that bed.
     */
    class RoomListAdapter extends BaseAdapter {

        private Context context;
        /**
         * The same list object that the first server reply returned; addRooms grows it in place.
         */
        private List<SchoolRoom> romms;

        public RoomListAdapter(Context context, List<SchoolRoom> romms) {
            this.context = context;
            this.romms = romms;
        }

        @Override
        public int getCount() {
            return romms.size();
        }

        @Override
        public SchoolRoom getItem(int position) {
            return romms.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself is the row id, so ids are not stable across appends.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when none is recycled; its views are looked up once
            // and kept in the tag, so reused rows skip the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_listview_schoolroom, null);
                holder = new ViewHolder();
                holder.tvDesc1 = (TextView) convertView
                        .findViewById(R.id.tv_desc1);
                holder.tvDesc2 = (TextView) convertView
                        .findViewById(R.id.tv_desc2);
                holder.tvDesc3 = (TextView) convertView
                        .findViewById(R.id.tv_desc3);
                holder.tvDesc4 = (TextView) convertView
                        .findViewById(R.id.tv_desc4);
                holder.tvDesc5 = (TextView) convertView
                        .findViewById(R.id.tv_desc5);
                holder.tvDesc6 = (TextView) convertView
                        .findViewById(R.id.tv_desc6);
                holder.tvDesc7 = (TextView) convertView
                        .findViewById(R.id.tv_desc7);
                holder.tvDesc8 = (TextView) convertView
                        .findViewById(R.id.tv_desc8);
                holder.tvDesc9 = (TextView) convertView
                        .findViewById(R.id.tv_desc9);
                holder.btnDesc = (Button) convertView
                        .findViewById(R.id.btn_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Nine text fields of the room at this position fill tv_desc1 to tv_desc9 in a fixed
            // order; the layout decides what each label says.
            holder.tvDesc1.setText(getItem(position).getCampusName());
            holder.tvDesc2.setText(getItem(position).getBuildName());
            holder.tvDesc3.setText(getItem(position).getCampusCode());
            holder.tvDesc4.setText(getItem(position).getFloorCode());
            holder.tvDesc5.setText(getItem(position).getRoomCode());
            holder.tvDesc6.setText(getItem(position).getBedNum());
            holder.tvDesc7.setText(getItem(position).getBedCode());
            holder.tvDesc8.setText(getItem(position).getChargeNorm());
            holder.tvDesc9.setText(getItem(position).getBedId());
            final int fposition = position;
            // The click listener is set again on every bind, so a recycled row's button sends the
            // bed id of the room now shown and not of the room it was first inflated for.
            holder.btnDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCheckinFromServer(getItem(fposition).getBedId());
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tvDesc1;
            TextView tvDesc2;
            TextView tvDesc3;
            TextView tvDesc4;
            TextView tvDesc5;
            TextView tvDesc6;
            TextView tvDesc7;
            TextView tvDesc8;
            TextView tvDesc9;
            Button btnDesc;
        }

        /**
         * Sends engine.checkin(bedId) and shows a progress dialog; the progress, toast, error and
         * navigation calls all go to the enclosing activity.
         */
        public void getCheckinFromServer(final String bedId){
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
                    NewStudentVO vo = engine.checkin(bedId);
                    return vo;
                }

                @Override
                protected void onPostExecute(NewStudentVO result) {
                    closeProgress();
                    if (result == null) {
                        ToastManager.getInstance(NewXinRoomActivity.this).showToast(
                                "服务器正在维护,请您休息片刻！");
                    } else {
                        if (result.getError() != null) {
                            requestError(result.getError());
                        }else{
                            // Only an isSuccess of exactly "true" moves to NewXinStep4Activity,
                            // and finish() removes this picker from the back stack. Any other code
                            // leaves the list on screen with no message.
                            if (result.getCode() != null
                                    && "true".equals(result.getCode().getIsSuccess())) {
                                Intent intent = new Intent(NewXinRoomActivity.this,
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

        /**
         * Appends in server order to the shared list; rooms seen before are not filtered out.
         */
        public void addRooms(List<SchoolRoom> addRooms) {
            for (SchoolRoom obj : addRooms) {
                romms.add(obj);
            }
        }
    }

}
