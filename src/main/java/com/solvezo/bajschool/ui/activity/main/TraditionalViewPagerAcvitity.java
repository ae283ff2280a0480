/*
 * Shows four pages in a ViewPager, each a layout inflated once up front, with a bottom bar of four
 * tabs that mirrors the current page. onCreate sets the header and creates the inflater. Then
 * setupView finds the tab containers, inflates the pages and builds an adapter that adds and
 * removes those same view objects. The page-change listener resets all tab styles and highlights
 * the tab matching the selected position. A first back press shows a toast, and a second one
 * within two seconds ends the process.
 */
package com.solvezo.bajschool.ui.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class TraditionalViewPagerAcvitity extends Activity{

	private ViewPager mViewPager;
	private LinearLayout mTabBtnMySchool,mTabBtnMyFriend,mTabBtnSchoollife,mTabBtnSunservices;//四个Tab
	private LayoutInflater mInflater;
	/**
	 * Fixed list of the four page views; the adapter adds and removes these same instances, so
	 * pages are never re-inflated.
	 */
	private List<View> mViews;
	/**
	 * Updated on each page selection.
	 */
	private int currentIndex; // 当前页卡编号
	private PagerAdapter pagerAdapter;
	
	private void setupView(){
		//初始化控件
		mTabBtnMySchool=(LinearLayout)findViewById(R.id.tab_bottom_myschool);
		mTabBtnMyFriend=(LinearLayout)findViewById(R.id.tab_bottom_myfriend);
		mTabBtnSchoollife=(LinearLayout)findViewById(R.id.tab_bottom_schoollife);
		mTabBtnSunservices=(LinearLayout)findViewById(R.id.tab_bottom_sunservices);
		
		mViews=new ArrayList<View>();
		
		// Inflated with a null parent, so each view is attached only when instantiateItem adds it
		// to the pager.
		View view1=mInflater.inflate(R.layout.activity_myschool, null);
		View view2=mInflater.inflate(R.layout.activity_myfriend, null);
		View view3=mInflater.inflate(R.layout.activity_schoollife, null);
		View view4=mInflater.inflate(R.layout.activity_sunservices, null);
		
		// The order of adds fixes page positions: 0 to 3 match the tab cases in onPageSelected.
		mViews.add(view1);
		mViews.add(view2);
		mViews.add(view3);
		mViews.add(view4);
		
		//初始化viewpager
		pagerAdapter=new PagerAdapter(){
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return arg0==arg1;
			}
			
			@Override
			public int getCount() {
				return mViews.size();
			}
			

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Removes the view for that position; it stays in mViews and is re-added later by
				// instantiateItem.
				container.removeView(mViews.get(position));
			}
			

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view=mViews.get(position);
				container.addView(view);
				return view;
			}
		};
	}
	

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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((TextView) this.findViewById(R.id.tv_common_title))
		.setText(getString(R.string.common_title));
		LinearLayout backBtn = (LinearLayout)findViewById(R.id.common_back_btn);
		// Hidden but still taking its space, as this screen has nothing to go back to.
		backBtn.setVisibility(View.INVISIBLE);
		// setupView需要用到mInflater
		mInflater=LayoutInflater.from(this);
		setupView();

		mViewPager=(ViewPager)findViewById(R.id.main_viewPager);
		// pagerAdapter must already exist here, which is why setupView runs before this.
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@SuppressLint("NewApi") 
			@Override
			public void onPageSelected(int position) {
				// Every tab is reset first, so only the selected one ends up in the highlight
				// colour.
				resetTabBtn();
				switch (position) {
				case 0:
					((ImageButton) mTabBtnMySchool.findViewById(R.id.btn_tab_bottom_myschool))
							.setImageResource(R.drawable.tab_myschool_press);
					((TextView) mTabBtnMySchool.findViewById(R.id.tv_bottom_myschool))
							.setTextColor(Color.rgb(0, 190, 234));
					break;
				case 1:
					((ImageButton)mTabBtnMyFriend.findViewById(R.id.btn_tab_bottom_myfriend))
							.setImageResource(R.drawable.tab_myfriend_press);
					((TextView) mTabBtnMyFriend.findViewById(R.id.tv_bottom_myfriend))
							.setTextColor(Color.rgb(0, 190, 234));
					break;
				case 2:
					((ImageButton) mTabBtnSchoollife.findViewById(R.id.btn_tab_bottom_schoollife))
							.setImageResource(R.drawable.tab_schoollife_press);
					((TextView) mTabBtnSchoollife.findViewById(R.id.tv_bottom_schoollife))
							.setTextColor(Color.rgb(0, 190, 234));
					break;
				case 3:
					((ImageButton) mTabBtnSunservices.findViewById(R.id.btn_tab_bottom_sunservices))
							.setImageResource(R.drawable.tab_sunservices_press);
					((TextView) mTabBtnSunservices.findViewById(R.id.tv_bottom_sunservices))
							.setTextColor(Color.rgb(0, 190, 234));
					break;
				
				// Positions past 3 do not occur, since the adapter reports four pages.
				default:
					break;
				}
				currentIndex = position;
			}});
		
	}

	/**
	 * Time of the last back press that showed the toast; it starts at 0, so the first press always
	 * shows it.
	 */
	private long exitTime = 0;
	// 再按一次退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
	        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
	        // (1500 ms later) exits, while one at 12500 (2500 ms later) shows the toast again.
	        if((System.currentTimeMillis()-exitTime)>2000){  
	        	ToastManager.getInstance(getApplicationContext()).showToast("再按一次退出程序");                                
	            exitTime = System.currentTimeMillis();   
	        } else {
	            finish();
	           // After finish, System.exit(0) ends the whole process instead of leaving it running
	           // in the background.
	           System.exit(0);
	        }
	        // The back press is consumed in both branches, so the default back handling never
	        // runs.
	        return true;   
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
