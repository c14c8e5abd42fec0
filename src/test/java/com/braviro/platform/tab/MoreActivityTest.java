/*
 * Tests `MoreActivity`, the fourth tab of `MainTabActivity`: the push switch, cache clearing, the
 * update check, and the rows that open other screens. `open` clicks `radio_button4` and takes the
 * tab's current activity. `started` clicks a row and returns the intent it started, which `start`
 * checks by class name and then builds. Dialog texts are read through `ShadowAlertDialog`, and the
 * push switch's state through the resource id of its background drawable.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.AboutUsActivity;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.utils.SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest extends JobTest {

	private MoreActivity more;

	/** The 更多 tab's screen. */
	private void open() {
		MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
		tabs.findViewById(R.id.radio_button4).performClick();
		more = (MoreActivity) tabs.getCurrentActivity();
	}

	private String text(int id) {
		return ((TextView) more.findViewById(id)).getText().toString();
	}

	private int pushBackground() {
		// Returns the drawable resource the background was created from, so it can be compared
		// with `more_tuisong_on` or `more_tuisong_off`.
		return shadowOf(more.findViewById(R.id.bt_tuisong).getBackground()).getCreatedFromResId();
	}

	private static String message(AlertDialog dialog) {
		// Returns null when no dialog exists yet, so `waitUntil` can poll before the update dialog
		// appears.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Clicks the row and returns the screen it starts. */
	private Intent started(int row) {
		more.findViewById(row).performClick();
		return shadowOf(more).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void pushSwitchTurnsOffAndOnForALoggedInUser() {
		logIn();
		open();
		// For a logged-in user the switch starts on; each click flips both the stored status and
		// the background.
		assertEquals(R.drawable.more_tuisong_on, pushBackground());
		more.findViewById(R.id.bt_tuisong).performClick();
		assertEquals(false, SharedPreference.getOnOffStatus(more));
		assertEquals(R.drawable.more_tuisong_off, pushBackground());
		more.findViewById(R.id.bt_tuisong).performClick();
		assertEquals(true, SharedPreference.getOnOffStatus(more));
		assertEquals(R.drawable.more_tuisong_on, pushBackground());
	}

	@Test
	public void pushSwitchSendsALoggedOutUserToLogIn() {
		open();
		// When logged out, the click starts the login screen, and the stored status stays true.
		start(Login_in_Activity.class, started(R.id.bt_tuisong));
		assertEquals(true, SharedPreference.getOnOffStatus(more));
	}

	@Test
	public void clearingTheCacheEmptiesItsFolder() throws Exception {
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		FileOutputStream out = new FileOutputStream(new File(cache, "poster.png"));
		// 2 * 1024 * 1024 = 2,097,152 bytes, which the screen shows as "2/M".
		out.write(new byte[2 * 1024 * 1024]);
		out.close();
		// Alone: leaving the home tab empties the image cache, which lives in the same folder.
		more = Robolectric.setupActivity(MoreActivity.class);
		assertEquals("2/M", text(R.id.cache_size));

		more.findViewById(R.id.more_cleancache_R).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您是否要清除缓存？", message(ask));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work before the label and folder are read.
		ShadowLooper.idleMainLooper();
		assertEquals("0/M", text(R.id.cache_size));
		// The folder is empty afterwards, not just relabelled "0/M".
		assertEquals(0, cache.listFiles().length);
	}

	@Test
	public void updateCheckSaysCurrentThenOffersTheNewerVersion() throws Exception {
		open();
		more.findViewById(R.id.more_update_R).performClick();
		// The seeded version counts as current, so the first check only shows a toast.
		waitUntil(() -> "已是最新版本".equals(toast()));

		// Raising `current_version` in the `app` table makes the second check offer an update.
		server.table("app").get(0).getAsJsonObject().addProperty("current_version", "201508010");
		more.findViewById(R.id.more_update_R).performClick();
		waitUntil(() -> "有新版本是否更新？".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the positive button's pending work, so the download intent exists before it is
		// read.
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.cinemaclub.example/app/cinemaclub.apk", download.getDataString());
	}

	@Test
	public void rowsOpenTheirPagesAndTheServiceRowTheDialer() {
		open();
		BangguiActivity rules = start(BangguiActivity.class, started(R.id.more_banggui_R));
		rules.findViewById(R.id.img_banggui_back).performClick();
		// The rules page's back button finishes it.
		assertTrue(rules.isFinishing());
		start(HelpActivity.class, started(R.id.more_help_R));
		start(AboutUsActivity.class, started(R.id.more_about_R));

		CallActivity call = start(CallActivity.class, started(R.id.more_kefu_R));
		call.findViewById(R.id.my_call_R).performClick();
		// Tapping the call row on `CallActivity` starts a dial intent for the service number, not
		// a direct call.
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01000000000", dial.getDataString());
	}
}
