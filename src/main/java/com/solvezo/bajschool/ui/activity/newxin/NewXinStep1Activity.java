/*
 * Lists the fees still to pay and offers a button that opens the payment page. The list adapter is
 * attached empty in onCreate and receives the fee list later, when the background request through
 * PayinfoEngine returns. The pay button builds a page address carrying
 * GlobalParams.getUserPassword as the token parameter. It then hands that address to whatever app
 * handles ACTION_VIEW for it.
 */
package com.solvezo.bajschool.ui.activity.newxin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.PayinfoEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.remote.Payinfo;
import com.solvezo.bajschool.entity.remote.PayinfoVo;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.ui.adapter.Adapter;
import com.solvezo.bajschool.utils.ToastManager;

/**
 * 功能：未缴费，显示待缴费项目并去缴费
 */
public class NewXinStep1Activity extends BaseActivity implements OnClickListener {

	private ListView lvPayinfo;
	private PayinfoAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newxin_step1);
		TextView titleBar = (TextView) findViewById(R.id.tv_common_title);
		titleBar.setText("远程迎新");
		lvPayinfo = (ListView) findViewById(R.id.lv_payinfo);
		// Attached empty so the list exists before data arrives; setList later supplies the rows.
		adapter = new PayinfoAdapter(this);
		lvPayinfo.setAdapter(adapter);
		Button btnPay = (Button) findViewById(R.id.btn_pay);
		btnPay.setOnClickListener(this);
		getPayinfoFromServer();
	}

	@Override
	public void onClick(View v) {
		// btn_pay is the only view this listener is attached to.
		switch (v.getId()) {
		case R.id.btn_pay:
			// 去缴费页面
			Uri uri = Uri.parse("http://203.0.113.10:20008/magus/appshopui/product/view?view=h5&token=" + GlobalParams.getUserPassword());
			// Leaves this app for the handler of the address; the screen stays on the back stack.
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		}
	}

	public void getPayinfoFromServer() {
		new HttpTask<String, PayinfoVo>() {
			protected void onPreExecute() {
				showProgress("正在获取数据...");
				super.onPreExecute();
			};

			@Override
			protected PayinfoVo doInBackground(String... params) {
				BeanFactory.getInstance();
				PayinfoEngine service = BeanFactory.getImpl(PayinfoEngine.class);
				return service.QureyPayInfoVo();
			}

			// Progress is closed in every outcome. Null gets a toast and an error goes to
			// requestError. A missing list leaves the adapter unchanged.
			protected void onPostExecute(PayinfoVo result) {
				closeProgress();
				if (result == null) {
					ToastManager.getInstance(NewXinStep1Activity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else {
					if (result.getError() != null) {
						requestError(result.getError());
					} else if (result.getmPayinfoList() != null) {
						adapter.setList(result.getmPayinfoList());
					}
					// Runs only when a result arrived, including the error case.
					super.onPostExecute(result);
				}
			}
		}.executeProxy();
	}

	/**
	 * Row adapter for Payinfo; mContext and getItem come from the Adapter base class.
	 */
	class PayinfoAdapter extends Adapter<Payinfo> {

		public PayinfoAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and inflation happens only when none is given, so both
			// fields are set again on every call.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_listview_payinfo, null);
			}
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_pay_name);
			TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_pay_money);
			tvName.setText(getItem(position).getItemName());
			// The amount is shown as returned with 元 appended, e.g. 120.5 becomes "120.5元".
			tvMoney.setText(getItem(position).getMoney() + "元");
			return convertView;
		}
	}
}
