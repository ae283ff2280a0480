/*
 * Shows the user's classmates by name and phone number, fetched in the background once the view is
 * built. Tapping a row opens the contact screen with that classmate's name and phone as extras.
 * The click listener and the result handler share myClassList: the listener reads the entry at the
 * tapped position, which matches the rows because both come from the same result. Requests go
 * through HttpTask, which starts the task only when the device is online.
 */
package com.solvezo.bajschool.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.application.BaApplication;
import com.solvezo.bajschool.dataengine.MyClassEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.MyClass;
import com.solvezo.bajschool.entity.MyClassVO;
import com.solvezo.bajschool.net.NetworkUtil;
import com.solvezo.bajschool.ui.activity.ContatsInfoActivity;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的朋友：本班同学，点击查看联系方式
 */
public class MyFriendFragment extends Fragment {
	private ListView listView;
	private List<MyClass> myClassList = new ArrayList<MyClass>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_myfriend, null);
		listView = (ListView) view.findViewById(R.id.lv_myfriend);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ContatsInfoActivity.class);
				intent.putExtra("name", myClassList.get(position).getName());
				intent.putExtra("tel", myClassList.get(position).getTel());
				startActivity(intent);
			}
		});
		getMyClassFromServer();
		return view;
	}

	private void getMyClassFromServer() {
		new HttpTask<String, MyClassVO>() {

			@Override
			protected MyClassVO doInBackground(String... params) {
				MyClassEngine engine = BeanFactory.getImpl(MyClassEngine.class);
				return engine.getMyClassList();
			}

			@Override
			protected void onPostExecute(MyClassVO result) {
				// The fragment may have left its activity while the request ran. With no activity
				// there is no context for toasts or the adapter, so the result is dropped.
				if (getActivity() == null) {
					return;
				}
				// A null result is shown as server maintenance, and an error object shows its own
				// message. A result with neither an error nor a list leaves the screen as it was.
				if (result == null) {
					ToastManager.getInstance(getActivity()).showToast("服务器正在维护,请您休息片刻！");
				} else if (result.getError() != null) {
					ToastManager.getInstance(getActivity()).showToast(result.getError().getErrorMessage());
				} else if (result.getMyClassList() != null) {
					myClassList = result.getMyClassList();
					List<Map<String, String>> data = new ArrayList<Map<String, String>>();
					for (MyClass myClass : myClassList) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", myClass.getName());
						map.put("tel", myClass.getTel());
						data.add(map);
					}
					// simple_list_item_2 puts each name in text1 and each phone in text2, matched
					// by the map keys above.
					listView.setAdapter(new SimpleAdapter(getActivity(), data,
							android.R.layout.simple_list_item_2, new String[] { "name", "tel" },
							new int[] { android.R.id.text1, android.R.id.text2 }));
				}
			}
		}.executeProxy();
	}

	abstract class HttpTask<Params, Result> extends AsyncTask<Params, Void, Result> {
		/**
		 * Returns the running task, or null after the offline toast, in which case doInBackground
		 * never runs.
		 */
		public final AsyncTask<Params, Void, Result> executeProxy(Params... params) {
			if (NetworkUtil.isOnline(getActivity())) {
				return super.execute(params);
			} else {
				ToastManager.getInstance(BaApplication.getInstance()).showToast("请检查你的网络");
			}
			return null;
		}
	}
}
