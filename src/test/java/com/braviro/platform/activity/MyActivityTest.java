/*
 * Tests MyActivity, the profile page: the logged-in user's fields and images from the server,
 * where each row leads when logged in or out, and how scan results are shown. opens clicks a row
 * and returns the class of the next started activity, so each call uses up one started intent. The
 * second test logs in, then pauses and resumes the page before it expects the logged-in targets.
 * Scan results are fed back with receiveResult, and result codes 101 and 102 each show their own
 * dialog.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.tab.ChangePasswordActivity;
import com.braviro.platform.tab.ChangeUserActivity;
import com.braviro.platform.tab.SysNewsActivity;
import com.braviro.platform.tab.TokenActivity;
import com.google.gson.JsonObject;
import com.zxing.activity.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest extends JobTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The screen the row opens. */
	private static String opens(MyActivity my, int row) {
		my.findViewById(row).performClick();
		// getNextStartedActivity removes the intent it returns, so each click is checked against
		// its own intent. A click that starts nothing gives null and fails here.
		return shadowOf(my).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loggedInItShowsTheUserFromTheServer() throws Exception {
		logIn();
		// Only create runs first, so the portrait's drawable can be kept before start and resume
		// run, and the later wait checks that it was replaced.
		ActivityController<MyActivity> page = Robolectric.buildActivity(MyActivity.class).create();
		MyActivity my = page.get();
		ImageView portrait = (ImageView) my.findViewById(R.id.my_touxiang);
		Drawable placeholder = portrait.getDrawable();
		page.start().resume().visible();
		ImageView label = (ImageView) my.findViewById(R.id.my_label);
		ImageView level = (ImageView) my.findViewById(R.id.my_level);
		waitUntil(() -> "影迷小王".equals(text(my, R.id.nickname)));

		JsonObject user = server.find("users", "user_id", "1");
		// Each counter is compared with the user row's field read as a string.
		assertEquals(user.get("hp").getAsString(), text(my, R.id.my_tili));
		assertEquals(user.get("jp").getAsString(), text(my, R.id.my_jifen));
		assertEquals(user.get("gp").getAsString(), text(my, R.id.my_paibi));
		assertEquals(user.get("lp").getAsString(), text(my, R.id.my_xingyun));
		assertEquals(View.VISIBLE, my.findViewById(R.id.my_info_L).getVisibility());
		// The seeded user holds unused movie cards.
		assertTrue(text(my, R.id.mycard_num).matches("你有[1-9]\\d*张未兑换电影卡"));
		// The images are waited for separately from the text: the portrait must differ from the
		// drawable kept after create, and the label and level must be set.
		waitUntil(() -> portrait.getDrawable() != placeholder && label.getDrawable() != null
				&& level.getDrawable() != null);
	}

	@Test
	public void rowsOpenTheirScreensOrTheLoginScreenWhenLoggedOut() {
		ActivityController<MyActivity> page = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity my = page.get();
		assertEquals(Login_in_Activity.class.getName(), opens(my, R.id.my_msg_R));
		assertEquals(Login_in_Activity.class.getName(), opens(my, R.id.me_ling));

		logIn();
		// Pause and resume after logging in, before the rows below are expected to open the
		// logged-in screens.
		page.pause().resume();
		assertEquals(SysNewsActivity.class.getName(), opens(my, R.id.my_msg_R));
		assertEquals(TokenActivity.class.getName(), opens(my, R.id.me_ling));
		assertEquals(ChangePasswordActivity.class.getName(), opens(my, R.id.my_password_R));
		assertEquals(ChangeUserActivity.class.getName(), opens(my, R.id.change_user));

		// Logged out on this page, its rows open the login screen again.
		my.findViewById(R.id.my_outlogin_R).performClick();
		// After my_outlogin_R is clicked, my_address_R opens the login screen with no resume in
		// between.
		assertEquals(Login_in_Activity.class.getName(), opens(my, R.id.my_address_R));
	}

	@Test
	public void scanReturnsNothingAndTokenResultsOpenTheirDialogs() {
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		my.findViewById(R.id.me_shao).performClick();
		Intent scan = shadowOf(my).getNextStartedActivity();
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// CaptureActivity finishes during setup here, so its result code and intent are handed
		// back, and no dialog follows.
		assertTrue(capture.isFinishing());
		shadowOf(my).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertNull(ShadowDialog.getLatestDialog());

		Intent honour = new Intent().putExtra("nickName", "影迷小王").putExtra("levels", "3")
				.putExtra("honesty_num", "98");
		// Result code 101 with nickName, levels and honesty_num shows a dialog that displays the
		// nickname and honesty_num.
		shadowOf(my).receiveResult(scan, 101, honour);
		Dialog token = ShadowDialog.getLatestDialog();
		assertEquals("影迷小王", ((TextView) token.findViewById(R.id.token_nickname)).getText().toString());
		assertEquals("98", ((TextView) token.findViewById(R.id.token_chengxin)).getText().toString());
		token.findViewById(R.id.token_shaoyishao_back).performClick();
		// token_shaoyishao_back closes that dialog.
		assertTrue(!token.isShowing());

		// Code 102 shows a different dialog, which displays the desc text.
		shadowOf(my).receiveResult(scan, 102, new Intent().putExtra("nickName", "影迷小王")
				.putExtra("desc", "已签到：暑期观影季"));
		Dialog activityToken = ShadowDialog.getLatestDialog();
		assertNotSame(token, activityToken);
		assertEquals("已签到：暑期观影季",
				((TextView) activityToken.findViewById(R.id.activity_dialog_desc)).getText().toString());
	}
}
