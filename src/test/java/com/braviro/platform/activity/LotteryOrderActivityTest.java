/*
 * Walks the order page for a won prize through three outcomes. open logs in, saves the product
 * type G, builds the order screen with the extras the wheel's popup passes, and waits until the
 * default consignee has loaded. lastOrder reads the final row of the server fixture's orders
 * table. The tests check an order sent to the first address and its listing under the second tab,
 * an order fetched from a cinema chosen through the city screen, and the refusal when the win was
 * already claimed.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.tab.MyLotteryTabActivity;
import com.braviro.platform.utils.SharedPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class LotteryOrderActivityTest extends JobTest {

	/**
	 * Assigned by open, which each test calls before touching it.
	 */
	private LotteryOrderActivity order;

	/** The order page for the won T-shirt, as the wheel's popup opens it. */
	private void open() throws Exception {
		logIn();
		// Saved before the screen is built, matching the value G the wheel test expects to find
		// stored after a win.
		SharedPreference.saveProd_type(RuntimeEnvironment.getApplication(), "G");
		Intent intent = new Intent().putExtra("isFromPage", 1).putExtra("lottery_prod_name", "电影主题T恤");
		order = Robolectric.buildActivity(LotteryOrderActivity.class, intent).setup().get();
		TextView consignee = (TextView) order.findViewById(R.id.text_name);
		// The consignee name shows only once the address data has arrived, so waiting for it means
		// every later check sees loaded data.
		waitUntil(() -> "张三".equals(consignee.getText().toString()));
	}

	private JsonObject lastOrder() {
		JsonArray orders = server.table("orders");
		// Takes the last element as the order just placed.
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void wonPrizeIsOrderedToTheFirstAddressAndShowsAmongLotteryOrders() throws Exception {
		open();
		assertEquals("电影主题T恤", text(order.getWindow().getDecorView(), R.id.jiangpin));
		assertEquals("中关村大街1号", text(order.getWindow().getDecorView(), R.id.text_dizhi));
		order.findViewById(R.id.fukuan).performClick();
		waitUntil(() -> order.isFinishing());
		assertEquals("下单成功", toast());
		JsonObject placed = lastOrder();
		// The order must carry user 1, kind lottery, order type Y, the prize name and the first
		// address's street.
		assertEquals("1 lottery Y 电影主题T恤 中关村大街1号", placed.get("user_id").getAsString() + " "
				+ placed.get("kind").getAsString() + " " + placed.get("order_type").getAsString() + " "
				+ placed.get("prod_name").getAsString() + " " + placed.get("address").getAsString());

		MyLotteryTabActivity tabs = Robolectric.setupActivity(MyLotteryTabActivity.class);
		// Tab index 1 holds the to-ship list; it must show two rows, with the new order at row 1
		// and its order id in the express number field.
		tabs.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		ListView toShip = (ListView) tabs.getCurrentActivity().findViewById(R.id.order_daifahuo_lv);
		waitUntil(() -> toShip.getChildCount() == 2);
		assertEquals(placed.get("order_id").getAsString() + " 电影主题T恤",
				text(toShip.getChildAt(1), R.id.express_no) + " " + text(toShip.getChildAt(1), R.id.order_prodname));
	}

	@Test
	public void prizeIsFetchedFromTheCinemaChosenByProvinceAndCity() throws Exception {
		open();
		order.findViewById(R.id.rl_layout).performClick();
		Intent request = shadowOf(order).getNextStartedActivity();
		GiftAdressCityActivity city = Robolectric.buildActivity(GiftAdressCityActivity.class, request).setup().get();
		Spinner cinemas = (Spinner) city.findViewById(R.id.gift_cinema);
		// Beijing, the first province in the app's database, then its city and the server's cinemas.
		waitUntil(() -> cinemas.getAdapter() != null && cinemas.getAdapter().getCount() == 2);
		// Index 1 is selected, and the wait confirms that the selected row is 海淀影剧院 before OK is
		// tapped.
		cinemas.setSelection(1);
		waitUntil(() -> cinemas.getSelectedView() != null
				&& "海淀影剧院".equals(text(cinemas.getSelectedView(), R.id.tv_name)));
		city.findViewById(R.id.gift_button_ok).performClick();
		assertTrue(city.isFinishing());
		// The city screen and the order screen are built separately, so the city screen's result
		// code and intent are handed back to the order screen by hand through receiveResult.
		shadowOf(order).receiveResult(request, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		// The info line joins province, city and cinema name with no separator.
		assertEquals("北京市北京市海淀影剧院", text(order.getWindow().getDecorView(), R.id.lottery_info));

		order.findViewById(R.id.fukuan).performClick();
		waitUntil(() -> order.isFinishing());
		JsonObject placed = lastOrder();
		// On a cinema pickup the cinema name is stored in the order's address field, beside the
		// province and city names.
		assertEquals("北京市 北京市 海淀影剧院", placed.get("province_name").getAsString() + " "
				+ placed.get("city_name").getAsString() + " " + placed.get("address").getAsString());
	}

	@Test
	public void aPrizeAlreadyOrderedIsRefused() throws Exception {
		server.find("wins", "lottery_prod_id", "11").addProperty("claimed", "Y");
		// Counting the orders first lets the test show that the refusal adds none.
		int orders = server.table("orders").size();
		open();
		order.findViewById(R.id.fukuan).performClick();
		waitUntil(() -> "没有待领取的奖品".equals(toast()));
		assertEquals(orders, server.table("orders").size());
	}
}
