/*
 * Reads and writes the channel table through an SQLHelper, turning query rows into maps from
 * column name to string value. Inserts take a ChannelItem. Updates, deletes and queries take a raw
 * where clause with ? placeholders and its arguments, where null means every row. List queries are
 * always ordered by orderId.
 */
package com.solvezo.bajschool.ui.activity.channel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvezo.bajschool.ui.activity.channel.SQLHelper;
import com.solvezo.bajschool.ui.activity.channel.bean.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道表的读写
 */
public class ChannelDao implements ChannelDaoInface {
	private SQLHelper helper;

	public ChannelDao(Context context) {
		helper = new SQLHelper(context);
	}

	public ChannelDao(SQLHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean addCache(ChannelItem item) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, item.getId());
		values.put(SQLHelper.NAME, item.getName());
		values.put(SQLHelper.ORDERID, item.getOrderId());
		values.put(SQLHelper.SELECTED, item.getSelected());
		// insert returns -1 on failure, which becomes false.
		return helper.getWritableDatabase().insert(SQLHelper.TABLE_CHANNEL, null, values) != -1;
	}

	@Override
	public Map<String, String> viewCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = listCache(selection, selectionArgs);
		// Returns the first row in orderId order, or null when nothing matches.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public boolean updateCache(ContentValues values, String selection, String[] selectionArgs) {
		// True only when at least one row changed.
		return helper.getWritableDatabase().update(SQLHelper.TABLE_CHANNEL, values, selection, selectionArgs) > 0;
	}

	@Override
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// A null column list selects every column, including _id, so each map also has an _id key.
		Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL, null, selection, selectionArgs, null, null, SQLHelper.ORDERID);
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Each column is read as text, so callers parse numbers themselves; a NULL column
				// is stored as null in the map.
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			list.add(map);
		}
		cursor.close();
		return list;
	}

	@Override
	public boolean deleteCache(String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, selection, selectionArgs) > 0;
	}

	@Override
	public void clearFeedTable() {
		// A null where clause deletes every row.
		helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, null, null);
	}
}
