/*
 * Builds spinner options for academic years, terms and book search types, picks the current
 * academic year in a spinner, and turns a year-month choice into the first or last date of that
 * month. currentTermYear is the shared rule: a year starts in September, so the year list and the
 * default selection both key on its starting year.
 */
package com.solvezo.bajschool.utils;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.solvezo.bajschool.entity.SpinnerItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期、学年学期及下拉选项数据工具类
 */
public class DataUtil {

	/**
	 * 当前学年：九月起为新学年，学年以其开始的年份为键
	 */
	private static int currentTermYear() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// In March 2025 this gives 2024, and in October 2025 it gives 2025. Comparing against
		// Calendar.SEPTEMBER avoids the zero-based month numbers.
		return calendar.get(Calendar.MONTH) >= Calendar.SEPTEMBER ? year : year - 1;
	}

	/**
	 * 到当前学年为止的count个学年，新的在前
	 */
	public static List<SpinnerItem> getTermYear(int count) {
		List<SpinnerItem> list = new ArrayList<SpinnerItem>();
		int year = currentTermYear();
		for (int i = 0; i < count; i++) {
			// A count of 3 in October 2025 gives keys 2025, 2024 and 2023, labelled 2025-2026学年
			// and so on; a count of zero gives an empty list.
			list.add(new SpinnerItem((year - i) + "", (year - i) + "-" + (year - i + 1) + "学年"));
		}
		return list;
	}

	public static List<SpinnerItem> getTerm() {
		List<SpinnerItem> list = new ArrayList<SpinnerItem>();
		list.add(new SpinnerItem("1", "第一学期"));
		list.add(new SpinnerItem("2", "第二学期"));
		return list;
	}

	/**
	 * 选中当前学年
	 */
	public static void setSelectOption(ArrayAdapter<SpinnerItem> adapter, Spinner spinner) {
		// If no item carries this key, the spinner's selection is left unchanged.
		String key = currentTermYear() + "";
		for (int i = 0; i < adapter.getCount(); i++) {
			if (key.equals(adapter.getItem(i).getKey())) {
				spinner.setSelection(i);
				return;
			}
		}
	}

	/**
	 * 由"yyyy-M"得到该月第一天或最后一天，格式yyyy-MM-dd；还没选月份时为空（不限）
	 */
	public static String formatDate(String yearMonth, boolean start) {
		if (yearMonth.length() == 0) {
			return "";
		}
		String[] parts = yearMonth.split("-");
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Months arrive 1-based and are stored 0-based: "2024-2" with start false gives
		// 2024-02-29.
		calendar.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1, 1);
		if (!start) {
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
	}

	/**
	 * 图书检索方式
	 */
	public static List<SpinnerItem> getBooksType() {
		List<SpinnerItem> list = new ArrayList<SpinnerItem>();
		list.add(new SpinnerItem("1", "题名"));
		list.add(new SpinnerItem("2", "作者"));
		list.add(new SpinnerItem("3", "ISBN"));
		return list;
	}

	public String getCalendarTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
