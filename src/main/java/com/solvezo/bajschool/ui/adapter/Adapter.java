/*
 * Base for the app's list adapters: subclasses write getView, while counts, items and ids come
 * from mList, with each item's position as its id. setList swaps in the caller's list by reference
 * and redraws.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类
 */
public abstract class Adapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mList = new ArrayList<T>();

	public Adapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
