/*
 * Tests the address edit form, which opens when a row of the address book is tapped. It checks
 * that the form is filled from the row, and that new texts and a region picked on the three-wheel
 * picker reach both the server and the reloaded book. It checks that changing only the phone keeps
 * the stored province, city and area ids. It also checks that an empty consignee is refused and
 * nothing is saved. type, pickRegion and text are package-visible helpers.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.view.wheel.WheelView;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class AlterAddressActivityTest extends JobTest {

	/** Taps the row of the address book, which opens it for editing. */
	private static AlterAddressActivity edit(AllAddressActivity book, int row) {
		ListView list = AllAddressActivityTest.list(book);
		// performItemClick takes the row's view, position and id; here the id is taken to be equal
		// to the position.
		list.performItemClick(list.getChildAt(row), row, row);
		Intent intent = shadowOf(book).getNextStartedActivity();
		assertEquals(AlterAddressActivity.class.getName(), intent.getComponent().getClassName());
		// The form is built from the started intent, so it receives whatever extras the book put
		// there.
		return Robolectric.buildActivity(AlterAddressActivity.class, intent).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Opens the region wheel from the form, turns each wheel to the row and confirms. */
	static void pickRegion(Activity form, int province, int city, int area) {
		// The region row starts the picker for a result; the test plays that round trip by hand.
		form.findViewById(R.id.rl_quyu).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
		// Each index is a row position on its own wheel; 1, 0, 1 gives the region asserted in the
		// first test.
		ShengShiQuSelectActivity wheels = Robolectric.buildActivity(ShengShiQuSelectActivity.class,
				pick.intent).setup().get();
		((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(province);
		((WheelView) wheels.findViewById(R.id.id_city)).setCurrentItem(city);
		((WheelView) wheels.findViewById(R.id.id_district)).setCurrentItem(area);
		wheels.findViewById(R.id.btn_confirm).performClick();
		// Confirming must finish the picker; its result code and data are then handed to the form,
		// as onActivityResult would receive them.
		assertTrue(wheels.isFinishing());
		shadowOf(form).receiveResult(pick.intent, shadowOf(wheels).getResultCode(),
				shadowOf(wheels).getResultIntent());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void editedAddressWithANewRegionShowsInTheBook() throws Exception {
		AlterAddressActivity form = edit(AllAddressActivityTest.openBook(), 1);
		assertEquals("李四", text(form, R.id.consignee_edit));
		assertEquals("广东省广州市天河区", text(form, R.id.tv_ssq));

		type(form, R.id.consignee_edit, "王五");
		type(form, R.id.address_edit, "世纪大道100号");
		// Row 1 on the province wheel, row 0 on the city wheel and row 1 on the area wheel.
		pickRegion(form, 1, 0, 1);
		assertEquals("上海市上海市浦东新区", text(form, R.id.tv_ssq));
		// bt_huadong is tapped before saving; afterwards the edited row, and not the first, shows
		// iv_chuangyong.
		form.findViewById(R.id.bt_huadong).performClick();
		form.findViewById(R.id.bt_ok).performClick();
		waitUntil(() -> form.isFinishing());
		assertEquals("地址修改成功", toast());

		// Saving starts a new book with its own intent, which must again show two rows.
		AllAddressActivity book = AllAddressActivityTest.book(shadowOf(form).getNextStartedActivity(), 2);
		assertEquals("王五", AllAddressActivityTest.text(book, 1, R.id.address_username));
		assertEquals("浦东新区", AllAddressActivityTest.text(book, 1, R.id.address_area));
		ListView list = AllAddressActivityTest.list(book);
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_chuangyong).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_chuangyong).getVisibility());
		JsonObject saved = server.find("addresses", "seq_id", "2");
		// The stored area id belongs to the newly picked area, not the old one.
		assertEquals("310115", saved.get("area_id").getAsString());
		assertEquals("世纪大道100号", saved.get("address").getAsString());
	}

	@Test
	public void editedPhoneKeepsTheAddressRegion() throws Exception {
		AlterAddressActivity form = edit(AllAddressActivityTest.openBook(), 1);
		type(form, R.id.tel_edit, "13900000009");
		form.findViewById(R.id.bt_ok).performClick();
		waitUntil(() -> form.isFinishing());
		assertEquals("地址修改成功", toast());

		AllAddressActivity book = AllAddressActivityTest.book(shadowOf(form).getNextStartedActivity(), 2);
		// Only the phone changed, so the area text and all three region ids must still be the ones
		// seeded for this address.
		assertEquals("天河区", AllAddressActivityTest.text(book, 1, R.id.address_area));
		JsonObject saved = server.find("addresses", "seq_id", "2");
		assertEquals("13900000009", saved.get("tel").getAsString());
		assertEquals("440000", saved.get("province_id").getAsString());
		assertEquals("440100", saved.get("city_id").getAsString());
		assertEquals("440106", saved.get("area_id").getAsString());
	}

	@Test
	public void emptyConsigneeIsCaughtAndTheAddressStays() throws Exception {
		AlterAddressActivity form = edit(AllAddressActivityTest.openBook(), 0);
		type(form, R.id.consignee_edit, "");
		form.findViewById(R.id.bt_ok).performClick();
		// The toast is read right after the click, so the empty check happens on the main thread
		// before any request is sent.
		assertEquals(form.getString(R.string.kong), toast());
		// A short pause gives any request time to go out; the server record must still hold the
		// old consignee.
		Thread.sleep(200);
		assertTrue(!form.isFinishing());
		assertEquals("张三", server.find("addresses", "seq_id", "1").get("consignee").getAsString());
	}
}
