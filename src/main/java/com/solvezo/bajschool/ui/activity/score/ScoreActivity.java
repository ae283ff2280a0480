/*
 * Lets the user pick a start year and a term from two spinners and lists the matching scores. init
 * fills both spinners from DataUtil, wires the query button and runs one query straight away. Each
 * button press then repeats the query with the current selections. getScoreData turns the selected
 * keys into a start year, the following year and a term. getScoreFromServer then calls ScoreEngine
 * in a background HttpTask and shows a progress dialog until the result is handled on the UI
 * thread.
 */
package com.solvezo.bajschool.ui.activity.score;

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
import com.solvezo.bajschool.dataengine.ScoreEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.SpinnerItem;
import com.solvezo.bajschool.entity.card.ScoreVO;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.ScoreAdapter;
import com.solvezo.bajschool.utils.DataUtil;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;

public class ScoreActivity extends BaseActivity implements OnClickListener {
	private Spinner spTermyear, spTerm;
	private Button btScoreQuery;
	private ListView lvScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// hide the title bar
		setContentView(R.layout.activity_score);
		((TextView) findViewById(R.id.tv_common_title)).setText("\u6211\u7684\u6210\u7ee9");
		init();
	}

	/**
	 * The spinner adapters must be set before getScoreData runs, because it reads the spinners'
	 * selected items.
	 */
	private void init() {
		spTermyear = (Spinner) findViewById(R.id.sp_termyear);
		spTerm = (Spinner) findViewById(R.id.sp_term);
		btScoreQuery = (Button) findViewById(R.id.btn_score_query);
		lvScore = (ListView) findViewById(R.id.lv_score);
		
		ArrayAdapter<SpinnerItem> termYearAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item,
				DataUtil.getTermYear(15));
		ArrayAdapter<SpinnerItem> termAdapter = new ArrayAdapter<SpinnerItem>(
				this, android.R.layout.simple_spinner_item,
				DataUtil.getTerm());
		spTermyear.setAdapter(termYearAdapter);
		spTerm.setAdapter(termAdapter);
		DataUtil.setSelectOption(termYearAdapter, spTermyear);
		btScoreQuery.setOnClickListener(this);
		getScoreData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_score_query:
			getScoreData();
			break;
		default:
			break;
		}
	}

	private void getScoreData() {
		SpinnerItem yearItem = (SpinnerItem) spTermyear.getSelectedItem();
		SpinnerItem TermItem = (SpinnerItem) spTerm.getSelectedItem();
		String year = yearItem.getKey();
		String term = TermItem.getKey();
		// The year key must parse as an integer; the end year is that value plus one, so a key k
		// yields start k and end k + 1.
		getScoreFromServer(year, (Integer.parseInt(year) + 1) + "", term);
	}

	
	/**
	 * The three strings reach ScoreEngine.getScoreList unchanged, on the background thread.
	 */
	private void getScoreFromServer(final String startYear, final String endYear, final String term) {
		new HttpTask<String, ScoreVO>() {

			@Override
			protected void onPreExecute() {
				showProgress("\u6b63\u5728\u83b7\u53d6\u6570\u636e...");
				super.onPreExecute();
			}

			@Override
			protected ScoreVO doInBackground(String... params) {
				BeanFactory.getInstance();
				ScoreEngine scoreEngine = BeanFactory.getImpl(ScoreEngine.class);
				ScoreVO vo = scoreEngine.getScoreList(startYear, endYear, term);
				return vo;
			}

			@Override
			protected void onPostExecute(ScoreVO result) {
				// Closed before branching so the progress dialog goes away on every outcome.
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(ScoreActivity.this).showToast(
							"\u670d\u52a1\u5668\u6b63\u5728\u7ef4\u62a4,\u8bf7\u60a8\u4f11\u606f\u7247\u523b\uff01");
				} else {
					if (result.getError() != null) {
						// On a server error the list keeps whatever the previous query left in it.
						requestError(result.getError());
					} else if (result.getScoreList() != null
							&& result.getScoreList().size() > 0) {
						ScoreAdapter adapter = new ScoreAdapter(ScoreActivity.this, result.getScoreList());
						lvScore.setAdapter(adapter);
					} else {
						// An empty or missing list installs an empty adapter, so rows from an
						// earlier query are cleared.
						ScoreAdapter adapter = new ScoreAdapter(ScoreActivity.this, new ArrayList<>());
						lvScore.setAdapter(adapter);
					}
					// Reached only when a result arrived; a null result stops after the toast.
					super.onPostExecute(result);
				}
			}

		}.executeProxy();
	}

}
