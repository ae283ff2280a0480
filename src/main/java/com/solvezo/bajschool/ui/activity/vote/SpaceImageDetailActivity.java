/*
 * Shows one image full screen: the caller passes a list of image addresses under "images" and an
 * index under "position". ImageLoader loads the chosen image into the view.
 */
package com.solvezo.bajschool.ui.activity.vote;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 全屏查看一张照片
 */
public class SpaceImageDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_space_image_detail);
		ArrayList<String> images = getIntent().getStringArrayListExtra("images");
		// Defaults to 0 when the caller sets no position.
		int position = getIntent().getIntExtra("position", 0);
		ImageView imageView = (ImageView) findViewById(R.id.iv_space_image);
		// The "images" extra must be present and position must lie within it, or get() fails;
		// ImageLoader fills the view asynchronously after this call returns.
		ImageLoader.getInstance().displayImage(images.get(position), imageView);
	}
}
