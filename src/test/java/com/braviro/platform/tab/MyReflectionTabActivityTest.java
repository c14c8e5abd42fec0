package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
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
public class MyReflectionTabActivityTest extends JobTest {

	private MyReflectionTabActivity tabs;

	/** The logged-in user opens "兑换订单" and a tab; returns its list once it shows rows. */
	private ListView open(int tab, int id) throws Exception {
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		ExpandableListView rows = (ExpandableListView) my.findViewById(R.id.Expandlist);
		rows.performItemClick(null, 0, 0);
		rows.performItemClick(null, 2, 0);
		Intent intent = shadowOf(my).getNextStartedActivity();
		assertEquals(MyReflectionTabActivity.class.getName(), intent.getComponent().getClassName());
		tabs = Robolectric.buildActivity(MyReflectionTabActivity.class, intent).setup().get();
		tabs.getTabHost().getTabWidget().getChildTabViewAt(tab).performClick();
		ListView list = (ListView) tabs.getCurrentActivity().findViewById(id);
		waitUntil(() -> list.getChildCount() > 0);
		return list;
	}

	/** Opens the "待收货" tab; returns the first order's row. */
	private View openOrderToReceive() throws Exception {
		View row = open(2, R.id.order_daishouhuo_lv).getChildAt(0);
		assertEquals("1006", ((TextView) row.findViewById(R.id.express_no)).getText().toString());
		return row;
	}

	@Test
	public void confirmingReceiptFinishesTheOrderAndClosesTheList() throws Exception {
		openOrderToReceive().findViewById(R.id.order_btn).performClick();
		// No movie card comes with this order: the screen closes to be opened afresh.
		waitUntil(() -> tabs.isFinishing());
		assertEquals("F", server.find("orders", "order_id", "1006").get("order_type").getAsString());
	}

	@Test
	public void anOrderNoLongerToReceiveIsRefused() throws Exception {
		View row = openOrderToReceive();
		// Received meanwhile on another phone.
		server.find("orders", "order_id", "1006").addProperty("order_type", "F");
		row.findViewById(R.id.order_btn).performClick();
		waitUntil(() -> "确认收货失败，请重新尝试！".equals(toast()));
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void aReusedRowShowsTheButtonsOfItsOwnOrder() throws Exception {
		// All orders: 1005 to ship, 1006 to receive, 1007 done.
		ListView rows = open(0, R.id.order_all_lv);
		ListAdapter orders = rows.getAdapter();
		// Scrolling hands the finished order's row to the order to receive, which can be confirmed.
		View row = orders.getView(1, orders.getView(2, null, rows), rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.order_btn).getVisibility());
		// Then that row goes to the order to ship, and again to the finished order: no logistics.
		assertEquals(View.GONE, orders.getView(0, row, rows).findViewById(R.id.order_shouhou).getVisibility());
		orders.getView(1, row, rows);
		assertEquals(View.GONE, orders.getView(2, row, rows).findViewById(R.id.order_shouhou).getVisibility());
	}
}
