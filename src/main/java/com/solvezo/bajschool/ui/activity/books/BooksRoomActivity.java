/*
 * Shows a list of book copy records handed over by the starting intent, with a close button that
 * ends the activity. onCreate reads a serialized List of BooksBarInfo from the extra "content",
 * wraps it in the inner adapter and binds it to the ListView. The adapter inflates or reuses a row
 * per record and fills six text fields from the record's getters.
 */
package com.solvezo.bajschool.ui.activity.books;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.BooksBarInfo;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.listener.OnClickAvoidForceListener;

import java.util.List;

public class BooksRoomActivity extends BaseActivity {

    private Button btn_reg_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bookroom);

        btn_reg_close = (Button) findViewById(R.id.btn_reg_close);
        // The extra is cast without a check, so the caller must store a List of BooksBarInfo under
        // the key "content"; the adapter keeps this same list and counts its rows from it.
        List<BooksBarInfo> list = (List<BooksBarInfo>) getIntent().getSerializableExtra("content");
        ListView listViewBookroom = (ListView) findViewById(R.id.listView_bookroom);

        BooksBarInfoListAdapter adapter = new BooksBarInfoListAdapter(this, list);
        listViewBookroom.setAdapter(adapter);

        btn_reg_close.setOnClickListener(listener);
    }

    /**
     * 事件监听器
     */
    private OnClickAvoidForceListener listener = new OnClickAvoidForceListener() {
        @Override
        public void onClickAvoidForce(View v) {
            switch (v.getId()) {
                case R.id.btn_reg_close:
                    BooksRoomActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Exposes the list as ListView rows; a row's position is both its index into the list and its
     * item id.
     */
    class BooksBarInfoListAdapter extends BaseAdapter {

        private Context context;
        private List<BooksBarInfo> booksBarInfoList;

        public BooksBarInfoListAdapter(Context context, List<BooksBarInfo> booksBarInfoList) {
            this.context = context;
            this.booksBarInfoList = booksBarInfoList;
        }

        @Override
        public int getCount() {
            return booksBarInfoList.size();
        }

        @Override
        public BooksBarInfo getItem(int i) {
            return booksBarInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row exists, so a row is inflated, its six
            // TextViews are looked up once and the holder is stored as the view's tag; recycled
            // rows get the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_bookroom, null);
                holder = new ViewHolder();
                holder.tvDesc2 = (TextView) convertView.findViewById(R.id.tv_desc2);
                holder.tvDesc3 = (TextView) convertView.findViewById(R.id.tv_desc3);
                holder.tvDesc4 = (TextView) convertView.findViewById(R.id.tv_desc4);
                holder.tvDesc5 = (TextView) convertView.findViewById(R.id.tv_desc5);
                holder.tvDesc6 = (TextView) convertView.findViewById(R.id.tv_desc6);
                holder.tvDesc7 = (TextView) convertView.findViewById(R.id.tv_desc7);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // All six fields are rewritten on each call, since a recycled row still shows the text
            // of the record it last held.
            holder.tvDesc2.setText(getItem(position).getBarcode());//书籍条码
            holder.tvDesc3.setText(getItem(position).getStatus());//状态
            holder.tvDesc4.setText(getItem(position).getCirType());//流通
            holder.tvDesc5.setText(getItem(position).getLoandate());//借阅日
            holder.tvDesc6.setText(getItem(position).getLocal());//所在
            holder.tvDesc7.setText(getItem(position).getReturndate());//应还日

            return convertView;
        }

        /**
         * Keeps the six TextViews of one row so findViewById runs only when the row is first
         * inflated.
         */
        private class ViewHolder {
            TextView tvDesc2;
            TextView tvDesc3;
            TextView tvDesc4;
            TextView tvDesc5;
            TextView tvDesc6;
            TextView tvDesc7;
        }
    }


}
