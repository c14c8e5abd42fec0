/*
 * Tests exchanging goods for points. The first test goes from the home tab through the exchange
 * grid, a group's subject list, an item's details and its share popup to the order screen. It then
 * pays and checks the point balance and the new order on the server. The second test opens a
 * details screen as a guest and checks that it leads to login, then orders an item that costs more
 * than the user has. The third test removes the user's addresses and checks that paying is stopped
 * with a hint.
 */
package com.braviro.platform.activity;

import static com.braviro.platform.activity.ShoppingFirstActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.braviro.platform.tab.HomeActivity;
import com.braviro.platform.tab.MainTabActivity;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class ExchangeFirstActivityTest extends JobTest {

	/**
	 * The logged-in user's point balance, read from the server rather than from the screen.
	 */
	private int points() {
		return server.find("users", "user_id", "1").get("gp").getAsInt();
	}

	/** The exchange order screen for an item, from its details page once they show. */
	private ExchangeOrderActivity order(ExchangeDetailsActivity details, String name) throws Exception {
		// The details load asynchronously; waiting for the title makes sure the expected item is
		// shown before ordering.
		TextView title = (TextView) details.findViewById(R.id.tv_top);
		waitUntil(() -> name.equals(title.getText().toString()));
		details.findViewById(R.id.bt_duihuan).performClick();
		ExchangeOrderActivity order = open(details, ExchangeOrderActivity.class);
		TextView consignee = (TextView) order.findViewById(R.id.text_name);
		// The order screen is ready once the consignee from the user's address has loaded.
		waitUntil(() -> "张三".equals(consignee.getText().toString()));
		return order;
	}

	@Test
	public void exchangeFromHomePaysWithPointsAndMakesAnOrder() throws Exception {
		logIn();
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		home.findViewById(R.id.bt_exchange).performClick();
		ExchangeFirstActivity first = open(home, ExchangeFirstActivity.class);
		GridView grid = (GridView) first.findViewById(R.id.gridView);
		// The header row (two cells) and the stand-in's three items.
		waitUntil(() -> grid.getAdapter() != null && grid.getCount() == 5);
		// Position 3 is the second item after the two header cells; the started intent must carry
		// its product id, 702, but that intent is only read, never opened.
		grid.performItemClick(null, 3, 3);
		assertEquals("702", shadowOf(first).getNextStartedActivity().getStringExtra("prod_id"));
		ImageView group = (ImageView) first.findViewById(R.id.iv_one);
		// The group image is tapped only after its picture has loaded.
		waitUntil(() -> group.getDrawable() != null);
		group.performClick();

		ExchangeSubjectActivity subject = open(first, ExchangeSubjectActivity.class);
		ListView items = (ListView) subject.findViewById(R.id.list_view);
		// The theme header and the group's two items.
		waitUntil(() -> items.getCount() == 3);
		// Position 1 is the group's first item, just after the theme header.
		items.performItemClick(null, 1, 1);
		ExchangeDetailsActivity details = open(subject, ExchangeDetailsActivity.class);
		TextView price = (TextView) details.findViewById(R.id.tv_niubi);
		// Waiting for the price means the item's details have loaded before the picture list is
		// counted.
		waitUntil(() -> "30牛币".equals(price.getText().toString()));
		// The header and the item's one detail picture.
		assertEquals(2, ((ListView) details.findViewById(R.id.lv_tu)).getCount());
		details.findViewById(R.id.ll_fenxiang).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Tapping a share target and then close must leave the popup closed.
		share.getContentView().findViewById(R.id.share_weixin).performClick();
		share.getContentView().findViewById(R.id.close).performClick();
		assertFalse(share.isShowing());

		ExchangeOrderActivity order = order(details, "中份爆米花");
		assertEquals("30牛币", ((TextView) order.findViewById(R.id.tv_view_amt)).getText().toString());
		order.findViewById(R.id.fukuan).performClick();
		waitUntil(() -> order.isFinishing());
		assertEquals("下单成功", toast());
		// The seeded 50 points minus the 30 paid leave 20.
		assertEquals(20, points());
		JsonObject made = server.find("orders", "prod_name", "中份爆米花");
		// The order is stored as an exchange, with the address taken from the user's address book.
		assertEquals("exchange", made.get("kind").getAsString());
		assertEquals("Y", made.get("order_type").getAsString());
		assertEquals("中关村大街1号", made.get("address").getAsString());
	}

	@Test
	public void guestGoesToLoginAndTooFewPointsAreRefused() throws Exception {
		Intent intent = new Intent().putExtra("prod_id", "702");
		ExchangeDetailsActivity details = Robolectric.buildActivity(ExchangeDetailsActivity.class, intent).setup().get();
		TextView title = (TextView) details.findViewById(R.id.tv_top);
		waitUntil(() -> "2D电影票".equals(title.getText().toString()));
		details.findViewById(R.id.bt_duihuan).performClick();
		// Without a login, the exchange button opens the login screen instead of an order.
		assertEquals(Login_in_Activity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());

		// After logging in, the same details screen goes on to the order screen.
		logIn();
		ExchangeOrderActivity order = order(details, "2D电影票");
		order.findViewById(R.id.fukuan).performClick();
		waitUntil(() -> order.isFinishing());
		// The item costs more than the balance: the order screen closes with the refusal toast,
		// the points stay at 50 and no order is stored.
		assertEquals("牛币不足，兑换失败！", toast());
		assertEquals(50, points());
		assertNull(server.find("orders", "prod_name", "2D电影票"));
	}

	@Test
	public void payingWithNoAddressAsksForOneAndClosesItsDialog() throws Exception {
		logIn();
		// Both seeded addresses are removed, so the order screen loads with none.
		server.table("addresses").remove(server.find("addresses", "seq_id", "2"));
		server.table("addresses").remove(server.find("addresses", "seq_id", "1"));
		Intent intent = new Intent().putExtra("prod_id", "701");
		ExchangeDetailsActivity details = Robolectric.buildActivity(ExchangeDetailsActivity.class, intent).setup().get();
		TextView title = (TextView) details.findViewById(R.id.tv_top);
		waitUntil(() -> "中份爆米花".equals(title.getText().toString()));
		details.findViewById(R.id.bt_duihuan).performClick();
		ExchangeOrderActivity order = open(details, ExchangeOrderActivity.class);
		// Waits for the dialog of the address lookup to close before paying.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

		order.findViewById(R.id.fukuan).performClick();
		// With no address, paying is stopped at once: the hint shows, no dialog stays open, the
		// screen stays and no points are taken.
		assertEquals("当前没有设置地址 请点击顶部去设置地址", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(order.isFinishing());
		assertEquals(50, points());
	}
}
