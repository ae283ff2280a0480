/*
 * Holds app-wide values. Final constants sit next to mutable static fields that any class can
 * change for the whole process. Two builders return the home menu and the sliding menu as lists of
 * string maps. Each builder creates new maps on every call.
 */
package com.solvezo.bajschool.properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constant {
	public static final String DEBUG_TAG = "debug";
	public static final String CHARSER_ENCODING = "UTF-8";

	public static final String EMPTY_STRING = "";
	public static final String NULL_STRING = "null";
	public static final int NEGATIVE_ONE = -1;
	public static final int ZERO_INT = 0;
	public static final boolean DEFAULT_BOOL = false;

	/**
	 * These statics are not final, so every reader sees the last value any class assigned.
	 */
	public static boolean ISITEMSCROLL = false;
	public static String LOOK_INTRDOUCE_VERSION = "LOOK_INTRDOUCE";

	public static Integer PAGENUMHOW = 0; // 刷新时，需要显示第几页数据

	/**
	 * A compile-time constant: classes that read it get the value copied in when they are
	 * compiled, so changing it means recompiling them too.
	 */
	public static final String HTTP_URL = "http://203.0.113.10:20008/magus";

	/**
	 * USER_AGENT, PROXY_IP and PROXY_PORT can be changed at runtime; PROXY_PORT starts at 0.
	 * GlobalParams has its own PROXY_IP and PROXY_PORT, and setting one pair does not change the
	 * other.
	 */
	public static String USER_AGENT = "Mozilla/4.0 (compatible; MSIE 7.0; Win32)";
	public static String PROXY_IP = "";
	public static int PROXY_PORT;
	public static final boolean DEBUG = true;

	public static final boolean LOGINFILE = false;

	/**
	 * Builds 13 entries. Each has classId "1" to "13", a display label under className, and under
	 * imageId a drawable selector given as a name string rather than an R id.
	 */
	public static List<HashMap<String, String>> getMenuList() {
		// A new list and new maps are made on each call, so a caller can change the result without
		// affecting any other caller.
		List<HashMap<String, String>> menuList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> mapCard = new HashMap<String, String>();
		mapCard.put("classId", "1");
		mapCard.put("className", "校园卡");
		mapCard.put("imageId", "main_card_btn_selector");
		menuList.add(mapCard);

		HashMap<String, String> mapkeCheng = new HashMap<String, String>();
		mapkeCheng.put("classId", "2");
		mapkeCheng.put("className", "我的课表");
		mapkeCheng.put("imageId", "main_kebiao_btn_selector");
		menuList.add(mapkeCheng);

		HashMap<String, String> mapScrore = new HashMap<String, String>();
		mapScrore.put("classId", "3");
		mapScrore.put("className", "我的成绩");
		mapScrore.put("imageId", "main_score_btn_selector");
		menuList.add(mapScrore);

		HashMap<String, String> mapExamCenter = new HashMap<String, String>();
		mapExamCenter.put("classId", "4");
		mapExamCenter.put("className", "考试中心");
		mapExamCenter.put("imageId", "main_examcenter_btn_selector");
		menuList.add(mapExamCenter);

		HashMap<String, String> mapBookBrowse = new HashMap<String, String>();
		mapBookBrowse.put("classId", "5");
		mapBookBrowse.put("className", "图书借阅");
		mapBookBrowse.put("imageId", "main_library_btn_selector");
		menuList.add(mapBookBrowse);

		HashMap<String, String> mapFreeStudy = new HashMap<String, String>();
		mapFreeStudy.put("classId", "6");
		mapFreeStudy.put("className", "自主学习");
		mapFreeStudy.put("imageId", "main_xuanke_btn_selector");
		menuList.add(mapFreeStudy);

		HashMap<String, String> mapTuiJian = new HashMap<String, String>();
		mapTuiJian.put("classId", "7");
		mapTuiJian.put("className", "请假条");
		mapTuiJian.put("imageId", "main_jiatiao_btn_selector");
		menuList.add(mapTuiJian);

		HashMap<String, String> mapCollegeNew = new HashMap<String, String>();
		mapCollegeNew.put("classId", "8");
		mapCollegeNew.put("className", "新闻");
		mapCollegeNew.put("imageId", "main_news_btn_selector");
		menuList.add(mapCollegeNew);

		HashMap<String, String> mapCalendar = new HashMap<String, String>();
		mapCalendar.put("classId", "9");
		mapCalendar.put("className", "校历");
		mapCalendar.put("imageId", "main_xiaoli_btn_selector");
		menuList.add(mapCalendar);

		HashMap<String, String> mapYingXing = new HashMap<String, String>();
		mapYingXing.put("classId", "10");
		mapYingXing.put("className", "远程迎新");
		mapYingXing.put("imageId", "main_yingxin_btn_selector");
		menuList.add(mapYingXing);

		HashMap<String, String> mapDangAn = new HashMap<String, String>();
		mapDangAn.put("classId", "11");
		mapDangAn.put("className", "档案");
		mapDangAn.put("imageId", "main_dangan_btn_selector");
		menuList.add(mapDangAn);

		HashMap<String, String> mapJiNeng = new HashMap<String, String>();
		mapJiNeng.put("classId", "12");
		mapJiNeng.put("className", "职业技能");
		mapJiNeng.put("imageId", "main_jineng_btn_selector");
		menuList.add(mapJiNeng);

		HashMap<String, String> mapLiXiao = new HashMap<String, String>();
		mapLiXiao.put("classId", "13");
		mapLiXiao.put("className", "离校");
		mapLiXiao.put("imageId", "main_lixiao_btn_selector");
		menuList.add(mapLiXiao);
		// Entries are added in classId order, so position i holds classId i+1; for example, index
		// 6 holds classId "7".
		return menuList;

	}

	/**
	 * 功能：SlidingMenu的菜单
	 */
	public static List<HashMap<String, String>> getSlidingMenuList() {
		// Returns one entry, menuId "1", with a label and an icon name string; a new list is made
		// on each call.
		List<HashMap<String, String>> voActionListsForMenu = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> menuMap = new HashMap<String, String>();
		menuMap.put("menuId", "1");
		menuMap.put("menuName", "退出");
		menuMap.put("iconId", "ic_menu_set_as");
		voActionListsForMenu.add(menuMap);

		return voActionListsForMenu;
	}
}
