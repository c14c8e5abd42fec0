/*
 * Exercises MWonderfulActivity's sign-up flow against the server's tables. Each test opens the
 * screen from the home tab and taps a row's bt_baoming button, then checks the popup shown, the
 * button's text and the rows counted in the applicants table. The cases are a logged-in sign-up, a
 * repeat refused on a second screen, a logged-out tap sent to login, a reused row for an activity
 * under review, and two taps on different rows before either reply. Buttons are read from the
 * list's laid-out children, so results depend on what is visible, with position 0 as the list's
 * head.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.tab.HomeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class MWonderfulActivityTest extends JobTest {

	/** The home tab's 精彩活动 button opens the activities, shown once their rows are laid out. */
	private MWonderfulActivity open() throws InterruptedException {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.bt_campaign).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(MWonderfulActivity.class.getName(), intent.getComponent().getClassName());
		MWonderfulActivity wonderful = Robolectric.buildActivity(MWonderfulActivity.class, intent).setup().get();
		ListView list = list(wonderful);
		// More than one child means at least one activity row is laid out below the head, so
		// applyButton can find child 1.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
		return wonderful;
	}

	private static ListView list(MWonderfulActivity wonderful) {
		return (ListView) wonderful.findViewById(R.id.lv_list);
	}

	/** The sign-up button of the first activity (北影观影夜), below the list's head. */
	private static Button applyButton(MWonderfulActivity wonderful) {
		// Child 1 is the first row after the head only while the list is scrolled to the top.
		return (Button) list(wonderful).getChildAt(1).findViewById(R.id.bt_baoming);
	}

	private static String text(PopupWindow pop, int id) {
		return ((TextView) pop.getContentView().findViewById(id)).getText().toString();
	}

	private static PopupWindow popup() {
		// Robolectric keeps the last popup the application showed, so this can return a popup that
		// has since been dismissed, or one from an earlier screen.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private int applications(String activityId) {
		int n = 0;
		for (JsonElement row : server.table("applicants")) {
			JsonObject a = row.getAsJsonObject();
			// Counts rows for user 1 and the given activity, comparing both ids as strings.
			n += a.get("user_id").getAsString().equals("1") && a.get("activity_id").getAsString().equals(activityId) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void loggedInUserAppliesAndIsUnderReview() throws Exception {
		logIn();
		MWonderfulActivity wonderful = open();
		ListView list = list(wonderful);
		// The stand-in's five activities fill the first page; the next page is empty.
		assertEquals(5 + 2, list.getAdapter().getCount());
		TextView foot = (TextView) wonderful.findViewById(R.id.tv_foot);
		foot.performClick();
		waitUntil(() -> "已经全部加载完成!".equals(foot.getText().toString()));
		// The count is still 7 after the foot reports all loaded, so the empty next page added no
		// rows.
		assertEquals(5 + 2, list.getAdapter().getCount());

		assertEquals("我要报名", applyButton(wonderful).getText().toString());
		applyButton(wonderful).performClick();
		waitUntil(() -> popup() != null);
		assertEquals("本活动为高校盟活动，您的个人信息不完整，请您前往完善~", text(popup(), R.id.tv_wanshantishi));
		// Cancelling the incomplete-profile prompt still goes on with the sign-up, as the
		// confirmation popup read next shows.
		popup().getContentView().findViewById(R.id.button_cancle).performClick();
		assertEquals("您已成功报名北影观影夜", text(popup(), R.id.tv_hd));

		assertEquals(1, applications("201"));
		// apply_status "3" is the value that applied, below, seeds for an application waiting for
		// review.
		assertEquals("3", server.find("applicants", "activity_id", "201").get("apply_status").getAsString());
		waitUntil(() -> "审核中".equals(applyButton(wonderful).getText().toString()));
	}

	@Test
	public void applyingAgainIsRefusedByTheServer() throws Exception {
		logIn();
		MWonderfulActivity first = open();
		// Both screens load before either one signs up, so each still shows 我要报名 on the first row.
		MWonderfulActivity second = open();
		applyButton(first).performClick();
		waitUntil(() -> popup() != null);
		PopupWindow shown = popup();

		// The second screen still offers the sign-up: the server refuses it and nothing shows.
		applyButton(second).performClick();
		// The sleep gives the request time to return, and idling the main looper runs whatever it
		// posted. The same popup object still being the latest shows that no new popup appeared.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		assertSame(shown, popup());
		assertEquals("我要报名", applyButton(second).getText().toString());
		// Only the first screen's application for activity 201 is stored.
		assertEquals(1, applications("201"));
	}

	@Test
	public void loggedOutUserIsSentToLogIn() throws Exception {
		MWonderfulActivity wonderful = open();
		applyButton(wonderful).performClick();
		// The tap starts the login screen directly, with no popup, and records no application.
		Intent login = shadowOf(wonderful).getNextStartedActivity();
		assertNotNull(login);
		assertEquals(Login_in_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals(0, applications("201"));
	}

	/** The stand-in's user 1 has applied for the activity, which waits for review. */
	private void applied(String activityId) {
		// Seeds the row before the screen opens, so the first load already sees the activity as
		// applied.
		JsonObject a = new JsonObject();
		a.addProperty("activity_id", activityId);
		a.addProperty("user_id", "1");
		a.addProperty("apply_status", "3");
		server.table("applicants").add(a);
	}

	/** The sign-up button of the row shown at the list's position (the head is position 0). */
	private static Button applyButton(ListView list, int position) {
		// getChildAt takes an index among laid-out children, so the adapter position is shifted by
		// the first visible position. The row must be on screen, or getChildAt returns null.
		return (Button) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.bt_baoming);
	}

	@Test
	public void rowScrolledOntoAnActivityUnderReviewOffersNoSignUp() throws Exception {
		applied("204");
		logIn();
		MWonderfulActivity wonderful = open();
		ListView list = list(wonderful);
		// The user scrolls down row by row to 北京观影团, whose row reuses one that offered a sign-up.
		for (int position = 2; position <= 4; position++) {
			// Scrolling one position at a time, with the looper idled after each step, lets the
			// list reuse a row view that was bound to an activity still open for sign-up.
			list.setSelection(position);
			ShadowLooper.idleMainLooper();
		}
		// Position 4 is the row the loop scrolled onto, the one for activity 204 seeded as
		// applied.
		Button button = applyButton(list, 4);
		assertEquals("审核中", button.getText().toString());
		button.performClick();
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		// The tap records no application for the activities whose rows came earlier, shows no
		// popup and leaves the button unclickable.
		assertEquals(0, applications("201") + applications("202"));
		assertNull(popup());
		assertFalse(button.isClickable());
	}

	@Test
	@Config(qualifiers = "h2400dp")
	public void twoQuickSignUpsEachApplyForTheirOwnActivity() throws Exception {
		logIn();
		MWonderfulActivity wonderful = open();
		ListView list = list(wonderful);
		// On a tall screen both open activities show: the second is tapped before the first answers.
		applyButton(list, 1).performClick();
		applyButton(list, 2).performClick();
		// Both buttons must change, each on its own row, and the counts below show that each tap
		// applied once for its own activity.
		waitUntil(() -> "审核中".equals(applyButton(list, 1).getText().toString())
				&& "审核中".equals(applyButton(list, 2).getText().toString()));
		assertEquals(1, applications("201"));
		assertEquals(1, applications("202"));
	}
}
