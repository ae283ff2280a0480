/*
 * Opens the local SQLite file holding a single channel table, which is created on first open. Each
 * row carries a channel number, name, position and a 1/0 group flag, beside an auto-increment row
 * key.
 */
package com.solvezo.bajschool.ui.activity.channel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：保存首页频道（栏目）及其顺序、是否选中
 */
public class SQLHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "database.db";
	public static final int VERSION = 1;

	public static final String TABLE_CHANNEL = "channel";
	public static final String ID = "id";
	public static final String NAME = "name";
	/**
	 * Column that ChannelDao sorts every list query on.
	 */
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";

	public SQLHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The _id key is separate from the channel number, and the number column has no uniqueness
		// rule, so one number can appear in several rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER, " + NAME + " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
