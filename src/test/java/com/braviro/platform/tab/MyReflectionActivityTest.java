/*
 * Tests `MyReflectionActivity`, opened from the profile's `my_chengjiu_R` row, and its three tabs
 * of films, exchanges and prizes. `grid` waits until a tab's adapter holds the expected count and
 * at least one child is laid out, and `text` reads a field of one child cell. Expected counts come
 * from `orders`, which counts user "1"'s rows of one kind in the `orders` table, so the assertions
 * follow the seeded data rather than fixed numbers. The last test opens the order tabs from the
 * achievements screen.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.MyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class MyReflectionActivityTest extends JobTest {

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Checking the target class first makes a wrong intent fail clearly instead of building
		// the wrong screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The profile's 我的成就 row, for the logged-in user. */
	private static MyReflectionActivity open() {
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		my.findViewById(R.id.my_chengjiu_R).performClick();
		return start(MyReflectionActivity.class, shadowOf(my).getNextStartedActivity());
	}

	/** The tab's list once it shows the rows. */
	private static AdapterView<?> grid(Activity tab, int id, int rows) throws InterruptedException {
		AdapterView<?> grid = (AdapterView<?>) tab.findViewById(id);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == rows
				&& grid.getChildCount() > 0);
		return grid;
	}

	private static String text(AdapterView<?> grid, int cell, int id) {
		return ((TextView) grid.getChildAt(cell).findViewById(id)).getText().toString();
	}

	/** The user's orders of the kind on the stand-in. */
	private int orders(String kind) {
		int n = 0;
		for (JsonElement row : server.table("orders")) {
			JsonObject o = row.getAsJsonObject();
			// Adds 1 only for rows with user "1" and the given kind, so other users' orders do not
			// change the expected count.
			n += o.get("user_id").getAsString().equals("1") && o.get("kind").getAsString().equals(kind) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void showsTheUsersFilmsExchangesAndPrizes() throws Exception {
		MyReflectionActivity achievements = open();
		AdapterView<?> films = grid(achievements.getCurrentActivity(), R.id.reflection_movie_gv, 1);
		assertEquals("小城故事", text(films, 0, R.id.reflection_item_name));
		assertEquals("2015-07-20", text(films, 0, R.id.reflection_item_data));

		achievements.getTabWidget().getChildTabViewAt(1).performClick();
		AdapterView<?> exchanges = grid(achievements.getCurrentActivity(), R.id.reflection_reflection_gv, orders("exchange"));
		// `find` returns the first exchange row; the test expects it to appear as cell 0, showing
		// its amount and date.
		JsonObject exchange = server.find("orders", "kind", "exchange");
		assertEquals(exchange.get("pay_amt").getAsString(), text(exchanges, 0, R.id.reflection_item_name));
		assertEquals(exchange.get("order_date").getAsString(), text(exchanges, 0, R.id.reflection_item_data));

		achievements.getTabWidget().getChildTabViewAt(2).performClick();
		AdapterView<?> prizes = grid(achievements.getCurrentActivity(), R.id.reflection_prize_gv, orders("lottery"));
		assertEquals(server.find("orders", "kind", "lottery").get("prod_name").getAsString(),
				text(prizes, 0, R.id.reflection_item_name));
	}

	@Test
	public void userWithoutFilmsSeesTheHint() throws Exception {
		// With the user's only film row removed, the films tab must show its hint.
		server.table("user_films").remove(server.find("user_films", "user_id", "1"));
		Activity films = open().getCurrentActivity();
		View hint = films.findViewById(R.id.movie_tv);
		waitUntil(() -> hint.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theirOrdersOpenFromTheAchievements() throws Exception {
		MyReflectionActivity achievements = open();
		achievements.findViewById(R.id.my_order_R).performClick();
		MyChengjiuTabActivity orders = start(MyChengjiuTabActivity.class,
				shadowOf((Activity) achievements).getNextStartedActivity());
		// The all-orders tab is the one shown first.
		assertEquals(AllPayOrderActivity.class, orders.getCurrentActivity().getClass());
		// The all-orders list must hold as many rows as the user has shop orders.
		grid(orders.getCurrentActivity(), R.id.order_all_lv, orders("shop"));
	}
}
