/*
 * Side menu that lies under the activity's content. attachToActivity moves the content into this
 * layout, setMenu inflates the menu beneath it, and showMenu and showContent switch at once by
 * shifting the content right and showing or hiding the menu. In full-screen touch mode, a
 * horizontal swipe past the touch slop toggles the state. attachToActivity and setMenu must run
 * before any show call or swipe, and setBehindOffsetRes must run before setMenu.
 */
package com.solvezo.bajschool.ui.views.slideMenu.pack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单放在界面内容的后面，向右滑动内容露出菜单，向左滑动或showContent收起
 */
public class SlidingMenu extends FrameLayout {
	/** 在内容上任意处滑动都可打开菜单 */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** 只把内容区（标题栏以下）放到菜单上面 */
	public static final int SLIDING_CONTENT = 1;

	private View menu;
	private View content;
	private int touchModeAbove;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private boolean menuShowing;
	private float downX;
	private float downY;
	/**
	 * Moves shorter than this many pixels are not swipes, which leaves taps to the children.
	 */
	private final int touchSlop;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
	}

	/** 菜单打开时内容露出的宽度 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	// 菜单直接打开、收起，没有滑动中的状态，褪色和菜单滚动比例都用不上
	public void setFadeDegree(float degree) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setBehindScrollScale(float scale) {
	}

	/** 把activity的内容放到菜单上面 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		// Moves only the first child of the content frame, the layout set by setContentView, so
		// this must run after setContentView.
		content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		menu = LayoutInflater.from(getContext()).inflate(layoutId, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// With width 1080 and offset 200, the open content starts at 880, and this margin makes
		// the menu end there too.
		params.rightMargin = behindOffset;
		menu.setVisibility(View.INVISIBLE);
		addView(menu, 0, params);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		menu.setVisibility(View.VISIBLE);
		content.setTranslationX(getWidth() - behindOffset);
		invalidate();
	}

	public void showContent() {
		menuShowing = false;
		content.setTranslationX(0);
		menu.setVisibility(View.INVISIBLE);
		invalidate();
	}

	/** 横向滑动：菜单收起时向右打开，打开时向左收起；其余的滑动留给下面的view */
	private boolean swipe(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - downX;
			// Opens only on a rightward move while closed and closes only on a leftward one while
			// open. For example, down at x 100, move to x 140, slop 16 and vertical travel 10 give
			// dx 40, which opens the menu.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && (dx > 0) != menuShowing) {
				if (dx > 0) {
					showMenu();
				} else {
					showContent();
				}
				// True makes onInterceptTouchEvent take the gesture from the children.
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return touchModeAbove == TOUCHMODE_FULLSCREEN && swipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchModeAbove != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		swipe(ev);
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 内容左边的阴影
		if (menuShowing && shadowDrawable != null) {
			// The shadow sits just left of the content's edge: translation 880 and shadow width 20
			// give bounds 860 to 880.
			int left = (int) content.getTranslationX();
			shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
			shadowDrawable.draw(canvas);
		}
	}
}
