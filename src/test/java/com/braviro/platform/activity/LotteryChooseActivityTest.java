/*
 * Checks that a won coupon is claimed at a chosen cinema. chooseCinema logs in and taps confirm on
 * the prize page. It builds the choose screen from the intent that tap fires, waits for two
 * cinemas to load into the spinner, selects the second and taps OK. The tests then check either
 * the receive screen and the server's win row, or, when the win is already claimed, the toast and
 * that no screen opens.
 */
package com.braviro.platform.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class LotteryChooseActivityTest extends JobTest {

	/**
	 * Set by chooseCinema and read by each test afterwards, so chooseCinema must run first.
	 */
	private LotteryChooseActivity choose;

	/** The won coupon's prize page (the wheel opens it), then its cinema choice at 海淀影剧院. */
	private void chooseCinema() throws Exception {
		logIn();
		GetPrizesActivity prize = Robolectric.setupActivity(GetPrizesActivity.class);
		prize.findViewById(R.id.button_gp_ensure).performClick();
		Intent intent = shadowOf(prize).getNextStartedActivity();
		choose = Robolectric.buildActivity(LotteryChooseActivity.class, intent).setup().get();
		Spinner cinemas = (Spinner) choose.findViewById(R.id.cinema);
		waitUntil(() -> cinemas.getAdapter() != null && cinemas.getAdapter().getCount() == 2);
		cinemas.setSelection(1);
		// Setting the selection only posts work to the main looper; idling it in 20 ms steps lets
		// the spinner lay out its selected view before OK is tapped.
		waitUntil(() -> {
			ShadowLooper.idleMainLooper(20, MILLISECONDS);
			return cinemas.getSelectedView() != null;
		});
		choose.findViewById(R.id.button_ok).performClick();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void wonCouponIsClaimedAtTheChosenCinema() throws Exception {
		chooseCinema();
		waitUntil(() -> choose.isFinishing());
		// The choose screen finishes and starts the receive screen with the claimed coupon's name,
		// cinema and time.
		Intent intent = shadowOf(choose).getNextStartedActivity();
		LotteryReceiveActivity receive = Robolectric.buildActivity(LotteryReceiveActivity.class, intent).setup().get();
		assertEquals("观影券 海淀影剧院 2015-08-01", text(receive, R.id.tv_film_name) + " "
				+ text(receive, R.id.cinema_name) + " " + text(receive, R.id.time));
		JsonObject win = server.find("wins", "lottery_prod_id", "12");
		// The claim marks win 12 as claimed and records the chosen cinema's id on it.
		assertEquals("Y 900002", win.get("claimed").getAsString() + " " + win.get("cinema_id").getAsString());
	}

	@Test
	public void withNoCouponToClaimTheScreenSaysSo() throws Exception {
		// Marking win 12 claimed before the flow starts leaves no coupon to claim, so OK shows a
		// toast and starts nothing.
		server.find("wins", "lottery_prod_id", "12").addProperty("claimed", "Y");
		chooseCinema();
		waitUntil(() -> "暂无优惠券信息".equals(toast()));
		assertEquals(null, shadowOf(choose).getNextStartedActivity());
	}
}
