package com.solvezo.bajschool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.bajschool.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start (not part of the test suite): starts the server stand-in, opens the launcher
 * under Robolectric, saves its screen as target/launcher.png and prints the screen's texts.
 *   mvn -B -o -q test -Dtest=LauncherScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreen extends AppTestCase {

	/**
	 * The NATIVE graphics mode above is what makes draw() produce real pixels.
	 */
	@Test
	public void start() throws Exception {
		View screen = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the screen must be laid out by this
		// point.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/launcher.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start] stand-in on 127.0.0.1:" + server.port() + ", screen saved to " + png.getAbsolutePath());
		printTexts(screen);
	}

	private static void printTexts(View view) {
		// Hidden views, and everything under them, are skipped.
		if (!view.isShown()) {
			return;
		}
		// TextView is checked first. A ViewGroup's children are visited in order.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in parentheses. One with neither text nor hint prints
			// nothing.
			if (text.length() > 0 || text.getHint() != null) {
				System.out.println("[start] " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
