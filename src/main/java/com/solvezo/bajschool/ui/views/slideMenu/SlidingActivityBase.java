/*
 * The operations an activity hosting a SlidingMenu offers: setting the view behind the content by
 * layout id, view, or view with params; getting the menu; switching between content and menus; and
 * controlling action-bar sliding.
 */
package com.solvezo.bajschool.ui.views.slideMenu;

import android.view.View;
import android.view.ViewGroup;

import com.solvezo.bajschool.ui.views.slideMenu.pack.SlidingMenu;

public interface SlidingActivityBase {

	public void setBehindContentView(int id);

	public void setBehindContentView(View v);

	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	public SlidingMenu getSlidingMenu();

	public void toggle();

	public void showContent();

	public void showMenu();

	public void showSecondaryMenu();

	public void setSlidingActionBarEnabled(boolean b);
}
