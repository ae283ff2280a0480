/*
 * Checks the friends tab of MainActivity. openFriends taps the bottom tab and idles the main
 * looper so the fragment is shown. The class list holds three classmates. Tapping the first opens
 * ContatsInfoActivity, whose phone number feeds the call and SMS intents. With a saved token
 * replaced, opening the tab shows an expired log-in toast.
 */
package com.solvezo.bajschool.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.properties.SharedPreferencesConfig;
import com.solvezo.bajschool.ui.activity.ContatsInfoActivity;
import com.solvezo.bajschool.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class MyFriendFragmentTest extends AppTestCase {

	private MainActivity openFriends() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_bottom_myfriend);
		// Idling runs the fragment switch posted by the tab click before the test looks for its
		// views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void classmatesListedAndOneCanBeCalledOrTexted() {
		loginAs(STUDENT);
		MainActivity main = openFriends();
		ListView list = (ListView) main.findViewById(R.id.lv_myfriend);
		await(() -> list.getAdapter() != null);
		// The list's items are maps, and name is read from them directly rather than from row
		// views.
		assertEquals(3, list.getCount());
		assertEquals("李华", ((Map<?, ?>) list.getItemAtPosition(0)).get("name"));
		assertEquals("赵强", ((Map<?, ?>) list.getItemAtPosition(2)).get("name"));
		// A click on position 0 opens the contact page for 李华.
		list.performItemClick(null, 0, 0);
		Intent intent = awaitStarted(main);
		assertEquals(ContatsInfoActivity.class.getName(), intent.getComponent().getClassName());

		ContatsInfoActivity info = Robolectric.buildActivity(ContatsInfoActivity.class, intent).setup().get();
		assertEquals("联系人", text(info.getWindow().getDecorView(), R.id.tv_common_title));
		assertEquals("李华", text(info.getWindow().getDecorView(), R.id.tv_contats_name));
		ListView rows = (ListView) info.findViewById(R.id.lv_contats);
		// The third child of the contact list holds the phone number. The call and message buttons
		// use the same number below.
		assertEquals("13987654321", text(rows.getChildAt(2), R.id.tv_list_content));
		info.findViewById(R.id.iv_call).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		// ACTION_CALL starts the call directly with a tel: URI, while the message button uses a
		// smsto: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13987654321", call.getDataString());
		info.findViewById(R.id.iv_sendmessage).performClick();
		assertEquals("smsto:13987654321", shadowOf(info).getNextStartedActivity().getDataString());
	}

	@Test
	public void expiredLoginIsReported() {
		loginAs(STUDENT);
		// The token saved by the log-in is overwritten, so the friend request is sent with a token
		// the server refuses.
		SharedPreferencesConfig.saveStringConfig(RuntimeEnvironment.getApplication(), "token", "expired");
		openFriends();
		awaitToast("登录已过期，请重新登录");
	}
}
