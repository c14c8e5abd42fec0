package com.braviro.platform.fragment;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class MovieLotteryFragmentTest extends JobTest {

	/** Opens the film's lottery tab and taps the wheel. */
	private static MovieDetailsActivity spin(String filmId) throws InterruptedException {
		logIn();
		MovieDetailsActivity activity = MovieDetailsActivityTest.open(filmId);
		activity.findViewById(R.id.choujiang).performClick();
		waitUntil(() -> activity.findViewById(R.id.iv_pan) != null);
		activity.findViewById(R.id.iv_pan).performClick();
		return activity;
	}

	private int chances() {
		return server.find("chances", "lottery_id", "202").get("count").getAsInt();
	}

	@Test
	public void aSpinTakesAChanceAndAPrizeAndAWinGoesOnToTheOrder() throws Exception {
		// Only the ticket is left in stock, so the draw wins it.
		server.find("prizes", "lottery_prod_id", "2022").addProperty("stock", 0);
		MovieDetailsActivity activity = spin("102");
		// The wheel turns for 3.5 s before the draw, and stops a second before the result shows.
		waitUntil(() -> {
			ShadowLooper.idleMainLooper(1, SECONDS);
			PopupWindow result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return result != null && result.isShowing();
		});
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
		server.find("chances", "lottery_id", "202").addProperty("count", 0);
		spin("102");
		waitUntil(() -> "对不起，您不满足抽奖条件！".equals(toast()));

		spin("101");
		waitUntil(() -> "对不起，您没有获得电影所有权 请去简介页面获取！".equals(toast()));
		assertEquals(0, chances());
		assertEquals(2, server.find("prizes", "lottery_prod_id", "2011").get("stock").getAsInt());
	}
}
