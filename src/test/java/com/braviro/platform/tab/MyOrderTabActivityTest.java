/*
 * Checks the shop order tabs of `MyOrderTabActivity`, opened from `MyActivity` by expanding the
 * first group and clicking flat position 1. `states` builds every row through the adapter and
 * joins each order number and state as "number state;". The first test expects the all tab to list
 * orders 1001 to 1004, and tabs 1 to 4 each to list only their own state. The second removes order
 * 1001 and expects the payment tab to show its empty view with no adapter set.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.MyActivity;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTabActivityTest extends JobTest {

	/** The logged-in user opens "我的订单" and taps "购物订单". */
	private MyOrderTabActivity openShopOrders() {
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		ExpandableListView rows = (ExpandableListView) my.findViewById(R.id.Expandlist);
		rows.performItemClick(null, 0, 0);
		rows.performItemClick(null, 1, 0);
		Intent intent = shadowOf(my).getNextStartedActivity();
		assertEquals(MyOrderTabActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MyOrderTabActivity.class, intent).setup().get();
	}

	/** The state shown in each row of a list. */
	private static String states(ListView list) {
		StringBuilder states = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Building each position with no convertView covers rows that are not laid out on
			// screen as well.
			View row = list.getAdapter().getView(i, null, list);
			states.append(((TextView) row.findViewById(R.id.express_no)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.order_type)).getText()).append(';');
		}
		return states.toString();
	}

	@Test
	public void eachTabShowsOnlyItsStatesShopOrders() throws Exception {
		MyOrderTabActivity tabs = openShopOrders();
		ListView all = (ListView) tabs.getCurrentActivity().findViewById(R.id.order_all_lv);
		waitUntil(() -> all.getAdapter() != null);
		// The all tab, open by default, lists every order in server order.
		assertEquals("1001 等待付款;1002 等待发货;1003 等待收货;1004 已完成;", states(all));

		int[] lists = { R.id.order_payment_lv, R.id.order_daifahuo_lv, R.id.order_daishouhuo_lv, R.id.order_ok_lv };
		String[] shown = { "1001 等待付款;", "1002 等待发货;", "1003 等待收货;", "1004 已完成;" };
		// Tab n pairs with `lists[n - 1]` and `shown[n - 1]`; for example, tab 2 reads
		// `order_daifahuo_lv` and expects "1002 等待发货;".
		for (int tab = 1; tab <= 4; tab++) {
			tabs.getTabHost().getTabWidget().getChildTabViewAt(tab).performClick();
			ListView list = (ListView) tabs.getCurrentActivity().findViewById(lists[tab - 1]);
			waitUntil(() -> list.getAdapter() != null);
			assertEquals(shown[tab - 1], states(list));
		}
	}

	@Test
	public void aStateWithoutOrdersShowsTheEmptyView() throws Exception {
		// Removing 1001 leaves no order in the payment state.
		server.table("orders").remove(server.find("orders", "order_id", "1001"));
		MyOrderTabActivity tabs = openShopOrders();
		tabs.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		View empty = tabs.getCurrentActivity().findViewById(R.id.paymentorder_null);
		waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		// An empty state shows its hint view and leaves the list with no adapter.
		assertNull(((ListView) tabs.getCurrentActivity().findViewById(R.id.order_payment_lv)).getAdapter());
	}
}
