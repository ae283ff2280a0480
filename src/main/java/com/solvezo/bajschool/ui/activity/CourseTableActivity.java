/*
 * Draws a twelve-row, eight-column timetable grid of TextViews in a RelativeLayout, then fetches
 * the course list for a week in a background task and overlays one coloured block per course on
 * the grid. The first fetch sends an empty week, and its response also fills the week Spinner.
 * Later Spinner choices store the chosen week and fetch again. Each redraw clears the layout and
 * rebuilds the grid before adding blocks, because the blocks are positioned against grid cell ids.
 */
package com.solvezo.bajschool.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.dataengine.CourseTableEngine;
import com.solvezo.bajschool.entity.BeanFactory;
import com.solvezo.bajschool.entity.CourseTable;
import com.solvezo.bajschool.entity.CourseTableVO;
import com.solvezo.bajschool.entity.CourseWeek;
import com.solvezo.bajschool.entity.SpinnerItem;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

/*
 * 课程表布局实现
 */
public class CourseTableActivity extends BaseActivity implements OnClickListener {
	private ArrayAdapter<SpinnerItem> weekAdapter;
	private Spinner mWeekSelector;
	/**
	 * Empty for the first request; later holds the 1-based week chosen in the Spinner, such as "1"
	 * for position 0.
	 */
	private String week = "";
	/**
	 * True until the first successful response has filled the Spinner, so the week list is built
	 * only once.
	 */
	private boolean flag = true;
	/**
	 * Lets the first selection callback record the week without reloading; that callback comes
	 * from the setSelection call in GetSpinnerData, after data has already been loaded.
	 */
	private boolean fir = true;
	protected int screenWidth, aveWidth, gridHeight;
	protected TextView empty;
	protected TextView monColum;
	protected TextView tueColum;
	protected TextView wedColum;
	protected TextView thrusColum;
	protected TextView friColum;
	protected TextView satColum;
	protected TextView sunColum;
	protected RelativeLayout course_table_layout;

	/**
	 * setCourseText uses entry 1 for every course block.
	 */
	protected int background[] = { R.drawable.course_info_blue,
			R.drawable.course_info_green, R.drawable.course_info_red,
			R.drawable.course_info_red, R.drawable.course_info_white,
			R.drawable.course_info_yellow };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/* 设置没有Title */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_coursetable);
		((TextView) findViewById(R.id.tv_common_title)).setText("我的课表");
		// 初始化课程表背景主体
		course_table_layout = (RelativeLayout) findViewById(R.id.test_course_rl);
		initDrawableCourse();
		initData();
	}

	private void initData() {
		// 连接网络显示数据
		new HttpTask<String, CourseTableVO>() {

			@Override
			protected void onPreExecute() {
				showProgress();
				super.onPreExecute();
			}

			@Override
			protected CourseTableVO doInBackground(String... params) {
				BeanFactory.getInstance();
				CourseTableEngine courseIn = BeanFactory
						.getImpl(CourseTableEngine.class);
				// The week string is sent as it stands, so the first call sends an empty string.
				CourseTableVO vo = courseIn.getCourseTableList(week);
				return vo;
			}

			protected void onPostExecute(CourseTableVO result) {
				closeProgress();
				// A null result shows a maintenance toast; a result carrying an error goes to
				// requestError; only an error-free result redraws the table.
				if (result == null) {
					ToastManager.getInstance(CourseTableActivity.this)
							.showToast("服务器正在维护,请您休息片刻！");
				} else if (result.getError() != null) {
					requestError(result.getError());
				} else {
					if (result.getCourseTabList() != null
							&& result.getCourseTabList().size() > 0) {
						InitCourseShow(result.getCourseTabList());
					} else {
						// An empty course list still clears blocks left from the previous week by
						// rebuilding a blank grid.
						course_table_layout.removeAllViews();
						initDrawableCourse();
					}
					if (result != null && flag == true) {
						GetSpinnerData(result.getCourseWeek());
						flag = false;
					}

					super.onPostExecute(result);
				}
			}
		}.executeProxy(new String[0]);
	}

	protected void InitCourseShow(List<CourseTable> mCourse) {
		// 先清空布局
		course_table_layout.removeAllViews();
		// 再绘制加载
		initDrawableCourse();
		for (CourseTable courseTable : mCourse) {
			setCourseText(courseTable);
		}
	}

	/**
	 * 设置课程表背景
	 */
	protected void initDrawableCourse() {
		empty = (TextView) findViewById(R.id.test_empty);
		monColum = (TextView) findViewById(R.id.test_monday_course);
		tueColum = (TextView) findViewById(R.id.test_tuesday_course);
		wedColum = (TextView) findViewById(R.id.test_wednesday_course);
		thrusColum = (TextView) findViewById(R.id.test_thursday_course);
		friColum = (TextView) findViewById(R.id.test_friday_course);
		satColum = (TextView) findViewById(R.id.test_saturday_course);
		sunColum = (TextView) findViewById(R.id.test_sunday_course);
		mWeekSelector = (Spinner) findViewById(R.id.sp_week_selector);
		mWeekSelector
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						week = (position + 1) + "";
						if (fir == false) {
							System.out.println("come in to ");
							initData();
						}
						fir = false;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// One eighth of the screen width, for the section-number column plus seven day columns; on
		// a 1080 px screen this gives 135, so each day column is 135*33/32+1 = 140 px and the
		// first column is 135*3/4 = 101 px.
		final int averageWidth = width / 8;

		empty.setWidth(averageWidth * 3 / 4);
		monColum.setWidth(averageWidth * 33 / 32 + 1);
		tueColum.setWidth(averageWidth * 33 / 32 + 1);
		wedColum.setWidth(averageWidth * 33 / 32 + 1);
		thrusColum.setWidth(averageWidth * 33 / 32 + 1);
		friColum.setWidth(averageWidth * 33 / 32 + 1);
		satColum.setWidth(averageWidth * 33 / 32 + 1);
		sunColum.setWidth(averageWidth * 33 / 32 + 1);

		screenWidth = width;
		aveWidth = averageWidth;
		int height = dm.heightPixels;
		// Each row is one sixth of the screen height, so the twelve rows are twice the screen
		// height; on 1920 px each row is 320 px.
		final int averageHeight = height * 2 / 12;
		gridHeight = averageHeight;
		for (int i = 1; i <= 12; i++) {
			for (int j = 1; j <= 8; j++) {
				TextView tx = new TextView(this);
				// Cell ids run from 1 to 96 row by row, as (i-1)*8+j; row 2, column 1 gets id 9.
				tx.setId((i - 1) * 8 + j);

				if (j < 8) {
					tx.setBackgroundResource(R.drawable.course_text_view_bg);
				} else {
					// Only the eighth column gets the last-column background.
					tx.setBackgroundResource(R.drawable.course_table_last_colum);
				}

				RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
						averageWidth * 33 / 32 + 1, averageHeight);
				tx.setGravity(Gravity.CENTER);
				tx.setTextAppearance(this, R.style.courseTableText);

				if (j == 1) {// 节次排在第一列
					tx.setText(String.valueOf(i));
					rp.width = averageWidth * 3 / 4;
					if (i == 1) {
						rp.addRule(RelativeLayout.BELOW, empty.getId());
					} else {
						// Placed below id (i-1)*8, the last cell of the previous row; row 2 sits
						// below cell 8.
						rp.addRule(RelativeLayout.BELOW, (i - 1) * 8);
					}
				} else {
					// Each non-first cell sits right of and top-aligned with the cell before it in
					// the same row.
					rp.addRule(RelativeLayout.RIGHT_OF, (i - 1) * 8 + j - 1);
					rp.addRule(RelativeLayout.ALIGN_TOP, (i - 1) * 8 + j - 1);
					tx.setText("");
				}
				tx.setLayoutParams(rp);

				course_table_layout.addView(tx);
			}
		}
	}

	/*
	 * 设置星期选择列表内容
	 */
	private List<SpinnerItem> GetSpinnerData(CourseWeek mCourseWeek) {
		List<SpinnerItem> list = new ArrayList<SpinnerItem>();
		int totalWeek, currentWeek;
		// Both week counts are parsed from strings, so non-numeric text throws
		// NumberFormatException.
		totalWeek = Integer.parseInt(mCourseWeek.getTotalWeek());
		// 第一周从0开始
		currentWeek = Integer.parseInt(mCourseWeek.getCurrentWeek()) - 1;
		for (int i = 1; i <= totalWeek; i++) {
			list.add(new SpinnerItem(i + "", i + ""));
		}
		// Clamps a current week beyond the total to the last item; with 20 weeks and current week
		// 25, position 19 is selected.
		if (currentWeek >= list.size()) {
			currentWeek = list.size() - 1;
		}
		weekAdapter = new ArrayAdapter<SpinnerItem>(this,
				android.R.layout.simple_spinner_item, list);
		mWeekSelector.setAdapter(weekAdapter);
		// Selecting here fires onItemSelected, which the fir field handles.
		mWeekSelector.setSelection(currentWeek, true);
		return list;
	}

	/**
	 * 在表格中显示课程
	 * 
	 */
	protected void setCourseText(CourseTable courseTable) {
		// 设置相应课程
		final int[] vertical_span = getCourseSpan(courseTable);

		TextView courseInfo = new TextView(this);
		courseInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		courseInfo.setText(SetCourseContent(courseTable));
		// 设置长度和位置

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				aveWidth * 31 / 32, (gridHeight - 5) * vertical_span[1]);

		// With a node of "3-4" and a 320 px row, the block starts at 2*320+5 = 645 px and is
		// (320-5)*2 = 630 px tall.
		rlp.topMargin = (vertical_span[0] - 1) * gridHeight + 5;// 节次从1开始
		rlp.leftMargin = 1;
		// 放到对应星期的列中
		rlp.addRule(RelativeLayout.RIGHT_OF, Integer.parseInt(courseTable
				.getWeek()));

		courseInfo.setGravity(Gravity.CENTER);
		courseInfo.setBackgroundResource(background[1]);
		courseInfo.setTextSize(12);
		courseInfo.setLayoutParams(rlp);
		courseInfo.setTextColor(Color.WHITE);
		// 222 out of 255 leaves the background slightly see-through.
		courseInfo.getBackground().setAlpha(222);// 0~255透明度值

		course_table_layout.addView(courseInfo);
	}

	/**
	 * 获得起始节次和跨越的节数
	 */
	private int[] getCourseSpan(CourseTable courseTable) {
		// Returns the start section and the number of sections spanned; a null node leaves start 0
		// and span 1.
		int sum[] = new int[2];
		sum[0] = 0;
		sum[1] = 1; // 跨1节
		String node = courseTable.getNode();
		if (node != null) {
			String[] split = node.split("-");
			// "3-4" gives start 3 and span 2; "5" or "5-" gives start 5 and span 1; non-numeric
			// parts throw NumberFormatException.
			if (split.length >= 2) {
				sum[0] = Integer.parseInt(split[0]);
				sum[1] = Integer.parseInt(split[1]) - Integer.parseInt(split[0])
						+ 1;
			} else {
				sum[0] = Integer.parseInt(split[0]);
				sum[1] = 1;
			}
		}
		return sum;
	}

	/**
	 * 得到课表的信息加入Textview
	 */
	private CharSequence SetCourseContent(CourseTable courseTable) {
		String teacher = "";
		String subName = "";
		String address = "";
		// Both null and the literal text "null" are shown as empty.
		if (!"null".equals(courseTable.getTeacher())
				&& courseTable.getTeacher() != null) {
			teacher = courseTable.getTeacher();
		}

		if (!"null".equals(courseTable.getSubjectName())
				&& courseTable.getSubjectName() != null) {
			subName = courseTable.getSubjectName();
		}

		if (!"null".equals(courseTable.getAddress())
				&& courseTable.getAddress() != null) {
			address = courseTable.getAddress();
		}

		// The layout is the teacher, a newline, the subject name followed directly by the address,
		// then a trailing newline.
		return new StringBuilder(teacher).append("\n").append(subName)
				.append(address).append("\n").toString();
	}

	@Override
	public void onClick(View v) {

	}

}
