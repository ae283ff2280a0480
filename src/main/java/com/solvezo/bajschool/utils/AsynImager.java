/*
 * Loads a network image into an ImageView on a background task. The default image shows at once,
 * the URL is stored as the view's tag, and the downloaded bitmap is set only while the tag still
 * holds that URL.
 */
package com.solvezo.bajschool.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载网络图片：先显示默认图片，下载完成后显示网络图片
 */
public class AsynImager {

	public void showImageAsyn(final ImageView imageView, final String url, int defaultResId) {
		imageView.setImageResource(defaultResId);
		imageView.setTag(url);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					return bitmap;
				} catch (Exception e) {
					// Any connection or decode failure keeps the default image.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// 列表项被复用时只显示最后请求的图片
				if (bitmap != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
