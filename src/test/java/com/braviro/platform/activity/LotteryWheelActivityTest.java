/*
 * Drives the lucky wheel of lottery 1 against the server fixture. open logs in, builds the wheel
 * with lottery_id 1 and waits for its name. stock zeroes every prize of lottery 1 except one, and
 * chances returns the chances row of lottery 1. stopAngle reads the angle the wheel's current
 * animation ends on. The tests advance the main looper one second at a time until a popup or a new
 * screen appears. They then check the stop angle, stock, chances, wins and where the popup's link
 * leads, along with the refusals and a screen destroyed mid-draw.
 */
package com.braviro.platform.activity;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.utils.SharedPreference;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class LotteryWheelActivityTest extends JobTest {

	/**
	 * The controller is kept so that a test can pause, stop and destroy the same screen.
	 */
	private ActivityController<LotteryWheelActivity> screen;
	private LotteryWheelActivity wheel;

	/** The wheel of lottery 1, as its row on the lottery home opens it. */
	private void open() throws Exception {
		logIn();
		Intent intent = new Intent().putExtra("lottery_id", "1");
		screen = Robolectric.buildActivity(LotteryWheelActivity.class, intent).setup();
		wheel = screen.get();
		TextView name = (TextView) wheel.findViewById(R.id.tv_name);
		waitUntil(() -> "幸运大转盘".equals(name.getText().toString()));
	}

	/** Leaves the lottery's prize in stock only where the prize id is kept. */
	private void stock(String kept) {
		// Rows of other lotteries are left alone; an id that matches no prize, such as none,
		// empties every prize of lottery 1.
		for (JsonElement row : server.table("prizes")) {
			JsonObject prize = row.getAsJsonObject();
			if (prize.get("lottery_id").getAsString().equals("1")
					&& !prize.get("lottery_prod_id").getAsString().equals(kept)) {
				prize.addProperty("stock", 0);
			}
		}
	}

	private JsonObject chances() {
		for (JsonElement row : server.table("chances")) {
			if (row.getAsJsonObject().get("lottery_id").getAsString().equals("1")) {
				return row.getAsJsonObject();
			}
		}
		// Null if the fixture has no chances row for lottery 1.
		return null;
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The angle the wheel's last rotation ends on. */
	private float stopAngle() {
		// Evaluating the animation at its full duration from start time 0 gives its final
		// transform whatever the clock reads.
		Animation stop = wheel.findViewById(R.id.img_zhuanpan).getAnimation();
		Transformation end = new Transformation();
		stop.setStartTime(0);
		stop.getTransformation(stop.getDuration(), end);
		float[] m = new float[9];
		end.getMatrix().getValues(m);
		// Matrix entry 3 holds the sine and entry 0 the cosine of the rotation, so atan2 gives the
		// angle within one turn; a total of 405 degrees reads back as 45.
		return Math.round(Math.toDegrees(Math.atan2(m[3], m[0])));
	}

	@Test
	public void spinStopsOnTheServersPrizeAndAWinGoesOnToTheOrder() throws Exception {
		stock("11");
		open();
		assertEquals("体力：100", ((TextView) wheel.findViewById(R.id.tv_tili)).getText().toString());
		int wins = server.table("wins").size();

		wheel.findViewById(R.id.img_zhizhen).performClick();
		// A second tap while the first is being checked draws nothing more.
		wheel.findViewById(R.id.img_zhizhen).performClick();
		// The second tap's toast is the latest one, which shows the refusal comes while the first
		// draw is still pending.
		assertEquals("正在抽奖，请稍后进行.", toast());
		// The draw is asked for after 3.5 s of spinning, the popup a second after the stop.
		waitUntil(() -> {
			// Each poll advances the main looper by one second, enough to run the delayed draw
			// request and then the delayed popup.
			ShadowLooper.idleMainLooper(1, SECONDS);
			return popup() != null;
		});
		assertEquals(45f, stopAngle(), 0); // sector 1: 405 degrees
		// With only prize 11 in stock the draw must pick it; afterwards its stock reads 1, chances
		// read 2, and wins has one more row.
		assertEquals(1, server.find("prizes", "lottery_prod_id", "11").get("stock").getAsInt());
		assertEquals(2, chances().get("count").getAsInt());
		assertEquals(wins + 1, server.table("wins").size());

		TextView link = (TextView) popup().getContentView().findViewById(R.id.lottery_from_page);
		assertEquals("订单页面", link.getText().toString());
		link.performClick();
		Intent order = shadowOf(wheel).getNextStartedActivity();
		assertEquals(LotteryOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("电影主题T恤", order.getStringExtra("lottery_prod_name"));
		// A win stores product type G in the preferences before the order page opens.
		assertEquals("G", SharedPreference.getProd_type(wheel));
	}

	@Test
	public void withoutChancesOrPrizesLeftTheWheelSaysSo() throws Exception {
		// With zero chances the first tap is refused with a toast.
		chances().addProperty("count", 0);
		open();
		wheel.findViewById(R.id.img_zhizhen).performClick();
		waitUntil(() -> "对不起，您不满足抽奖条件！".equals(toast()));

		chances().addProperty("count", 1);
		// With one chance and no stock anywhere, the draw leads to the out-of-stock screen and
		// leaves the chance unspent.
		stock("none");
		wheel.findViewById(R.id.img_zhizhen).performClick();
		waitUntil(() -> {
			ShadowLooper.idleMainLooper(1, SECONDS);
			// peekNextStartedActivity leaves the intent queued, so the next line can still take
			// it.
			return shadowOf(wheel).peekNextStartedActivity() != null;
		});
		assertEquals(InNoStockActivity.class.getName(),
				shadowOf(wheel).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, chances().get("count").getAsInt());
		// The refused draw stops the wheel, and once a prize is back the pointer draws again.
		assertNull(wheel.findViewById(R.id.img_zhuanpan).getAnimation());
		server.find("prizes", "lottery_prod_id", "11").addProperty("stock", 1);
		wheel.findViewById(R.id.img_zhizhen).performClick();
		waitUntil(() -> {
			ShadowLooper.idleMainLooper(1, SECONDS);
			return popup() != null;
		});
		// With stock back, the retry spends the single remaining chance.
		assertEquals(0, chances().get("count").getAsInt());
	}

	@Test
	public void leavingWhileTheDrawRunsShowsNoPopup() throws Exception {
		stock("11");
		open();
		wheel.findViewById(R.id.img_zhizhen).performClick();
		// The animation being set shows the spin, and so the pending draw, has begun before back
		// is tapped.
		waitUntil(() -> wheel.findViewById(R.id.img_zhuanpan).getAnimation() != null);
		wheel.findViewById(R.id.img_bw_back).performClick();
		screen.pause().stop().destroy();
		// The draw still answers, after the screen has closed; no popup shows on it.
		waitUntil(() -> ReflectionHelpers.getField(wheel, "lotteryInfoBean") != null);
		Thread.sleep(100);
		// The short sleep and two seconds of looper time give any delayed popup work a chance to
		// run before the test checks that none showed.
		ShadowLooper.idleMainLooper(2, SECONDS);
		// The draw still counts on the server, so chances read 2, the same as after a completed
		// spin.
		assertEquals(2, chances().get("count").getAsInt());
		assertNull(popup());
	}
}
