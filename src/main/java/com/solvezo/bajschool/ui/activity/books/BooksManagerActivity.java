/*
 * Hosts the library screens behind three text tabs: a tap maps the tab view to an index, and
 * setTabSelection greys every tab, highlights the chosen one and swaps a newly built fragment into
 * the content area. fragment1 to fragment3 keep the last instance made for each tab so later
 * transactions can hide them. The fragment manager must be fetched before the first
 * setTabSelection call in onCreate.
 */
package com.solvezo.bajschool.ui.activity.books;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.fragment.BookBorrowFragment;
import com.solvezo.bajschool.ui.fragment.BookSearchFragment;
import com.solvezo.bajschool.ui.fragment.rdrReseBookFragment;

/**
 * 图书管理：图书检索、借阅续借、预约三个tab
 */
public class BooksManagerActivity extends FragmentActivity implements
		OnClickListener {
	private TextView mTabSearch, mTabBorrow, mTabRese;
	private BookSearchFragment fragment1;
	private BookBorrowFragment fragment2;
	private rdrReseBookFragment fragment3;

	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; requesting a window feature after content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_booksmanager);
		((TextView) findViewById(R.id.tv_common_title)).setText("图书借阅");
		mTabSearch = (TextView) findViewById(R.id.tab_book_search);
		mTabBorrow = (TextView) findViewById(R.id.tab_book_borrow);
		mTabRese = (TextView) findViewById(R.id.tab_book_rese);
		mTabSearch.setOnClickListener(this);
		mTabBorrow.setOnClickListener(this);
		mTabRese.setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();
		// Opens on the search tab.
		setTabSelection(0);
	}

	/**
	 * Closes the screen; its public signature taking a View is the form a layout onClick attribute
	 * requires.
	 */
	public void leftbuttonclick(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_book_search:
			setTabSelection(0);
			break;
		case R.id.tab_book_borrow:
			setTabSelection(1);
			break;
		case R.id.tab_book_rese:
			setTabSelection(2);
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。0图书检索，1借阅续借，2预约
	 */
	private void setTabSelection(int index) {
		// Grey all tabs first so only the chosen tab ends up highlighted.
		resetTabBtn();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			mTabSearch.setTextColor(Color.rgb(0, 190, 234));
			// A fresh fragment is built on every tap, so nothing typed or scrolled on this tab
			// survives switching away and back.
			fragment1 = new BookSearchFragment();
			transaction.replace(R.id.id_content, fragment1);
			transaction.show(fragment1);
			break;
		case 1:
			mTabBorrow.setTextColor(Color.rgb(0, 190, 234));
			fragment2 = new BookBorrowFragment();
			transaction.replace(R.id.id_content, fragment2);
			transaction.show(fragment2);
			break;
		case 2:
			mTabRese.setTextColor(Color.rgb(0, 190, 234));
			fragment3 = new rdrReseBookFragment();
			transaction.replace(R.id.id_content, fragment3);
			transaction.show(fragment3);
			break;
		// An index outside 0 to 2 leaves every tab grey and adds no fragment, while previously
		// created ones are still hidden.
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void resetTabBtn() {
		mTabSearch.setTextColor(Color.rgb(160, 166, 172));
		mTabBorrow.setTextColor(Color.rgb(160, 166, 172));
		mTabRese.setTextColor(Color.rgb(160, 166, 172));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks cover tabs never opened yet, since each field stays null until its tab
		// is first chosen.
		if (fragment1 != null) {
			transaction.hide(fragment1);
		}
		if (fragment2 != null) {
			transaction.hide(fragment2);
		}
		if (fragment3 != null) {
			transaction.hide(fragment3);
		}
	}
}
