/*
 * Checks that tapping the first row of the to-receive tab opens the order details screen with that
 * order's fields. The test logs in and opens the order tabs. It switches to the tab at index 3 and
 * waits for its list to fill, then clicks the first row. Finally it builds the details activity
 * from the captured intent and reads its text views.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest extends JobTest {

	/**
	 * Reads a view of the details screen as a plain string; the cast assumes the id belongs to a
	 * TextView.
	 */
	private static String text(OrderInfoActivity info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	@Test
	public void aRowOpensItsOrdersDetails() throws Exception {
		logIn();
		MyOrderTabActivity tabs = Robolectric.setupActivity(MyOrderTabActivity.class);
		// Index 3 must be the tab whose activity is cast to DaishouhuoOrderActivity below, or that
		// cast fails.
		tabs.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
		DaishouhuoOrderActivity toReceive = (DaishouhuoOrderActivity) tabs.getCurrentActivity();
		ListView list = (ListView) toReceive.findViewById(R.id.order_daishouhuo_lv);
		waitUntil(() -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);

		Intent intent = shadowOf(toReceive).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), intent.getComponent().getClassName());
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
		assertEquals("1003", text(info, R.id.order_id));
		assertEquals("等待收货", text(info, R.id.order_style));
		// Name and phone are joined with one space so that a single assertion covers both views;
		// product, price and total are joined the same way.
		assertEquals("张三 13800000001", text(info, R.id.order_username) + " " + text(info, R.id.order_usertelphone));
		assertEquals("北京市北京市海淀区中关村大街1号", text(info, R.id.order_address));
		assertEquals("爆米花桶 ￥30.00 ￥38.00", text(info, R.id.order_prodname) + " " + text(info, R.id.order_pay)
				+ " " + text(info, R.id.order_allpay));
	}
}
