/*
 * Opens the lottery list from the home screen's lottery button and checks what it offers.
 * openFromHome asserts that the home button targets this screen and builds the screen from that
 * intent. open taps a row and reports the short class name and the lottery_id of the game that row
 * starts. When lottery_type is stripped from every lottery row, the screen shows its empty-state
 * view and hides the list instead.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.tab.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LotteryFristActivityTest extends JobTest {

	private LotteryFristActivity openFromHome() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.bt_lottery).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(LotteryFristActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LotteryFristActivity.class, intent).setup().get();
	}

	/** Taps a row and returns the screen it opens with its lottery_id. */
	private static String open(LotteryFristActivity lotteries, ListView rows, int row) {
		// The row index serves as both the item position and the item id in this click.
		rows.performItemClick(rows.getChildAt(row), row, row);
		// Each open call takes the intent its own tap queued, so rows can be opened one after
		// another.
		Intent game = shadowOf(lotteries).getNextStartedActivity();
		return game.getComponent().getShortClassName() + " " + game.getStringExtra("lottery_id");
	}

	@Test
	public void homeLotteryButtonListsTheLotteriesAndEachRowOpensItsGame() throws Exception {
		LotteryFristActivity lotteries = openFromHome();
		ListView rows = (ListView) lotteries.findViewById(R.id.lv_producer);
		// The film wheels are not offered here: only the wheel and the scratch card.
		waitUntil(() -> rows.getChildCount() == 2);
		// Row 0 starts the wheel with lottery_id 1 and row 1 the scratch card with lottery_id 2;
		// the short class name is relative to the app package, hence the leading dot.
		assertEquals(".activity.LotteryWheelActivity 1", open(lotteries, rows, 0));
		assertEquals(".activity.LotteryScratchActivity 2", open(lotteries, rows, 1));
	}

	@Test
	public void noLotteryOnOfferSaysSo() throws Exception {
		// Removing lottery_type from every row before the screen loads leaves nothing the screen
		// can offer.
		server.table("lotteries").forEach(row -> row.getAsJsonObject().remove("lottery_type"));
		LotteryFristActivity lotteries = openFromHome();
		waitUntil(() -> lotteries.findViewById(R.id.tv_wuchoujiang).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, lotteries.findViewById(R.id.lv_producer).getVisibility());
	}
}
