/*
 * Walks the shop flow from the product list through the product details and the buy popup's colour
 * and size grids to the order confirmation screen. Helpers chain screens by taking the intent the
 * previous activity started and building the next activity from it, so each step needs a click
 * that launched exactly that class. Tests check toasts, view text, and the server's orders and
 * products tables, including the stock after an order. They also cover paging from the list
 * footer, a user with no address, a product whose details come back empty, grids longer than fit
 * on screen, and a count that resets on each visit.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFirstActivityTest extends JobTest {

	/**
	 * Takes the next started intent from `from` and fails unless it targets `type`. It then builds
	 * and sets up the new activity with that intent, so its extras arrive. Each call consumes one
	 * started intent, so two opens need two launches.
	 */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a row of a list once the list shows it. */
	private static void tap(View popup, int list, int position) throws InterruptedException {
		// Grid cells exist only once the adapter has filled the view and it has been laid out;
		// waiting for more than `position` children keeps getChildAt from returning null.
		AbsListView rows = (AbsListView) popup.findViewById(list);
		waitUntil(() -> rows.getChildCount() > position);
		// The position is passed as both the position and the id, so a listener reading either
		// value gets the same number.
		rows.performItemClick(rows.getChildAt(position), position, position);
	}

	/** Opens the product's buy popup, chooses a colour and a size, and goes on to confirm. */
	private OrderAffirmActivity buy(GoodsDetailsActivity details, int colour, int size) throws Exception {
		TextView title = (TextView) details.findViewById(R.id.shopping_title);
		// The title is filled only when the product details have answered, so waiting for it
		// orders the popup after the load.
		waitUntil(() -> title.getText().length() > 0);
		details.findViewById(R.id.product_buy).performClick();
		// Robolectric records the most recent popup window in the application, and reading it
		// right after the click gets the buy popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tap(popup, R.id.chanpin_color_gv, colour);
		tap(popup, R.id.chanpin_size_gv, size);
		popup.findViewById(R.id.btn_prod_shopping).performClick();
		return open(details, OrderAffirmActivity.class);
	}

	/** The stock of the T-shirt's first colour in its first size. */
	private int stock() {
		// Reads skus[0].sizes[0].stock of product 501 from the server's data; the first test
		// expects 4 here after ordering one unit of that size.
		JsonObject colour = server.find("products", "prod_id", "501").getAsJsonArray("skus").get(0).getAsJsonObject();
		return colour.getAsJsonArray("sizes").get(0).getAsJsonObject().get("stock").getAsInt();
	}

	@Test
	public void chosenSizeIsOrderedUnpaidFromTheShopTab() throws Exception {
		logIn();
		ShoppingFirstActivity shop = Robolectric.buildActivity(ShoppingFirstActivity.class).setup().get();
		ListView products = (ListView) shop.findViewById(R.id.shopping_first_listview);
		// With a header and a footer, 5 rows fit three seeded products; the paging test's counts
		// agree with this (3 + 10 copies = 13 products).
		waitUntil(() -> products.getCount() == 5);
		// Position 1 is the first product after the header.
		products.performItemClick(null, 1, 1);
		GoodsDetailsActivity details = open(shop, GoodsDetailsActivity.class);
		TextView title = (TextView) details.findViewById(R.id.shopping_title);
		waitUntil(() -> "电影主题T恤".equals(title.getText().toString()));

		// Buying with no size chosen is caught on the screen.
		details.findViewById(R.id.product_buy).performClick();
		// No colour or size cell has been tapped yet, so pressing the popup's buy button meets the
		// screen's own check.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.btn_prod_shopping).performClick();
		waitUntil(() -> "请选择颜色和尺码！".equals(toast()));
		// No activity was started, so the check stopped the flow before the confirmation screen.
		assertNull(shadowOf(details).getNextStartedActivity());

		// Colour 0 is 黑色 and size 0 is the size whose order is later found by sku_size_id 50111.
		OrderAffirmActivity affirm = buy(details, 0, 0);
		TextView total = (TextView) affirm.findViewById(R.id.oa_paymentmoney);
		// The total is ￥310, while the no-address test shows the goods price as ￥300 for the same
		// choice, leaving ￥10 on top.
		waitUntil(() -> "￥310".equals(total.getText().toString()));
		assertEquals("张三", ((TextView) affirm.findViewById(R.id.oa_companyname)).getText().toString());
		assertEquals("黑色", ((TextView) affirm.findViewById(R.id.orderaffirm_color)).getText().toString());
		affirm.findViewById(R.id.btn_oa_paymant).performClick();
		waitUntil(() -> affirm.isFinishing());

		assertEquals("下单成功，订单待付款", toast());
		JsonObject order = server.find("orders", "sku_size_id", "50111");
		// The order is stored unpaid as order_type N, as a shop order for the logged-in user 1,
		// and that size's stock then reads 4.
		assertEquals("N", order.get("order_type").getAsString());
		assertEquals("shop", order.get("kind").getAsString());
		assertEquals("1", order.get("user_id").getAsString());
		assertEquals(4, stock());
	}

	@Test
	public void sizeOutOfStockIsRefusedWithTheServersDesc() throws Exception {
		logIn();
		Intent intent = new Intent().putExtra("prod_id", "501");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		// Size position 1 of the first colour is refused by the server as out of stock, so no
		// order exists for its sku_size_id 50112.
		OrderAffirmActivity affirm = buy(details, 0, 1);
		TextView name = (TextView) affirm.findViewById(R.id.oa_companyname);
		// The buyer name shows once the confirmation data has loaded, so paying is only tried
		// after that.
		waitUntil(() -> "张三".equals(name.getText().toString()));
		affirm.findViewById(R.id.btn_oa_paymant).performClick();
		waitUntil(() -> "库存不足".equals(toast()));
		assertTrue(!affirm.isFinishing());
		assertNull(server.find("orders", "sku_size_id", "50112"));
	}

	@Test
	public void nextPageFromTheFootJoinsTheListOnTheMainThread() throws Exception {
		// Ten deep copies of the first product, with ids 600 to 609, bring the products to 13. The
		// first page then holds 12, and one product is left for the next page.
		JsonArray products = server.table("products");
		for (int i = 0; i < 10; i++) {
			JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
			copy.addProperty("prod_id", "60" + i);
			products.add(copy);
		}
		ShoppingFirstActivity shop = Robolectric.buildActivity(ShoppingFirstActivity.class).setup().get();
		ListView list = (ListView) shop.findViewById(R.id.shopping_first_listview);
		// The header, the first page of 12 and the footer.
		waitUntil(() -> list.getCount() == 14);
		// The footer view doubles as the load-more control.
		shop.findViewById(R.id.tv_foot).performClick();
		// The next page has come back: until the list is told, its adapter counts the rows the
		// list shows, else the list throws at its next touch or layout.
		waitForMessage(shop.handler, 1);
		assertEquals(list.getCount(), list.getAdapter().getCount());
		// Once the list is told, the count grows from 14 to 15 as the thirteenth product joins,
		// and the footer reports that everything is loaded.
		waitUntil(() -> list.getCount() == 15);
		assertEquals("已经全部加载完成!", ((TextView) shop.findViewById(R.id.tv_foot)).getText().toString());
		// Row 1 still opens product 501, so the appended page leaves the earlier rows in place.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("501", open(shop, GoodsDetailsActivity.class).getIntent().getStringExtra("prod_id"));
	}

	@Test
	public void userWithoutAnAddressStillSeesThePrices() throws Exception {
		logIn();
		// Both address rows are removed, so the logged-in user has none at all.
		server.table("addresses").remove(server.find("addresses", "seq_id", "2"));
		server.table("addresses").remove(server.find("addresses", "seq_id", "1"));
		Intent intent = new Intent().putExtra("prod_id", "501");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		OrderAffirmActivity affirm = buy(details, 0, 0);
		TextView total = (TextView) affirm.findViewById(R.id.oa_paymentmoney);
		waitUntil(() -> "￥310".equals(total.getText().toString()));
		// Prices still load with no address; only paying is blocked.
		assertEquals("￥300", ((TextView) affirm.findViewById(R.id.oa_fristgoodprice)).getText().toString());
		assertEquals(View.VISIBLE, affirm.findViewById(R.id.null_address).getVisibility());
		affirm.findViewById(R.id.btn_oa_paymant).performClick();
		// The toast is read straight after the click with no wait, so the refusal happens on the
		// screen without any request.
		assertEquals("请先选择收货地址", toast());
	}

	@Test
	public void productWhoseDetailsDidNotLoadStillOpensTheBuyPopup() throws Exception {
		logIn();
		// The product has left the shop: its details come back empty.
		Intent intent = new Intent().putExtra("prod_id", "599");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		// The loading dialog closes once the details have answered, empty for product 599, before
		// the buy button is pressed.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		details.findViewById(R.id.product_buy).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// With no details loaded, the grids have nothing to choose, so buying meets the same
		// colour and size check as the first test.
		pop.getContentView().findViewById(R.id.btn_prod_shopping).performClick();
		waitUntil(() -> "请选择颜色和尺码！".equals(toast()));
		assertFalse(details.isFinishing());
	}

	@Test
	public void colourAndSizeAmongMoreThanShowCanBeChosen() throws Exception {
		logIn();
		JsonArray colours = server.find("products", "prod_id", "501").getAsJsonArray("skus");
		JsonArray sizes = colours.get(0).getAsJsonObject().getAsJsonArray("sizes");
		// Six more sizes (XL3 to XL8, stock 5) and 58 more colours (颜色3 to 颜色60, sku ids 501103 to
		// 501160, no sizes) make both grids longer than they lay out at once.
		for (int i = 3; i <= 8; i++) {
			JsonObject size = new JsonObject();
			size.addProperty("sku_size_id", "5011" + i);
			size.addProperty("size", "XL" + i);
			size.addProperty("stock", 5);
			sizes.add(size);
		}
		for (int i = 3; i <= 60; i++) {
			JsonObject colour = new JsonObject();
			colour.addProperty("sku_id", "501" + (100 + i));
			colour.addProperty("color", "颜色" + i);
			colour.add("sizes", new JsonArray());
			colours.add(colour);
		}
		Intent intent = new Intent().putExtra("prod_id", "501");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		TextView title = (TextView) details.findViewById(R.id.shopping_title);
		waitUntil(() -> title.getText().length() > 0);
		details.findViewById(R.id.product_buy).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AbsListView colourCells = (AbsListView) popup.findViewById(R.id.chanpin_color_gv);
		waitUntil(() -> colourCells.getChildCount() > 0);
		// Fewer laid-out cells than colours shows that only part of the grid is on screen;
		// choosing by position 0 still picks 黑色.
		assertTrue(colourCells.getChildCount() < colours.size());
		tap(popup, R.id.chanpin_color_gv, 0);
		AbsListView sizeRows = (AbsListView) popup.findViewById(R.id.chanpin_size_gv);
		waitUntil(() -> sizeRows.getChildCount() > 0);
		assertTrue(sizeRows.getChildCount() < sizes.size());
		// Size position 1 is L, as the confirmation screen then shows.
		tap(popup, R.id.chanpin_size_gv, 1);
		popup.findViewById(R.id.btn_prod_shopping).performClick();

		OrderAffirmActivity affirm = open(details, OrderAffirmActivity.class);
		assertEquals("黑色", ((TextView) affirm.findViewById(R.id.orderaffirm_color)).getText().toString());
		assertEquals("L", ((TextView) affirm.findViewById(R.id.orderaffirm_size)).getText().toString());
	}

	@Test
	public void countStartsAtOneOnEachVisit() throws Exception {
		logIn();
		Intent intent = new Intent().putExtra("prod_id", "501");
		GoodsDetailsActivity first = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		TextView title = (TextView) first.findViewById(R.id.shopping_title);
		waitUntil(() -> title.getText().length() > 0);
		first.findViewById(R.id.product_buy).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Two taps on btn_add take the count from 1 to 3.
		popup.findViewById(R.id.btn_add).performClick();
		popup.findViewById(R.id.btn_add).performClick();
		assertEquals("3", ((TextView) popup.findViewById(R.id.et_prod_num)).getText().toString());
		// The popup is closed and the details screen left, so a new details screen for the same
		// product must start its count again at 1.
		popup.findViewById(R.id.pop_close).performClick();
		first.findViewById(R.id.img_back_product_details).performClick();

		GoodsDetailsActivity again = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		OrderAffirmActivity affirm = buy(again, 0, 0);
		// The latest popup is now the second screen's buy popup, and its count reads 1, not the
		// earlier 3.
		View shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("1", ((TextView) shown.findViewById(R.id.et_prod_num)).getText().toString());
		assertEquals("x1", ((TextView) affirm.findViewById(R.id.orderaffirm_num)).getText().toString());
		TextView total = (TextView) affirm.findViewById(R.id.oa_paymentmoney);
		waitUntil(() -> "￥310".equals(total.getText().toString()));
	}
}
