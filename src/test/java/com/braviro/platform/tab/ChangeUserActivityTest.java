/*
 * Exercises the profile editor `ChangeUserActivity`. Each test waits in `open` until the screen
 * shows the login id "13800000001" loaded from the server, then works the fields, spinners, date
 * dialog or picker screens and checks the user record in `server`. `newcomer` first removes
 * nickname and birthday from that record. `pick` builds the picker activity from the intent the
 * screen started, taps a grid cell, and hands the picker's result code and intent back through
 * `receiveResult`. One test holds the `showUser` step so the province and city lists load before
 * the profile does.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.MyActivity;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class ChangeUserActivityTest extends JobTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The seeded user, as one who has not set a nickname or birthday yet (each is set once). */
	private JsonObject newcomer() {
		logIn();
		JsonObject user = server.find("users", "user_id", "1");
		user.remove("nickname");
		user.remove("birthday");
		return user;
	}

	/** The screen, once it shows the user from the server. */
	private static ChangeUserActivity open(Intent intent) throws InterruptedException {
		ChangeUserActivity screen = Robolectric.buildActivity(ChangeUserActivity.class, intent).setup().get();
		// The profile is fetched asynchronously after setup, so the screen is returned only once
		// its data is shown.
		waitUntil(() -> "13800000001".equals(text(screen, R.id.user_login_id)));
		return screen;
	}

	/** Picks the photo at cell of the first film's grid on the picker the screen opens by view. */
	private static void pick(ChangeUserActivity screen, int view, Class<? extends Activity> type,
			int listId, int gridId, int cell) throws InterruptedException {
		screen.findViewById(view).performClick();
		Intent request = shadowOf(screen).getNextStartedActivity();
		Activity picker = Robolectric.buildActivity(type, request).setup().get();
		ListView films = (ListView) picker.findViewById(listId);
		waitUntil(() -> films.getAdapter() != null);
		// The first film's row is built straight from the adapter with no convertView, so its grid
		// exists whether or not the list has laid out children.
		GridView grid = (GridView) films.getAdapter().getView(0, null, films).findViewById(gridId);
		// With a null view, only the position `cell` reaches the grid's item listener.
		grid.performItemClick(null, cell, 0);
		// A picker must finish on the tap; otherwise no result would be ready to pass back.
		assertTrue(picker.isFinishing());
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	@Test
	public void theEditedProfileIsSavedAndShowsOnTheMyPage() throws Exception {
		JsonObject user = newcomer();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		my.findViewById(R.id.change_user).performClick();
		Intent edit = shadowOf(my).getNextStartedActivity();
		ChangeUserActivity screen = open(edit);
		Spinner provinces = (Spinner) screen.findViewById(R.id.sp_sheng);
		Spinner cities = (Spinner) screen.findViewById(R.id.sp_shi);
		// The city adapter is set later than the screen's first layout, so the spinners are used
		// only after it exists.
		waitUntil(() -> cities.getAdapter() != null);

		type(screen, R.id.nickname_tv, "夜场观众");
		screen.findViewById(R.id.sex_women_L).performClick();
		screen.findViewById(R.id.birthday_L).performClick();
		Dialog date = ShadowDialog.getLatestDialog();
		((DatePicker) date.findViewById(R.id.birthday_time)).updateDate(1995, 4, 20);
		date.findViewById(R.id.time_ok).performClick();
		assertEquals("1995年05月20日", text(screen, R.id.birthday_data));
		type(screen, R.id.et_yaoqingma, "BFA2015");
		screen.findViewById(R.id.bt_yanzheng).performClick();
		waitUntil(() -> "北京电影学院".equals(text(screen, R.id.tv_school)));
		// 广东, then its second city, 深圳.
		provinces.setSelection(1);
		// Choosing province 1 reloads the city list. Waiting for two entries keeps the next
		// `setSelection(1)` on the new list.
		waitUntil(() -> cities.getCount() == 2);
		cities.setSelection(1);
		// The save must see the new city position, so the selection has to take effect before the
		// click.
		waitUntil(() -> cities.getSelectedItemPosition() == 1);
		screen.findViewById(R.id.changeuser_save).performClick();
		waitUntil(() -> screen.isFinishing());

		assertEquals("夜场观众", user.get("nickname").getAsString());
		assertEquals("W", user.get("sex").getAsString());
		assertEquals("19950520", user.get("birthday").getAsString());
		assertEquals("1", user.get("school_id").getAsString());
		assertEquals("2", user.get("province_id").getAsString());
		// Spinner position 1 for both province and city is stored as the ids "2" and "3" from the
		// lists the server sent.
		assertEquals("3", user.get("city_id").getAsString());
		// The edit screen's result is delivered to `MyActivity` by hand; the page must then show
		// the new nickname.
		shadowOf(my).receiveResult(edit, shadowOf(screen).getResultCode(), null);
		waitUntil(() -> "夜场观众".equals(text(my, R.id.nickname)));
	}

	@Test
	public void theSavedProvinceAndCityStayWhenTheProfileComesLast() throws Exception {
		logIn();
		JsonObject user = server.find("users", "user_id", "1");
		// These ids are seeded before the screen opens, so it must select them even though the
		// profile arrives after the lists.
		user.addProperty("province_id", "2");
		user.addProperty("city_id", "3");
		ChangeUserActivity screen;
		// Created before the activity so the `showUser` step is held from its start; `reached`
		// must be signalled within ten seconds.
		Held slow = new Held("showUser");
		try {
			screen = Robolectric.setupActivity(ChangeUserActivity.class);
			assertTrue(slow.reached.await(10, TimeUnit.SECONDS));
			// The province and city lists have time to come before the profile.
			for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end;) {
				// Idles the main looper every 20 ms for two seconds, so the list callbacks run
				// while the profile is still held.
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
		} finally {
			// Released in `finally`, so the held step resumes even if setup or the await assertion
			// throws.
			slow.release();
		}
		Spinner cities = (Spinner) screen.findViewById(R.id.sp_shi);
		waitUntil(() -> "13800000001".equals(text(screen, R.id.user_login_id)) && cities.getAdapter() != null);
		// Position 1 matches province id "2", the same mapping the first test saved.
		assertEquals(1, ((Spinner) screen.findViewById(R.id.sp_sheng)).getSelectedItemPosition());

		screen.findViewById(R.id.changeuser_save).performClick();
		waitUntil(() -> screen.isFinishing());
		// Saving without edits must keep the seeded ids as they were.
		assertEquals("2", user.get("province_id").getAsString());
		assertEquals("3", user.get("city_id").getAsString());
	}

	@Test
	public void aChosenPortraitAndLabelAreSaved() throws Exception {
		logIn();
		ChangeUserActivity screen = open(new Intent());
		pick(screen, R.id.portrait_img, SelectPortraitActivity.class, R.id.portrait_list, R.id.gv_portrait, 1);
		waitUntil(() -> "头像更换成功".equals(toast()));
		pick(screen, R.id.badage_img, SelectLableActivity.class, R.id.lable_list, R.id.gv_lable, 0);
		waitUntil(() -> "称号更换成功".equals(toast()));

		JsonObject user = server.find("users", "user_id", "1");
		// Portrait cell 1 and label cell 0 of the first film's grids are stored as "12" and "21".
		assertEquals("12", user.get("portrait_id").getAsString());
		assertEquals("21", user.get("label_id").getAsString());
	}

	@Test
	public void aWrongCodeAndAnEmptyNicknameAreRefused() throws Exception {
		newcomer();
		ChangeUserActivity screen = open(new Intent());
		screen.findViewById(R.id.bt_yanzheng).performClick();
		// Asserted without waiting: an empty code is refused on the click, while the wrong code
		// below needs the server's answer.
		assertEquals("邀请码不能为空！", toast());
		type(screen, R.id.et_yaoqingma, "NOSUCH");
		screen.findViewById(R.id.bt_yanzheng).performClick();
		waitUntil(() -> "邀请码错误！".equals(toast()));

		screen.findViewById(R.id.changeuser_save).performClick();
		// `newcomer` removed the nickname, so saving is refused and the screen stays open.
		waitUntil(() -> "昵称不能为空".equals(toast()));
		assertTrue(!screen.isFinishing());
	}
}
