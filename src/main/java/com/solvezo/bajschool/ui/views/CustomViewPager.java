/*
 * A ViewPager whose swiping can be switched off through the shared flag Constant.ISITEMSCROLL.
 * While the flag is true, the pager neither intercepts nor handles touch events, which leaves
 * gestures to its child views.
 */
package com.solvezo.bajschool.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solvezo.bajschool.properties.Constant;

public class CustomViewPager extends ViewPager {
  
    public CustomViewPager(Context context) {
		super(context);
	}
     @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is read on every event, so a change takes effect at the next touch.
        if (Constant.ISITEMSCROLL) {
            return false;
        } else {
        	return super.onInterceptTouchEvent(ev);
		}
        
    }   

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager's own touch handling is off while the flag is set too.
        return !Constant.ISITEMSCROLL && super.onTouchEvent(ev);
    }

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
