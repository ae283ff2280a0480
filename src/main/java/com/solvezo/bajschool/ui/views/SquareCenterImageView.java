/*
 * Keeps the image view square by measuring it with the width spec for both sides, so its height
 * follows its width.
 */
package com.solvezo.bajschool.ui.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * 正方形的ImageView：高取宽
 */
public class SquareCenterImageView extends ImageView {

	public SquareCenterImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
