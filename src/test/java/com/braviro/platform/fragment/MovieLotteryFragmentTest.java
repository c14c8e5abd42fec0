/*
 * Tests the lottery tab of a film's details screen. A tap on the wheel runs eligibility checks,
 * then a draw that takes one chance and one prize from stock, then a result popup that can lead on
 * to the lottery order screen. The server's chances, prizes and wins tables are read and edited to
 * set up each case. Time is moved forward by idling Robolectric's main looper, since the wheel's
 * turn and the popup are delayed.
 */
package com.braviro.platform.fragment;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.LotteryOrderActivity;
import com.braviro.platform.activity.MovieDetailsActivity;
import com.braviro.platform.activity.MovieDetailsActivityTest;
import com.braviro.platform.utils.SharedPreference;
import com.google.gson.JsonElement;

@RunWith(RobolectricTestRunner.class)
public class MovieLotteryFragmentTest extends JobTest {

	/** Opens the film's lottery tab and taps the wheel. */
	private static MovieDetailsActivity spin(String filmId) throws InterruptedException {
		// Each call logs in and opens a new details screen for the film, so one test can spin on
		// two films in a row.
		logIn();
		MovieDetailsActivity activity = MovieDetailsActivityTest.open(filmId);
		activity.findViewById(R.id.choujiang).performClick();
		// The wheel view exists only once the lottery tab has been shown.
		waitUntil(() -> activity.findViewById(R.id.iv_pan) != null);
		activity.findViewById(R.id.iv_pan).performClick();
		return activity;
	}

	private int chances() {
		// Reads the chance count of lottery 202, the lottery that film 102's wheel uses in these
		// tests.
		return server.find("chances", "lottery_id", "202").get("count").getAsInt();
	}

	/** Lets the looper's clock run until the result popup shows. */
	private static void waitForThePopup() throws InterruptedException {
		waitUntil(() -> {
			// Each poll moves the looper clock on by one second so the delayed draw and popup can
			// run; without it the condition could never become true.
			ShadowLooper.idleMainLooper(1, SECONDS);
			PopupWindow result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return result != null && result.isShowing();
		});
	}

	@Test
	public void aSpinTakesAChanceAndAPrizeAndAWinGoesOnToTheOrder() throws Exception {
		// Only the ticket is left in stock, so the draw wins it.
		server.find("prizes", "lottery_prod_id", "2022").addProperty("stock", 0);
		MovieDetailsActivity activity = spin("102");
		// The wheel turns for 3.5 s before the draw, and stops a second before the result shows.
		waitForThePopup();
		// After the draw, the chance count is 0, prize 2021 has 1 left, and a win row names user
		// 1.
		assertEquals(0, chances());
		assertEquals(1, server.find("prizes", "lottery_prod_id", "2021").get("stock").getAsInt());
		assertEquals("1", server.find("wins", "lottery_prod_id", "2021").get("user_id").getAsString());

		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lottery_from_page).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(LotteryOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("电影兑换券", order.getStringExtra("lottery_prod_name"));
	}

	@Test
	public void noChanceLeftOrNoOwnershipIsRefusedBeforeTheWheelTurns() throws Exception {
		// With no chances left on lottery 202, film 102 is refused; film 101 is then refused for
		// lack of ownership, and neither a chance nor prize 2011's stock of 2 is used.
		server.find("chances", "lottery_id", "202").addProperty("count", 0);
		spin("102");
		waitUntil(() -> "对不起，您不满足抽奖条件！".equals(toast()));

		spin("101");
		waitUntil(() -> "对不起，您没有获得电影所有权 请去简介页面获取！".equals(toast()));
		assertEquals(0, chances());
		assertEquals(2, server.find("prizes", "lottery_prod_id", "2011").get("stock").getAsInt());
	}

	@Test
	public void aSecondTapWhileTheChecksRunStartsNoSecondDraw() throws Exception {
		server.find("chances", "lottery_id", "202").addProperty("count", 2);
		MovieDetailsActivity activity = spin("102");
		// This tap comes while the first tap's checks are still running, so it is refused at once;
		// only one of the two chances is used.
		activity.findViewById(R.id.iv_pan).performClick();
		assertEquals("正在抽奖，请稍后进行.", toast());
		waitForThePopup();
		assertEquals(1, chances());
	}

	@Test
	public void aDrawWithNoPrizeLeftStopsTheWheelAndTheNextTapSpinsAgain() throws Exception {
		// Every prize of lottery 202 is set to stock 0, so the draw finds nothing to give.
		for (JsonElement prize : server.table("prizes")) {
			if ("202".equals(prize.getAsJsonObject().get("lottery_id").getAsString())) {
				prize.getAsJsonObject().addProperty("stock", 0);
			}
		}
		MovieDetailsActivity activity = spin("102");
		View wheel = activity.findViewById(R.id.iv_pan);
		// The wheel starts turning, and its animation is cleared when the empty draw answers; the
		// chance is not used.
		waitUntil(() -> wheel.getAnimation() != null);
		waitUntil(() -> wheel.getAnimation() == null);
		assertEquals(1, chances());

		// With one prize 2021 back in stock, the next tap runs a full draw and uses the chance.
		server.find("prizes", "lottery_prod_id", "2021").addProperty("stock", 1);
		wheel.performClick();
		waitForThePopup();
		assertEquals(0, chances());
	}

	@Test
	public void leavingTheTabBeforeTheChecksOrTheResultArriveIsQuiet() throws Exception {
		MovieDetailsActivity activity = spin("102");
		// The user moves on before the checks have answered.
		MovieDetailsActivityTest.tab(activity, R.id.jianjie);

		// Back on the wheel, the user spins again and moves on once the draw has answered,
		// before its popup is due a second later.
		MovieDetailsActivityTest.tab(activity, R.id.choujiang);
		activity.findViewById(R.id.iv_pan).performClick();
		// The stored prod type becomes non-empty once the draw has answered, which marks the
		// moment to leave before the popup.
		waitUntil(() -> !SharedPreference.getProd_type(activity).isEmpty());
		MovieDetailsActivityTest.tab(activity, R.id.jianjie);
		// Two seconds cover the popup's delay, yet no popup shows because the tab was left; the
		// draw still used the chance.
		ShadowLooper.idleMainLooper(2, SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertEquals(0, chances());
	}
}
