/*
 * Declares a store for channel records: one call inserts a ChannelItem, and lookups, updates and
 * deletes use a selection string with positional arguments in the style of Android's SQLite API.
 * Rows come back as string-to-string maps, and one further call empties the table.
 */
package com.solvezo.bajschool.ui.activity.channel.dao;

import android.content.ContentValues;

import com.solvezo.bajschool.ui.activity.channel.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface{
	// 添加频道表
	public boolean addCache(ChannelItem channelItem);

	// 查看频道是否存在
	public Map<String,String> viewCache(String selection, String[] selectionArgs);

	// 更新频道
	public boolean updateCache(ContentValues values, String selection,
			String[] selectionArgs);

	// 查看所有频道
	List<Map<String,String>> listCache(String selection,
			String[] selectionArgs);

	// 删除频道
	public boolean deleteCache(String selection, String[] selectionArgs);

	// 清空表
	public void clearFeedTable();
}
