/*
 * Plays the scratch card of lottery 2 end to end with native graphics, so erasing the cover really
 * changes pixels. touch sends motion events to a view. scratch touches the cover to reveal the
 * erase layer, then swipes across that layer row by row until a new popup appears. loaded waits
 * for the card name and the 体力 line. The tests set prize stock on the server first to force a win
 * or a loss. They then check stock, remaining chances, the popup's link, how the card resets after
 * the popup closes, and that one broadcast receiver is registered for the card's action.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The cover is scratched off pixel by pixel, so the canvas really draws. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LotteryScratchActivityTest extends JobTest {

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are 0 and meta state is 0, so each event differs from the
		// others only by its action and coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static PopupWindow popup() {
		// Reads the latest popup shown anywhere in the app; scratch compares it by identity with
		// the earlier one to spot a new popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Returns the count from the chances row of lottery 2, or -1 if no such row exists.
	 */
	private int chances() {
		for (JsonElement row : server.table("chances")) {
			JsonObject c = row.getAsJsonObject();
			if (c.get("lottery_id").getAsString().equals("2")) {
				return c.get("count").getAsInt();
			}
		}
		return -1;
	}

	/** Waits for the card's name and the user's counts. */
	private static void loaded(LotteryScratchActivity card) throws Exception {
		TextView name = (TextView) card.findViewById(R.id.tv_name);
		TextView hp = (TextView) card.findViewById(R.id.tv_tili);
		// Both the card name and 体力 at 100 must show before the card counts as loaded.
		waitUntil(() -> "刮刮乐".equals(name.getText().toString()) && "体力：100".equals(hp.getText().toString()));
	}

	/** Touches the cover, then scratches row by row until the draw's popup shows. */
	private static void scratch(LotteryScratchActivity card) throws Exception {
		PopupWindow before = popup();
		View cover = card.findViewById(R.id.check_logo);
		touch(cover, MotionEvent.ACTION_DOWN, 10, 10);
		waitUntil(() -> cover.getVisibility() == View.GONE);
		View erase = card.findViewById(R.id.eraseView);
		// Steps of 20 px cover the erase view one row at a time, each stroke going from x 0
		// through the middle to the right edge; the loop stops at the bottom or once the popup
		// differs from the one seen before.
		for (int y = 0; y < erase.getHeight() && popup() == before; y += 20) {
			touch(erase, MotionEvent.ACTION_DOWN, 0, y);
			touch(erase, MotionEvent.ACTION_MOVE, erase.getWidth() / 2, y);
			touch(erase, MotionEvent.ACTION_MOVE, erase.getWidth(), y);
			touch(erase, MotionEvent.ACTION_UP, erase.getWidth(), y);
			// Idling the main looper after each stroke lets the card handle it and run any draw
			// that stroke triggers.
			ShadowLooper.idleMainLooper();
		}
		waitUntil(() -> popup() != before);
	}

	@Test
	public void scratchingTheCoverDrawsOnceShowsThePopupAndResetsTheCard() throws Exception {
		// With prize 22 out of stock the draw lands on prize 21, whose stock reads 2 after the
		// first scratch and 1 after the second.
		server.find("prizes", "lottery_prod_id", "22").addProperty("stock", 0);
		logIn();
		Intent intent = new Intent().putExtra("lottery_id", "2");
		LotteryScratchActivity card = Robolectric.buildActivity(LotteryScratchActivity.class, intent).setup().get();
		loaded(card);

		scratch(card);
		TextView link = (TextView) popup().getContentView().findViewById(R.id.lottery_from_page);
		assertEquals("城市选择页面", link.getText().toString());
		assertEquals(2, server.find("prizes", "lottery_prod_id", "21").get("stock").getAsInt());
		assertEquals(2, chances());

		// The dialog count before closing is the baseline; the reset must add exactly two dialogs.
		int loads = ShadowDialog.getShownDialogs().size();
		popup().getContentView().findViewById(R.id.pop_close).performClick();
		// A fresh card: covered again and loaded again, once, with no further draw.
		assertEquals(View.VISIBLE, card.findViewById(R.id.check_logo).getVisibility());
		loaded(card);
		assertEquals(loads + 2, ShadowDialog.getShownDialogs().size());
		assertEquals(2, chances());

		// The fresh card listens once, so the next scratch draws once too.
		scratch(card);
		assertEquals(1, server.find("prizes", "lottery_prod_id", "21").get("stock").getAsInt());
		assertEquals(1, chances());
		// Exactly one receiver for the card's action means the reset did not leave a second
		// registration behind.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent("com.braviro.platform.activity.LotteryScratchActivity")).size());
	}

	@Test
	public void aLosingCardResetsOnceAndTheCityLinkLeavesTheCard() throws Exception {
		// With prize 21 out of stock the first scratch loses, and a losing popup has no link view.
		server.find("prizes", "lottery_prod_id", "21").addProperty("stock", 0);
		logIn();
		Intent intent = new Intent().putExtra("lottery_id", "2");
		LotteryScratchActivity card = Robolectric.buildActivity(LotteryScratchActivity.class, intent).setup().get();
		loaded(card);

		scratch(card);
		assertNull(popup().getContentView().findViewById(R.id.lottery_from_page));
		int loads = ShadowDialog.getShownDialogs().size();
		popup().getContentView().findViewById(R.id.pop_close).performClick();
		loaded(card);
		assertEquals(loads + 2, ShadowDialog.getShownDialogs().size());

		// Swapping the stock before the second scratch makes it a win on prize 21, so its popup
		// offers the city link.
		server.find("prizes", "lottery_prod_id", "21").addProperty("stock", 1);
		server.find("prizes", "lottery_prod_id", "22").addProperty("stock", 0);
		scratch(card);
		// The name view is held so that, after the link click, the test can tell whether the card
		// rebuilt its views.
		View name = card.findViewById(R.id.tv_name);
		popup().getContentView().findViewById(R.id.lottery_from_page).performClick();
		assertEquals(LotteryChooseActivity.class.getName(),
				shadowOf(card).getNextStartedActivity().getComponent().getClassName());
		// The card closes as it is, without starting over.
		assertSame(name, card.findViewById(R.id.tv_name));
	}
}
