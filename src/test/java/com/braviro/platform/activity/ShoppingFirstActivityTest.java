package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFirstActivityTest extends JobTest {

	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a row of a list once the list shows it. */
	private static void tap(View popup, int list, int position) throws InterruptedException {
		AbsListView rows = (AbsListView) popup.findViewById(list);
		waitUntil(() -> rows.getChildCount() > position);
		rows.performItemClick(rows.getChildAt(position), position, position);
	}

	/** Opens the product's buy popup, chooses a colour and a size, and goes on to confirm. */
	private OrderAffirmActivity buy(GoodsDetailsActivity details, int colour, int size) throws Exception {
		TextView title = (TextView) details.findViewById(R.id.shopping_title);
		waitUntil(() -> title.getText().length() > 0);
		details.findViewById(R.id.product_buy).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tap(popup, R.id.chanpin_color_gv, colour);
		tap(popup, R.id.chanpin_size_gv, size);
		popup.findViewById(R.id.btn_prod_shopping).performClick();
		return open(details, OrderAffirmActivity.class);
	}

	/** The stock of the T-shirt's first colour in its first size. */
	private int stock() {
		JsonObject colour = server.find("products", "prod_id", "501").getAsJsonArray("skus").get(0).getAsJsonObject();
		return colour.getAsJsonArray("sizes").get(0).getAsJsonObject().get("stock").getAsInt();
	}

	@Test
	public void chosenSizeIsOrderedUnpaidFromTheShopTab() throws Exception {
		logIn();
		ShoppingFirstActivity shop = Robolectric.buildActivity(ShoppingFirstActivity.class).setup().get();
		ListView products = (ListView) shop.findViewById(R.id.shopping_first_listview);
		waitUntil(() -> products.getCount() == 5);
		products.performItemClick(null, 1, 1);
		GoodsDetailsActivity details = open(shop, GoodsDetailsActivity.class);
		TextView title = (TextView) details.findViewById(R.id.shopping_title);
		waitUntil(() -> "电影主题T恤".equals(title.getText().toString()));

		// Buying with no size chosen is caught on the screen.
		details.findViewById(R.id.product_buy).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.btn_prod_shopping).performClick();
		waitUntil(() -> "请选择颜色和尺码！".equals(toast()));
		assertNull(shadowOf(details).getNextStartedActivity());

		OrderAffirmActivity affirm = buy(details, 0, 0);
		TextView total = (TextView) affirm.findViewById(R.id.oa_paymentmoney);
		waitUntil(() -> "￥310".equals(total.getText().toString()));
		assertEquals("张三", ((TextView) affirm.findViewById(R.id.oa_companyname)).getText().toString());
		assertEquals("黑色", ((TextView) affirm.findViewById(R.id.orderaffirm_color)).getText().toString());
		affirm.findViewById(R.id.btn_oa_paymant).performClick();
		waitUntil(() -> affirm.isFinishing());

		assertEquals("下单成功，订单待付款", toast());
		JsonObject order = server.find("orders", "sku_size_id", "50111");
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
		OrderAffirmActivity affirm = buy(details, 0, 1);
		TextView name = (TextView) affirm.findViewById(R.id.oa_companyname);
		waitUntil(() -> "张三".equals(name.getText().toString()));
		affirm.findViewById(R.id.btn_oa_paymant).performClick();
		waitUntil(() -> "库存不足".equals(toast()));
		assertTrue(!affirm.isFinishing());
		assertNull(server.find("orders", "sku_size_id", "50112"));
	}
}
