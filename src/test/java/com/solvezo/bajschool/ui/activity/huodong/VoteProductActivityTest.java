/*
 * Walks the voting flow across four screens by replaying each started intent into a newly built
 * activity. The product list opens the candidates of activity V1, and a vote raises the first
 * candidate's count on the server. The detail button both counts a browse and opens the detail
 * screen, and tapping a photo opens it full size. Further tests seed a vote cast today to get the
 * refusal, and blank the second candidate's photo path to check that reusing a row view drops the
 * previous image.
 */
package com.solvezo.bajschool.ui.activity.huodong;

import static com.solvezo.bajschool.ui.activity.huodong.HedoProductActivityTest.dialogMessage;
import static com.solvezo.bajschool.ui.activity.huodong.HedoProductActivityTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvezo.bajschool.AppTestCase;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.ui.activity.vote.SpaceImageDetailActivity;
import com.solvezo.bajschool.ui.activity.vote.VoteDetailActivity;
import com.solvezo.bajschool.ui.activity.vote.VoteStudentsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

public class VoteProductActivityTest extends AppTestCase {

	/** The first candidate's row of the vote activity V1. */
	private View firstCandidate(VoteStudentsActivity students) {
		// The candidates arrive after setup, so the adapter is awaited before the first row is
		// drawn with a new view.
		ListView list = (ListView) students.findViewById(R.id.lv_voto);
		await(() -> list.getAdapter() != null);
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void voteAndLookAtTheCandidatesPhotos() {
		loginAs(STUDENT);
		VoteProductActivity product = Robolectric.buildActivity(VoteProductActivity.class).setup().get();
		await(() -> loaded(product, R.id.lv_hedo_product) != null);
		ListView current = loaded(product, R.id.lv_hedo_product);
		current.getAdapter().getView(0, null, current).findViewById(R.id.btn_time_buy).performClick();
		Intent toStudents = shadowOf(product).getNextStartedActivity();
		// The product row passes the activity id as the instId extra; the later tests build the
		// candidates screen with that extra by hand.
		assertEquals("V1", toStudents.getStringExtra("instId"));

		VoteStudentsActivity students = Robolectric.buildActivity(VoteStudentsActivity.class, toStudents).setup().get();
		View candidate = firstCandidate(students);
		assertEquals("张明-学习标兵候选人", text(candidate, R.id.tv_instName));
		assertEquals("12", text(candidate, R.id.tv_num));
		candidate.findViewById(R.id.btn_vote).performClick();
		await(() -> "投票成功".equals(dialogMessage()));
		// The server's count rises by one, from the shown 12 to 13.
		assertEquals(13, server.schoollife.candidates.getJSONObject(0).getIntValue("vote"));
		candidate.findViewById(R.id.btn_detail).performClick();
		Intent toDetail = shadowOf(students).getNextStartedActivity();
		// The browse count is awaited because its update on the server only comes after the click
		// returns.
		await(() -> server.schoollife.candidates.getJSONObject(0).getIntValue("browse") == 31);

		VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, toDetail).setup().get();
		GridView photos = (GridView) detail.findViewById(R.id.multi_photo_grid);
		await(() -> photos.getAdapter() != null);
		assertEquals("院系:计算机学院", text(photos.getRootView(), R.id.tv_detail3));
		// The detail grid holds three photos; tapping the second passes the whole image list plus
		// a position, and the image at that position is checked below.
		assertEquals(3, photos.getAdapter().getCount());
		photos.getAdapter().getView(1, null, photos).performClick();
		Intent toPhoto = shadowOf(detail).getNextStartedActivity();

		SpaceImageDetailActivity photo = Robolectric.buildActivity(SpaceImageDetailActivity.class, toPhoto).setup().get();
		assertTrue(toPhoto.getStringArrayListExtra("images").get(toPhoto.getIntExtra("position", 0)).endsWith("c1b.jpg"));
		ImageView image = (ImageView) photo.findViewById(R.id.iv_space_image);
		// The wait passes only once the image view holds a drawable, meaning the photo was loaded
		// and set.
		await(() -> image.getDrawable() != null);
		photo.onBackPressed();
		assertTrue(photo.isFinishing());
	}

	@Test
	public void secondVoteTheSameDayIsRefused() {
		loginAs(STUDENT);
		// The vote key is the student and activity id joined by a bar; today's date as its value
		// marks a vote already cast today.
		server.schoollife.votes.put(STUDENT + "|V1", LocalDate.now().toString());
		VoteStudentsActivity students = Robolectric.buildActivity(VoteStudentsActivity.class,
				new Intent().putExtra("instId", "V1")).setup().get();
		firstCandidate(students).findViewById(R.id.btn_vote).performClick();
		await(() -> "今日不能重复投票".equals(dialogMessage()));
		// The refused vote leaves the count at 12.
		assertEquals(12, server.schoollife.candidates.getJSONObject(0).getIntValue("vote"));
	}

	@Test
	public void aRecycledRowOfACandidateWithoutAPhotoShowsNone() {
		loginAs(STUDENT);
		// The second candidate gets an empty photo path, so its row must show no picture.
		server.schoollife.candidates.getJSONObject(1).put("picturePath", "");
		VoteStudentsActivity students = Robolectric.buildActivity(VoteStudentsActivity.class,
				new Intent().putExtra("instId", "V1")).setup().get();
		View row = firstCandidate(students);
		ImageView photo = (ImageView) row.findViewById(R.id.iv_product_time_icon);
		await(() -> photo.getDrawable() != null);
		ListView list = (ListView) students.findViewById(R.id.lv_voto);
		// Drawing row 1 into the first row's view reuses it as the convert view; the first
		// candidate's photo must be cleared rather than kept when the second has none.
		list.getAdapter().getView(1, row, list);
		assertNull(photo.getDrawable());
	}
}
