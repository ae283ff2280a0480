/*
 * Shows library borrowing for the user. onCreate sets the title and binds views, then fetches a
 * BookVO in the background from BookManageEngine, obtained through BeanFactory. On the UI thread,
 * a null result shows a maintenance toast, an error goes to requestError, and anything else fills
 * the account fields and the record list.
 */
package com.solvezo.bajschool.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.BookManageEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.BookVO;
import com.solvezo.bajschool.ui.adapter.BookAdapter;
import com.solvezo.bajschool.utils.ToastManager;

public class BookManageActivity extends BaseActivity {


	private TextView tvIsReturn,tvOutOfCredit,outOfMoney;
	private ListView lvBook;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android throws if the window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_book);
		TextView tvTitle = (TextView) findViewById(R.id.tv_common_title);

		tvTitle.setText("图书借阅");
		// The views must be bound before the fetch, because setDataToView writes to them.
		init();
		getBookFromServer();
	}
	protected void init() {
		tvIsReturn = (TextView) findViewById(R.id.tv_isreturn);
		tvOutOfCredit = (TextView) findViewById(R.id.tv_oufofcredit);
		outOfMoney = (TextView) findViewById(R.id.tv_outofmoney);
		lvBook=(ListView) findViewById(R.id.lv_bookrecord);
	
	
	}
	protected void getBookFromServer() {
		new HttpTask<String, BookVO>() {
			@Override
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			}

			@Override
			protected BookVO doInBackground(String... arg0) {
				BeanFactory.getInstance();
				BookManageEngine bookManageEngine=BeanFactory.getImpl(BookManageEngine.class);
				BookVO bookVO=bookManageEngine.getBookManageInfoList();
				return bookVO;
			}

			@Override
			protected void onPostExecute(BookVO result) {
				// Closed before branching, so the spinner goes away on every outcome.
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(BookManageActivity.this).showToast("服务器正在维护,请您休息片刻！");
					return;
				} else if (result.getError() != null) {
					requestError(result.getError());
				} else {
					setDataToView(result);
				}

				super.onPostExecute(result);
				
				}
			}.execute();
		};
	protected void setDataToView(BookVO result) {
		if (result.getBookAccount() != null) {
			// Only "0" shows 未还; any other value, including null, shows 已还. Example: isReturn null
			// gives "0".equals(null) false, so the field shows 已还.
			tvIsReturn.setText("0".equals(result.getBookAccount().getIsReturn()) ? "未还" : "已还");
			tvOutOfCredit.setText("0".equals(result.getBookAccount().getOutOfCredit()) ? "否" : "是");
			// String concatenation turns a null amount into "null元".
			outOfMoney.setText(result.getBookAccount().getOutOfMoney()+"元");
		}
		// A missing or empty record list returns before any adapter is set, so the list keeps
		// whatever it showed before (nothing on first load).
		if(result.getBookRecourdList()==null||result.getBookRecourdList().size()<=0)return;
		BookAdapter adapter=new BookAdapter(this, result.getBookRecourdList());
		lvBook.setAdapter(adapter);
		
		
	}
}
