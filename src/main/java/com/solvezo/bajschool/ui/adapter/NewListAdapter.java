/*
 * Binds news, updates and notices to rows of title and time, and lets a caller append the next
 * page to the same list.
 */
package com.solvezo.bajschool.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.entity.News;

import java.util.List;

/**
 * 新闻、动态、公告列表适配器
 */
public class NewListAdapter extends Adapter<News> {

	public NewListAdapter(Context context, List<News> list) {
		super(context);
		mList = list;
	}

	/**
	 * 追加下一页
	 */
	public void addNews(List<News> news) {
		// Adds to the list held by reference but requests no redraw, so the new rows show once
		// notifyDataSetChanged is called.
		mList.addAll(news);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_lv_news, null);
		}
		News news = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_news_title)).setText(news.getTitle());
		((TextView) convertView.findViewById(R.id.tv_news_time)).setText(news.getTime());
		return convertView;
	}
}
