/*
 * Tests the lottery order tabs reached from `MyActivity`'s expandable list. `openLotteryOrders`
 * logs in, clicks there, and builds `MyLotteryTabActivity` from the started intent. `tab` clicks a
 * tab in the widget and waits for that tab's list to have rows. The tests confirm receipt of prize
 * order "1009", remind the shop about order "1008", and check that a row view reused from one
 * order for another shows only what the new order allows.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.MyActivity;
import com.braviro.platform.utils.MovieCardTokenDialog;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class MyLotteryTabActivityTest extends JobTest {

	/** The logged-in user opens "我的订单" and taps "抽奖订单". */
	private MyLotteryTabActivity openLotteryOrders() {
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		ExpandableListView rows = (ExpandableListView) my.findViewById(R.id.Expandlist);
		rows.performItemClick(null, 0, 0);
		// Clicking flat position 0 expands the first group, so its children shift into flat
		// positions and position 3 is a child row.
		rows.performItemClick(null, 3, 0);
		Intent intent = shadowOf(my).getNextStartedActivity();
		assertEquals(MyLotteryTabActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MyLotteryTabActivity.class, intent).setup().get();
	}

	/** Opens a tab and waits for its list's rows. */
	private static ListView tab(MyLotteryTabActivity tabs, int tab, int list) throws Exception {
		tabs.getTabHost().getTabWidget().getChildTabViewAt(tab).performClick();
		// The tab's own activity holds the list, and it becomes current only after the click.
		ListView rows = (ListView) tabs.getCurrentActivity().findViewById(list);
		waitUntil(() -> rows.getChildCount() > 0);
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void receivingAPrizeOrderFinishesItAndAddsItsMovieCard() throws Exception {
		MyLotteryTabActivity tabs = openLotteryOrders();
		View row = tab(tabs, 2, R.id.order_daishouhuo_lv).getChildAt(0);
		assertEquals("1009", text(row, R.id.express_no));
		assertEquals("等待收货", text(row, R.id.order_type));

		row.findViewById(R.id.order_shouhou).performClick();
		// The logistics popup appears only after its data arrives, and it is read through the
		// application shadow.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow logistics = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("物流公司：顺丰速运", text(logistics.getContentView(), R.id.wuliugongsi));
		assertEquals("物流订单：SF100009", text(logistics.getContentView(), R.id.wuliudingdan));
		logistics.getContentView().findViewById(R.id.guan).performClick();

		// The card count is taken before confirming, to prove that exactly one card is added.
		int cards = server.table("movie_cards").size();
		row.findViewById(R.id.order_btn).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MovieCardTokenDialog);
		JsonObject order = server.find("orders", "order_id", "1009");
		// After confirming, the order is marked "F", and the card it links to belongs to user "1"
		// with state "N".
		assertEquals("F", order.get("order_type").getAsString());
		JsonObject card = server.find("movie_cards", "seq_id", order.get("card_seq_id").getAsString());
		assertEquals("1 N", card.get("user_id").getAsString() + " " + card.get("state").getAsString());
		assertEquals(cards + 1, server.table("movie_cards").size());

		ListView done = tab(tabs, 3, R.id.order_ok_lv);
		// Once receipt is confirmed, the completed tab lists two orders.
		assertEquals(2, done.getCount());
	}

	@Test
	public void aReminderToShipReachesTheShop() throws Exception {
		MyLotteryTabActivity tabs = openLotteryOrders();
		View row = tab(tabs, 0, R.id.order_all_lv).getChildAt(0);
		assertEquals("1008 等待发货", text(row, R.id.express_no) + " " + text(row, R.id.order_type));
		row.findViewById(R.id.order_btn).performClick();
		waitUntil(() -> "已提醒卖家尽快发货".equals(toast()));
		// The reminder must reach the server as exactly one row in `reminders`.
		assertEquals(1, server.table("reminders").size());
	}

	@Test
	public void aRowReusedForAnOrderToShipOffersNoLogistics() throws Exception {
		ListView rows = tab(openLotteryOrders(), 0, R.id.order_all_lv);
		// Scrolling hands the row of order 1009, to receive, to order 1008, to ship.
		View row = rows.getAdapter().getView(0, rows.getAdapter().getView(1, null, rows), rows);
		assertEquals("1008 等待发货", text(row, R.id.express_no) + " " + text(row, R.id.order_type));
		// The logistics button made visible for 1009 must be hidden again for an order still to
		// ship.
		assertEquals(View.GONE, row.findViewById(R.id.order_shouhou).getVisibility());
	}
}
