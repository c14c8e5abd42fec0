/*
 * Tests the address book screen against the per-test server. openBook logs in, opens the book from
 * the profile screen's address row and waits for two rows; every test here starts from there. The
 * tests check that the rows show the server's addresses and that a confirmed delete removes a row
 * both on screen and in the server's table. They also check that a refused or unanswered delete
 * still closes its dialog and that a long press only pops up the delete menu. book, list and text
 * are package-visible, and AlterAddressActivityTest uses them.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;

@RunWith(RobolectricTestRunner.class)
public class AllAddressActivityTest extends JobTest {

	/** The address book as the profile's 地址管理 row opens it for the logged-in user. */
	static AllAddressActivity openBook() throws InterruptedException {
		// logIn runs first so that the profile screen is built for a logged-in user.
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		my.findViewById(R.id.my_address_R).performClick();
		// Two rows: the logged-in user's two addresses on the server.
		return book(shadowOf(my).getNextStartedActivity(), 2);
	}

	/** Starts the address book and waits until its list shows the rows. */
	static AllAddressActivity book(Intent intent, int rows) throws InterruptedException {
		// Fails at once if the click started some other screen.
		assertEquals(AllAddressActivity.class.getName(), intent.getComponent().getClassName());
		AllAddressActivity book = Robolectric.buildActivity(AllAddressActivity.class, intent).setup().get();
		ListView list = list(book);
		// Waits for both the adapter and exactly rows child views; getChildCount counts only rows
		// that are laid out, so all the rows must fit on screen.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() == rows);
		return book;
	}

	static ListView list(AllAddressActivity book) {
		return (ListView) book.findViewById(R.id.list_aa_alladdress);
	}

	/** A text on the row of the address list. */
	static String text(AllAddressActivity book, int row, int id) {
		return ((TextView) list(book).getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Long-presses the row and confirms the delete in the popup. */
	private static void delete(AllAddressActivity book, int row) {
		list(book).getChildAt(row).performLongClick();
		// The delete button is in the most recent popup, so the long press must have opened one.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.button_delete).performClick();
	}

	@Test
	public void bookShowsTheUsersAddressesAndDeletesOne() throws Exception {
		AllAddressActivity book = openBook();
		assertEquals("张三", text(book, 0, R.id.address_username));
		assertEquals("海淀区", text(book, 0, R.id.address_area));
		assertEquals(View.VISIBLE, list(book).getChildAt(0).findViewById(R.id.iv_chuangyong).getVisibility());
		assertEquals("天河路385号", text(book, 1, R.id.address_address));

		delete(book, 1);
		// The delete completes off the main thread, so the test waits for the list to shrink
		// before it reads the toast.
		waitUntil(() -> list(book).getChildCount() == 1);
		assertEquals("地址已删除", toast());
		// The deleted row's record, seq_id 2, must be gone from the server's addresses table.
		assertNull(server.find("addresses", "seq_id", "2"));
		assertEquals("张三", text(book, 0, R.id.address_username));
	}

	@Test
	public void refusedOrUnansweredDeleteClosesItsDialog() throws Exception {
		AllAddressActivity book = openBook();
		// Removing the record on the server first makes the delete fail; the failure toast must
		// show and both rows must stay.
		server.table("addresses").remove(server.find("addresses", "seq_id", "2"));
		delete(book, 1);
		waitUntil(() -> "删除失败".equals(toast()));
		assertEquals(2, list(book).getChildCount());
		// The dialog shown during the delete must be closed on failure as well.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The service cannot be reached any more: no answer comes back.
		System.setProperty("http.proxyPort", "1");
		delete(book, 0);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, list(book).getChildCount());
	}

	@Test
	public void longPressOnARowOnlyOffersTheDelete() throws Exception {
		AllAddressActivity book = openBook();
		ListView list = list(book);
		View row = list.getChildAt(1);
		// Centre of the second row in the list's coordinates, which are the coordinates
		// dispatchTouchEvent on the list expects.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advances the looper past the tap timeout plus the long-press timeout, with 100ms to
		// spare, so the press counts as a long press and not as a tap.
		ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100,
				TimeUnit.MILLISECONDS);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Releasing after the long press must not also fire an item click: no screen starts, the
		// book stays open and the popup stays up.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();

		assertNull(shadowOf(book).getNextStartedActivity());
		assertFalse(book.isFinishing());
		assertTrue(pop.isShowing());
	}
}
