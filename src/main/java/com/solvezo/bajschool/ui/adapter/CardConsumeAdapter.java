/*
 * Fills each row of the card spending list with one record's time, place and amount. It inflates
 * the row layout only when the list view offers no recycled row to reuse.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.card.CardConsumeInfo;

import java.util.List;

/**
 * 一卡通最近消费记录适配器
 */
public class CardConsumeAdapter extends Adapter<CardConsumeInfo> {

	public CardConsumeAdapter(Context context, List<CardConsumeInfo> list) {
		super(context);
		// Keeps the caller's list by reference, replacing the empty one the base class made.
		mList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_lv_card_record, null);
		}
		CardConsumeInfo info = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_record_time)).setText(info.getTime());
		((TextView) convertView.findViewById(R.id.tv_record_place)).setText(info.getPlace());
		((TextView) convertView.findViewById(R.id.tv_record_money)).setText(info.getMoney());
		return convertView;
	}
}
