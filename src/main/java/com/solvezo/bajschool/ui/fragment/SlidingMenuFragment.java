/*
 * Builds the side menu. It shows the signed-in user's name above a list filled from
 * Constant.getSlidingMenuList(). A tap on the entry whose menuId is "1" logs out: it clears the
 * stored credentials and the feed table, then ends the process.
 */
package com.solvezo.bajschool.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.properties.Constant;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.channel.dao.ChannelDao;
import com.solvezo.bajschool.ui.adapter.SlidingMenuAdapter;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * @description: 侧滑菜单
 */
public class SlidingMenuFragment extends Fragment {
    private TextView  personal_name_tx;// 姓名
    private ListView listView;
    private SlidingMenuAdapter adapter;
    private ChannelDao channelDao;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes from the XML are not applied by
        // a container.
        View view = inflater.inflate(R.layout.layout_sliding_menu, null);
        personal_name_tx = (TextView) view.findViewById(R.id.personal_name_tx);
        personal_name_tx.setText(GlobalParams.getUserZhName());
        listView = (ListView) view.findViewById(R.id.listview_sliding_menu);
        adapter = new SlidingMenuAdapter(getActivity());
        // Created here so the click handler below can clear the feed table on logout.
        channelDao=new ChannelDao(getActivity());
        adapter.setList(Constant.getSlidingMenuList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The menu list is read again by position, so it must give the same entries in the
                // same order as the list handed to the adapter. Calling equals on the literal also
                // copes with a missing menuId.
                if ("1".equals(Constant.getSlidingMenuList().get(position).get("menuId"))) {
                    ToastManager.getInstance(getActivity()).showToast("退出");
                    // The three keys are overwritten with empty strings rather than removed.
                    SharedPreferencesConfig.saveStringConfig(getActivity(), "token", "");
                    SharedPreferencesConfig.saveStringConfig(getActivity(), "bookPW", "");
                    SharedPreferencesConfig.saveStringConfig(getActivity(), "userType", "");
                    channelDao.clearFeedTable();
                    getActivity().finish();
                    // Ends the whole process after finishing the activity, so nothing of the app
                    // keeps running in memory.
                    System.exit(0);
                }
            }
        });
        return view;
    }
}
