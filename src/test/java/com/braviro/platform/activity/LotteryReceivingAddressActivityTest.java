/*
 * Exercises the prize address form from three callers: the address book, a prize order that has no
 * address, and the exchange order. start asserts that an intent targets the form and builds the
 * form from it. save fills the consignee, phone and street, picks the first province, city and
 * district through helpers shared with AlterAddressActivityTest, checks the region label, taps OK
 * and waits for the form to finish. Each test then checks what the form hands back or starts next,
 * and the row the server now holds.
 */
package com.braviro.platform.activity;

import static com.braviro.platform.activity.AlterAddressActivityTest.pickRegion;
import static com.braviro.platform.activity.AlterAddressActivityTest.text;
import static com.braviro.platform.activity.AlterAddressActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class LotteryReceivingAddressActivityTest extends JobTest {

	private static LotteryReceivingAddressActivity start(Intent intent) {
		// Asserting the target class first makes a wrong intent fail here rather than later inside
		// buildActivity.
		assertEquals(LotteryReceivingAddressActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LotteryReceivingAddressActivity.class, intent).setup().get();
	}

	/** Fills the form with 赵六's address in 北京市北京市东城区 and saves it. */
	private static void save(LotteryReceivingAddressActivity form) throws InterruptedException {
		type(form, R.id.consignee_edit, "赵六");
		type(form, R.id.tel_edit, "13700000003");
		type(form, R.id.address_edit, "王府井大街8号");
		// Index 0 at each level gives 北京市, 北京市 and 东城区, which the next line checks as one label.
		pickRegion(form, 0, 0, 0);
		assertEquals("北京市北京市东城区", text(form, R.id.tv_ssq));
		form.findViewById(R.id.bt_ok).performClick();
		// Finishing marks the end of the save; callers read the form's result or its next intent
		// only after this.
		waitUntil(() -> form.isFinishing());
	}

	@Test
	public void addedFromTheBookItGoesBackAndTheBookShowsIt() throws Exception {
		AllAddressActivity book = AllAddressActivityTest.openBook();
		book.findViewById(R.id.text_aa_setadds).performClick();
		// The book starts the form for a result, so that result is passed back by hand through
		// receiveResult.
		ShadowActivity.IntentForResult add = shadowOf(book).getNextStartedActivityForResult();
		LotteryReceivingAddressActivity form = start(add.intent);
		save(form);

		shadowOf(book).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		// The book must show three rows, with the new address last at index 2; the server stores
		// it with seq_id 3 for user 1 and not as the default.
		waitUntil(() -> AllAddressActivityTest.list(book).getChildCount() == 3);
		assertEquals("赵六", AllAddressActivityTest.text(book, 2, R.id.address_username));
		assertEquals("东城区", AllAddressActivityTest.text(book, 2, R.id.address_area));
		JsonObject saved = server.find("addresses", "seq_id", "3");
		assertEquals("1", saved.get("user_id").getAsString());
		assertEquals("N", saved.get("default_address").getAsString());
	}

	@Test
	public void prizeOrderWithoutAddressGoesOnToTheOrderWithTheSavedOne() throws Exception {
		logIn();
		// Both existing addresses are removed so that the order page shows its no-address layout.
		server.table("addresses").remove(server.find("addresses", "seq_id", "1"));
		server.table("addresses").remove(server.find("addresses", "seq_id", "2"));
		Intent prize = new Intent().putExtra("isFromPage", 1).putExtra("lottery_prod_name", "电影票");
		LotteryOrderActivity order = Robolectric.buildActivity(LotteryOrderActivity.class, prize).setup().get();
		waitUntil(() -> order.findViewById(R.id.layout_N).getVisibility() == View.VISIBLE);
		order.findViewById(R.id.layout_dizhi).performClick();
		// The order page closes as it opens the form, so the form later starts a new order page
		// instead of returning a result.
		assertTrue(order.isFinishing());
		LotteryReceivingAddressActivity form = start(shadowOf(order).getNextStartedActivity());
		save(form);

		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(LotteryOrderActivity.class.getName(), next.getComponent().getClassName());
		LotteryOrderActivity withAddress = Robolectric.buildActivity(LotteryOrderActivity.class, next).setup().get();
		assertEquals("赵六", text(withAddress, R.id.text_name));
		assertEquals("北京市北京市东城区", text(withAddress, R.id.text_qu));
		// The seq_id extra passed to the new order page must name a server row owned by user 1.
		assertEquals("1", server.find("addresses", "seq_id", next.getStringExtra("seq_id")).get("user_id").getAsString());
	}

	@Test
	public void forTheExchangeOrderItReturnsTheSavedAddress() throws Exception {
		logIn();
		LotteryReceivingAddressActivity form = start(new Intent(RuntimeEnvironment.getApplication(),
				LotteryReceivingAddressActivity.class).putExtra("isEdit", false).putExtra("isFrom", 2));
		save(form);
		assertEquals(2, shadowOf(form).getResultCode());
		Intent address = shadowOf(form).getResultIntent();
		assertEquals("3", address.getStringExtra("seq_id"));
		assertEquals("东城区", address.getStringExtra("area_name"));
	}
}
