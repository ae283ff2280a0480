/*
 * Sits between the channel screen and ChannelDao. It reads the user and other channel groups as
 * lists ordered by position, and it seeds twelve default user channels when the table is empty.
 * Saving wipes the table and reinserts every item with its new position and group flag. Each
 * getManage call returns a new instance with its own DAO over the given helper.
 */
package com.solvezo.bajschool.ui.activity.channel.bean;

import com.solvezo.bajschool.ui.activity.channel.SQLHelper;
import com.solvezo.bajschool.ui.activity.channel.dao.ChannelDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道管理：我的频道（首页显示）与其他频道，存于本地数据库
 */
public class ChannelManage {
	/** 频道表为空时写入的频道：首页能打开的栏目 */
	public static final ChannelItem[] defaultUserChannels = {
			new ChannelItem(1, "校园卡", 1, 1),
			new ChannelItem(2, "我的课表", 2, 1),
			new ChannelItem(3, "我的成绩", 3, 1),
			new ChannelItem(5, "图书借阅", 4, 1),
			new ChannelItem(6, "自主学习", 5, 1),
			new ChannelItem(8, "新闻", 6, 1),
			new ChannelItem(9, "校历", 7, 1),
			new ChannelItem(10, "远程迎新", 8, 1),
			new ChannelItem(13, "离校", 9, 1),
			new ChannelItem(14, "分享", 10, 1),
			new ChannelItem(15, "补助", 11, 1),
			new ChannelItem(12, "职业技能", 12, 1) };

	private ChannelDao channelDao;

	private ChannelManage(SQLHelper helper) {
		channelDao = new ChannelDao(helper);
	}

	public static ChannelManage getManage(SQLHelper helper) {
		return new ChannelManage(helper);
	}

	/** 我的频道；频道表为空时先写入默认频道 */
	public List<ChannelItem> getUserChannel() {
		// Checks only for a fully empty table; once any row exists, the defaults are not written
		// again, even if some default channels are gone.
		if (channelDao.listCache(null, null).isEmpty()) {
			for (ChannelItem item : defaultUserChannels) {
				channelDao.addCache(item);
			}
		}
		return getChannel("1");
	}

	/** 其他频道 */
	public List<ChannelItem> getOtherChannel() {
		return getChannel("0");
	}

	/** 保存两组频道及其顺序 */
	public void saveChannel(List<ChannelItem> userList, List<ChannelItem> otherList) {
		// Positions restart at 1 in each group; e.g. user list [A,B] and other list [C] become
		// rows A(order 1, flag 1), B(2, 1), C(1, 0).
		channelDao.clearFeedTable();
		for (int i = 0; i < userList.size(); i++) {
			channelDao.addCache(new ChannelItem(userList.get(i).getId(), userList.get(i).getName(), i + 1, 1));
		}
		for (int i = 0; i < otherList.size(); i++) {
			channelDao.addCache(new ChannelItem(otherList.get(i).getId(), otherList.get(i).getName(), i + 1, 0));
		}
	}

	private List<ChannelItem> getChannel(String selected) {
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		// Rows arrive sorted by orderId and every value comes back as a string, so the numbers are
		// parsed back with Integer.parseInt.
		for (Map<String, String> map : channelDao.listCache(SQLHelper.SELECTED + " = ?", new String[] { selected })) {
			list.add(new ChannelItem(Integer.parseInt(map.get(SQLHelper.ID)), map.get(SQLHelper.NAME),
					Integer.parseInt(map.get(SQLHelper.ORDERID)), Integer.parseInt(map.get(SQLHelper.SELECTED))));
		}
		return list;
	}
}
