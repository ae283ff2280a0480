/*
 * Checks the home grid of MainActivity. openHome logs in, builds the activity and keeps the grid
 * in the main and grid fields for the helpers and tests. tapTile clicks a tile and returns the
 * class name of the screen it starts. One test checks the carousel dots and each tile's name and
 * screen. The other walks the library tile's card dialog through an empty, a wrong and the right
 * number, then shows that the dialog is skipped afterwards.
 */
package com.solvezo.bajschool.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.CourseTableActivity;
import com.solvezo.bajschool.ui.activity.NewsActivity;
import com.solvezo.bajschool.ui.activity.ShareActivity;
import com.solvezo.bajschool.ui.activity.books.BooksManagerActivity;
import com.solvezo.bajschool.ui.activity.campuscard.AllowWanceActivity;
import com.solvezo.bajschool.ui.activity.campuscard.CampusCardActivity;
import com.solvezo.bajschool.ui.activity.channel.bean.ChannelItem;
import com.solvezo.bajschool.ui.activity.clendar.ClendarActivity;
import com.solvezo.bajschool.ui.activity.leaveschool.LeaveSchoolMainActivity;
import com.solvezo.bajschool.ui.activity.main.MainActivity;
import com.solvezo.bajschool.ui.activity.newxin.NewXinSettingActivity;
import com.solvezo.bajschool.ui.activity.registering.RegisteringActivity;
import com.solvezo.bajschool.ui.activity.score.ScoreActivity;
import com.solvezo.bajschool.ui.activity.subject.SubjectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class MySchoolFragmentTest extends AppTestCase {

	/**
	 * Set by openHome, so each test must call it before tapTile.
	 */
	private MainActivity main;
	private GridView grid;

	private void openHome() {
		loginAs(STUDENT);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		grid = (GridView) main.findViewById(R.id.main_myschool_gridview);
	}

	/**
	 * The same value serves as position and id for performItemClick. The result comes from the
	 * next started activity, so each call needs a tile that starts one.
	 */
	private String tapTile(int position) {
		grid.performItemClick(null, position, position);
		return awaitStarted(main).getComponent().getClassName();
	}

	@Test
	public void carouselTurnsAndEachTileOpensItsScreen() {
		openHome();
		ViewPager pager = (ViewPager) main.findViewById(R.id.myschool_viewPager);
		assertEquals(4, pager.getAdapter().getCount());
		// The carousel turns by itself, so the test waits for page 1. Then the second dot uses the
		// current-point drawable and the first the plain one.
		await(() -> pager.getCurrentItem() == 1);
		assertEquals(R.drawable.feature_point_cur, shadowOf(main.findViewById(R.id.imashow2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.feature_point, shadowOf(main.findViewById(R.id.imashow1).getBackground()).getCreatedFromResId());

		String[] names = { "校园卡", "我的课表", "我的成绩", "图书借阅", "自主学习", "新闻", "校历", "远程迎新", "离校", "分享", "补助", "职业技能" };
		// The null at index 3 skips the library tile, which first asks for a card number and is
		// covered by the second test.
		Class<?>[] screens = { CampusCardActivity.class, CourseTableActivity.class, ScoreActivity.class, null, SubjectActivity.class,
				NewsActivity.class, ClendarActivity.class, NewXinSettingActivity.class, LeaveSchoolMainActivity.class,
				ShareActivity.class, AllowWanceActivity.class, RegisteringActivity.class };
		assertEquals(names.length, grid.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((ChannelItem) grid.getItemAtPosition(i)).getName());
			if (screens[i] != null) {
				// The tile name serves as the assertion message, so a failure names the tile.
				assertEquals(names[i], screens[i].getName(), tapTile(i));
			}
		}
	}

	@Test
	public void libraryTileAsksForTheCardNumberOnce() {
		openHome();
		// A direct click is used because the first tap opens a dialog, not a screen, so tapTile
		// cannot be used.
		grid.performItemClick(null, 3, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText card = (EditText) dialog.findViewById(R.id.et_setup_pwd);
		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.performClick();
		// An empty card number is refused without waiting, while the wrong number below needs
		// awaitToast for the server's reply.
		assertEquals("卡号为空", ShadowToast.getTextOfLatestToast());
		card.setText("2021000000");
		ok.performClick();
		awaitToast("卡号错误，请从新输入");
		// The accepted number is read from the library seed under this student's reader entry.
		card.setText(StubServer.seed("library").getJSONObject("readers").getJSONObject(STUDENT).getString("cardNo"));
		ok.performClick();
		assertEquals(BooksManagerActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
		assertFalse(dialog.isShowing());
		// The bookPW setting turns to "true" once a card number is accepted, and the later tap
		// relies on it.
		assertEquals("true", SharedPreferencesConfig.getStringConfig(main, "bookPW"));

		// The shown dialogs are counted before and after a second tap of the same tile. Equal
		// counts prove no dialog opens once the card was accepted.
		int dialogs = ShadowDialog.getShownDialogs().size();
		assertEquals(BooksManagerActivity.class.getName(), tapTile(3));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}
}
