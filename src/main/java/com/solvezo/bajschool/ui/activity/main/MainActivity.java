/*
 * Hosts the main screen: a bottom bar of four tab layouts, a content area filled by one fragment
 * per tab, and a full-screen sliding side menu holding a SlidingMenuFragment. onCreate inflates
 * the layout, wires the clicks, builds the menu, then selects tab 0. A tab click records a title
 * and calls setTabSelection. That method resets every tab's icon and text colour, highlights the
 * chosen tab, writes the title into the shared header and swaps a newly created fragment into the
 * content frame in one transaction. The add-channel icon opens ChannelActivity and is shown only
 * on the first tab.
 */
package com.solvezo.bajschool.ui.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.channel.ChannelActivity;
import com.solvezo.bajschool.ui.fragment.MyFriendFragment;
import com.solvezo.bajschool.ui.fragment.MySchoolFragment;
import com.solvezo.bajschool.ui.fragment.SchoolLifeFragment;
import com.solvezo.bajschool.ui.fragment.SlidingMenuFragment;
import com.solvezo.bajschool.ui.fragment.SunServicesFragment;
import com.solvezo.bajschool.ui.views.slideMenu.pack.SlidingMenu;

/**
 * 主页面，用FragmentActivity实现，因为各个Tab的内容是Fragment；
 * 
 * 此实例演示四个界面，每个界面用一个Fragment实现；
 */
@SuppressLint("InflateParams")
public class MainActivity extends FragmentActivity implements
		OnClickListener {
	/**
	 * Bottom-bar containers, each holding an ImageButton and a TextView that resetTabBtn and
	 * setTabSelection restyle by id.
	 */
	private LinearLayout mTabBtnMySchool,mTabBtnMyFriend,mTabBtnSchoollife,mTabBtnSunservices;// 四个Tab
	/**
	 * Header icon that is visible only while tab 0 is selected; both onClick and setTabSelection
	 * toggle it.
	 */
	private ImageView addChannel;
	// 四个Tab对应的内容Fragment
	private MySchoolFragment fragment1;
	/**
	 * Each field holds the last instance created for its tab, or null until that tab is first
	 * chosen; hideFragments skips the nulls.
	 */
	private MyFriendFragment fragment2;
	private SchoolLifeFragment fragment3;
	private SunServicesFragment fragment4;
	
	/**
	 * Assigned in onCreate before the first setTabSelection, which uses it to open every
	 * transaction.
	 */
	private FragmentManager fragmentManager;

	/**
	 * Header text that setTabSelection reads, so callers set it before selecting a tab; this
	 * initial value is what tab 0 shows at startup.
	 */
	private String title = "我的大学";
	
	private SlidingMenu slidingMenu;
	private long exitTime = 0L;
	//全屏
	@SuppressLint("NewApi") 
	private void initSlidingMenu(){
		// Built in onCreate after setContentView; TOUCHMODE_FULLSCREEN lets a swipe anywhere on
		// the content open the menu.
		slidingMenu=new SlidingMenu(this);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		//阴影的宽度
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		//阴影的图片
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		//剩余的宽度
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		//设置渐入渐出的褪色距离
		slidingMenu.setFadeDegree(0.35f);
		//设置SlidingMenu能否褪色
		slidingMenu.setFadeEnabled(true);
		// This later call sets the fade degree that stays in effect, replacing the 0.35 set above.
		slidingMenu.setFadeDegree(0.4f);
		//设置菜单的滚动比例
		slidingMenu.setBehindScrollScale(0.0f);
		//bind
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		
		//setup fragment
		slidingMenu.setMenu(R.layout.menu_frame);
		// The menu layout must be set first, because this transaction puts the fragment into its
		// menu_frame container.
		getSupportFragmentManager().beginTransaction()
			.replace(R.id.menu_frame, new SlidingMenuFragment())
			.commit();
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open menu, and only leaves the activity when the content is already
		// showing.
		if(slidingMenu.isMenuShowing()){
			slidingMenu.showContent();
		}else{
			super.onBackPressed();
		}
	}
	
	private void setupView() {
		// 初始化控件
		mTabBtnMySchool = (LinearLayout) findViewById(R.id.tab_bottom_myschool);
		mTabBtnMyFriend = (LinearLayout) findViewById(R.id.tab_bottom_myfriend);
		mTabBtnSchoollife = (LinearLayout) findViewById(R.id.tab_bottom_schoollife);
		mTabBtnSunservices = (LinearLayout) findViewById(R.id.tab_bottom_sunservices);
		addChannel = (ImageView)this.findViewById(R.id.iv_add_channel);
		// Opens the channel screen; the icon is reachable only while the first tab is shown.
		addChannel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent channel = new Intent(MainActivity.this,
						ChannelActivity.class);
				startActivity(channel);
			}
			
		});
		// 注册按钮事件
		mTabBtnMySchool.setOnClickListener(this);
		// All four tabs share this activity as their listener; onClick tells them apart by view
		// id.
		mTabBtnMyFriend.setOnClickListener(this);
		mTabBtnSchoollife.setOnClickListener(this);
		mTabBtnSunservices.setOnClickListener(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after the no-title request above, which the framework accepts only before the
		// content is set.
		setContentView(R.layout.fragment_main);
		LinearLayout backBtn = (LinearLayout)findViewById(R.id.common_back_btn);
		// INVISIBLE rather than GONE, so the header keeps the button's space while showing no back
		// target.
		backBtn.setVisibility(View.INVISIBLE);
		// Order matters: setupView fills the tab and addChannel fields, and fragmentManager is
		// set, before setTabSelection(0) uses all of them.
		setupView();
		initSlidingMenu();
		fragmentManager=getSupportFragmentManager();
		// 第一次启动时选中第0个tab
		setTabSelection(0);

	}

	@Override
	public void onClick(View v) {
		// Each case assigns title before calling setTabSelection, because that method writes the
		// current title into the header.
		switch (v.getId()) {
		case R.id.tab_bottom_myschool:
			// setTabSelection reads the field in between, so the header shows the common_title
			// string; the literal assigned afterwards only takes effect in the field after the
			// header is set.
			title = getString(R.string.common_title);
			setTabSelection(0);
			title = "我的大学";
			addChannel.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_bottom_myfriend:
			title = "我的朋友";
			setTabSelection(1);
			addChannel.setVisibility(View.GONE);
			break;
		case R.id.tab_bottom_schoollife:
			title = "校园生活";
			setTabSelection(2);
			addChannel.setVisibility(View.GONE);
			break;
		case R.id.tab_bottom_sunservices:
			title = "阳光服务";
			setTabSelection(3);
			addChannel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示我的大学，1表示我的朋友，2表示校园生活，3表示阳光服务。
	 */
	@SuppressLint("NewApi") 
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		resetTabBtn();
		// One transaction per selection: the hides, the replace and the show are queued, then
		// committed once at the end.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		switch (index) {
		case 0:
			// 当点击了我的大学tab时，改变控件的图片和文字颜色
			addChannel.setVisibility(View.VISIBLE);
			((ImageButton) mTabBtnMySchool.findViewById(R.id.btn_tab_bottom_myschool))
					.setImageResource(R.drawable.tab_myschool_press);
			((TextView) mTabBtnMySchool.findViewById(R.id.tv_bottom_myschool))
					.setTextColor(Color.rgb(0, 190, 234));
			((TextView) this.findViewById(R.id.tv_common_title))
			.setText(title);
			// 每次都新建Fragment并替换到界面上
			fragment1 = new MySchoolFragment();
			// replace drops whatever fragment sits in id_content and adds this new instance, so
			// returning to a tab rebuilds its fragment from scratch.
			transaction.replace(R.id.id_content, fragment1);
			transaction.show(fragment1);
			break;
		case 1:
			((ImageButton)mTabBtnMyFriend.findViewById(R.id.btn_tab_bottom_myfriend))
					.setImageResource(R.drawable.tab_myfriend_press);
			((TextView) mTabBtnMyFriend.findViewById(R.id.tv_bottom_myfriend))
					.setTextColor(Color.rgb(0, 190, 234));
			((TextView) this.findViewById(R.id.tv_common_title))
			.setText(title);
			fragment2 = new MyFriendFragment();
			transaction.replace(R.id.id_content, fragment2);
			transaction.show(fragment2);
			break;
		case 2:
			((ImageButton) mTabBtnSchoollife.findViewById(R.id.btn_tab_bottom_schoollife))
					.setImageResource(R.drawable.tab_schoollife_press);
			((TextView) mTabBtnSchoollife.findViewById(R.id.tv_bottom_schoollife))
					.setTextColor(Color.rgb(0, 190, 234));
			((TextView) this.findViewById(R.id.tv_common_title))
			.setText(title);
			fragment3 = new SchoolLifeFragment();
			transaction.replace(R.id.id_content, fragment3);
			transaction.show(fragment3);
			break;
		case 3:
			((ImageButton) mTabBtnSunservices
					.findViewById(R.id.btn_tab_bottom_sunservices))
					.setImageResource(R.drawable.tab_sunservices_press);
			((TextView) mTabBtnSunservices.findViewById(R.id.tv_bottom_sunservices))
					.setTextColor(Color.rgb(0, 190, 234));
			((TextView) this.findViewById(R.id.tv_common_title))
			.setText(title);
			fragment4 = new SunServicesFragment();
			transaction.replace(R.id.id_content, fragment4);
			transaction.show(fragment4);
			break;
		// An index outside 0 to 3 highlights no tab and only commits the hides queued above.
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	@SuppressLint("NewApi") 
	private void resetTabBtn() {
		((ImageButton) mTabBtnMySchool.findViewById(R.id.btn_tab_bottom_myschool))
				.setImageResource(R.drawable.tab_myschool_normal);
		((TextView) mTabBtnMySchool.findViewById(R.id.tv_bottom_myschool))
				.setTextColor(Color.rgb(160, 166, 172));
		((ImageButton) mTabBtnMyFriend.findViewById(R.id.btn_tab_bottom_myfriend))
				.setImageResource(R.drawable.tab_myfriend_normal);
		((TextView) mTabBtnMyFriend.findViewById(R.id.tv_bottom_myfriend))
				.setTextColor(Color.rgb(160, 166, 172));
		((ImageButton) mTabBtnSchoollife.findViewById(R.id.btn_tab_bottom_schoollife))
				.setImageResource(R.drawable.tab_schoollife_normal);
		((TextView) mTabBtnSchoollife.findViewById(R.id.tv_bottom_schoollife))
				.setTextColor(Color.rgb(160, 166, 172));
		((ImageButton) mTabBtnSunservices.findViewById(R.id.btn_tab_bottom_sunservices))
				.setImageResource(R.drawable.tab_sunservices_normal);
		((TextView) mTabBtnSunservices.findViewById(R.id.tv_bottom_sunservices))
				.setTextColor(Color.rgb(160, 166, 172));
		
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// At the first setTabSelection(0) all four are still null, so nothing is hidden; later
		// calls hide each fragment that has been created.
		if (fragment1 != null) {
			transaction.hide(fragment1);
		}
		if (fragment2 != null) {
			transaction.hide(fragment2);
		}
		if (fragment3 != null) {
			transaction.hide(fragment3);
		}
		if (fragment4 != null) {
			transaction.hide(fragment4);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		}
		// Every key, back included, goes on to the superclass handling here.
		return super.onKeyDown(keyCode, event);
	}

}
