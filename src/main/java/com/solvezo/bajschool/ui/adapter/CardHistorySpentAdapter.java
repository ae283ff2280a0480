/*
 * Shows history spending records using the same row layout and binding as the recent-records
 * adapter it extends.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;

import com.solvezo.bajschool.entity.card.CardConsumeInfo;

import java.util.List;

/**
 * 一卡通历史消费记录适配器，行与最近消费记录相同
 */
public class CardHistorySpentAdapter extends CardConsumeAdapter {

	public CardHistorySpentAdapter(Context context, List<CardConsumeInfo> list) {
		super(context, list);
	}
}
