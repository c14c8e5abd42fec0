/*
 * Tests the coupon screens. The first test goes from the home tab to the seller list, then the
 * first seller and then the first coupon, and checks the texts shown at each step. At each step it
 * waits for the server's two sellers and two coupons to load. The second test opens the details
 * screen directly with coupon id 902 and checks that its name and validity fields stay empty once
 * the loading dialog closes.
 */
package com.braviro.platform.activity;

import static com.braviro.platform.activity.ShoppingFirstActivityTest.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.tab.HomeActivity;
import com.braviro.platform.tab.MainTabActivity;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest extends JobTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsSellersTheirCouponsAndACouponsDetails() throws Exception {
		// The tab host is built without an intent; its current activity is the home tab.
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		home.findViewById(R.id.bt_coupon).performClick();
		CouponActivity sellers = open(home, CouponActivity.class);
		ListView sellerList = (ListView) sellers.findViewById(R.id.all_coupon_list);
		waitUntil(() -> sellerList.getCount() == 2);
		// A null view is enough here; position 0 and id 0 pick the first seller.
		sellerList.performItemClick(null, 0, 0);

		CouponSellerActivity seller = open(sellers, CouponSellerActivity.class);
		assertEquals("星光影城", text(seller, R.id.tv_name));
		ListView coupons = (ListView) seller.findViewById(R.id.coupon_list);
		waitUntil(() -> coupons.getCount() == 2);
		coupons.performItemClick(null, 0, 0);

		CouponDetailsActivity details = open(seller, CouponDetailsActivity.class);
		// The details load after the screen opens, so the test waits for the name before reading
		// the other texts.
		waitUntil(() -> "观影立减10元".equals(text(details, R.id.tv_name)));
		assertEquals("星光影城", text(details, R.id.name));
		assertEquals("有效期：2099-12-31", text(details, R.id.tv_youxiaoqi));
		assertEquals("1.购票时出示本券", text(details, R.id.tv_1));
	}

	@Test
	public void expiredCouponShowsNoDetails() throws Exception {
		Intent intent = new Intent().putExtra("coupon_id", "902");
		CouponDetailsActivity details = Robolectric.buildActivity(CouponDetailsActivity.class, intent).setup().get();
		// Loading is over once its dialog has closed; only then is it meaningful that the fields
		// are empty.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(details, R.id.tv_name));
		assertEquals("", text(details, R.id.tv_youxiaoqi));
	}
}
