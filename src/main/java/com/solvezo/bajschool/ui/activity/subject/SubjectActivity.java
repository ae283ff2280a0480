/*
 * Lets the user pick a start year and a term from two spinners and lists the courses for that
 * term. init fills both spinners from DataUtil, wires the query button and queries once
 * immediately. Later queries run only on a button press. getSubjectData derives the start year,
 * the following year and the term from the selected keys. getSubjectFromServer asks SubjectEngine
 * in a background HttpTask, with a progress dialog shown from before the request until the result
 * is handled on the UI thread.
 */
package com.solvezo.bajschool.ui.activity.subject;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.SubjectEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.SpinnerItem;
import com.solvezo.bajschool.entity.SubjectVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.ScoreAdapter;
import com.solvezo.bajschool.ui.adapter.SubjectAdapter;
import com.solvezo.bajschool.utils.DataUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;

public class SubjectActivity extends BaseActivity implements OnClickListener {

	private Spinner spTermyear, spTerm;
	private Button btSubjectQuery;
	private ListView lvSubject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// hide the title bar
		setContentView(R.layout.activity_subject);
		((TextView) findViewById(R.id.tv_common_title)).setText("\u6211\u7684\u8bfe\u7a0b");
		init();
	}

	/**
	 * Adapters are attached before getSubjectData runs, since that method reads both spinners'
	 * current selections.
	 */
	private void init() {
		spTermyear = (Spinner) findViewById(R.id.sp_sub_termyear);
		spTerm = (Spinner) findViewById(R.id.sp_sub_term);
		btSubjectQuery = (Button) findViewById(R.id.btn_sub_query);
		lvSubject = (ListView) findViewById(R.id.lv_sub_score);

		ArrayAdapter<SpinnerItem> termYearAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item,
				DataUtil.getTermYear(15));
		ArrayAdapter<SpinnerItem> termAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item,
				DataUtil.getTerm());
		spTermyear.setAdapter(termYearAdapter);
		spTerm.setAdapter(termAdapter);
		DataUtil.setSelectOption(termYearAdapter, spTermyear);
		btSubjectQuery.setOnClickListener(this);
		getSubjectData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sub_query:
			getSubjectData();
			break;
		default:
			break;
		}
	}

	private void getSubjectData() {
		SpinnerItem yearItem = (SpinnerItem) spTermyear.getSelectedItem();
		SpinnerItem TermItem = (SpinnerItem) spTerm.getSelectedItem();
		String year = yearItem.getKey();
		String term = TermItem.getKey();
		// The year key must be numeric; the end year is the parsed key plus one, passed on as a
		// string.
		getSubjectFromServer(year, (Integer.parseInt(year) + 1) + "", term);
	}

	/**
	 * The strings reach SubjectEngine.getSubjectList unchanged, on the background thread.
	 */
	private void getSubjectFromServer(final String startYear, final String endYear, final String term) {
		new HttpTask<String, SubjectVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("\u6b63\u5728\u83b7\u53d6\u6570\u636e...");
				super.onPreExecute();
			}

			@Override
			protected SubjectVO doInBackground(String... params) {
				BeanFactory.getInstance();
				SubjectEngine subjectEngine = BeanFactory.getImpl(SubjectEngine.class);
				SubjectVO vo = subjectEngine.getSubjectList(startYear, endYear, term);
				return vo;
			}

			@Override
			protected void onPostExecute(SubjectVO result) {
				// Closing the dialog first ensures it is dismissed whether the result is null, an
				// error or a list.
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(SubjectActivity.this).showToast(
							"\u670d\u52a1\u5668\u6b63\u5728\u7ef4\u62a4,\u8bf7\u60a8\u4f11\u606f\u7247\u523b\uff01");
				} else {
					if (result.getError() != null) {
						// A server error leaves the list as it was after the previous query.
						requestError(result.getError());
					} else if (result.getSubList() != null
							&& result.getSubList().size() > 0) {
						SubjectAdapter adapter = new SubjectAdapter(
								SubjectActivity.this, result.getSubList());
						lvSubject.setAdapter(adapter);
					} else {
						// When no subjects come back, an empty ScoreAdapter is installed, which
						// clears rows left by an earlier query.
						ScoreAdapter adapter = new ScoreAdapter(
								SubjectActivity.this, new ArrayList<>());
						lvSubject.setAdapter(adapter);
					}
					// Only runs when a result arrived; a null result ends after the toast.
					super.onPostExecute(result);
				}
			}

		}.executeProxy();
	}

}
