/*
 * Plays the mole game screen with Robolectric's main looper as its clock. The start button starts
 * and pauses a round, a mole shows as the laoshu image in one of nine holes, and the life text in
 * txtsmz falls as time passes. When the life is used up, the score is posted to the server's
 * game_scores table and the answer is shown in an alert dialog. Tests cover a full round, pausing
 * and resuming, leaving mid-round, leaving while the score is being sent, and ending without a
 * network.
 */
package com.braviro.platform.game;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class DgameActivityTest extends JobTest {

	private static final int[] HOLES = { R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5,
			R.id.img6, R.id.img7, R.id.img8, R.id.img9 };

	/** Hits the mole that is up, if one is. */
	private static boolean hit(DgameActivity game) {
		for (int hole : HOLES) {
			ImageView image = (ImageView) game.findViewById(hole);
			// A hole holds a mole when its drawable was created from R.drawable.laoshu; only the
			// first such hole is clicked.
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.laoshu) {
				image.performClick();
				return true;
			}
		}
		return false;
	}

	/** Taps the view with a finger, as a user does: a view that is not clickable ignores it. */
	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		// Idling the looper runs whatever the touch posted before the caller reads the screen.
		ShadowLooper.idleMainLooper();
	}

	private static String life(DgameActivity game) {
		return ((TextView) game.findViewById(R.id.txtsmz)).getText().toString();
	}

	@Test
	public void aPlayedRoundPostsItsScoreAndShowsTheServersResult() throws Exception {
		logIn();
		DgameActivity game = Robolectric.setupActivity(DgameActivity.class);
		game.findViewById(R.id.btnKaiGuan).performClick();
		// Eight moles hit, then the life runs out on the misses.
		int hits = 0;
		// Each pass moves the clock on 100 ms and hits at most one mole, up to eight in all. The
		// loop stops once a score row appears, or after 1000 passes, which is 100 seconds of game
		// time.
		for (int tick = 0; tick < 1000 && server.table("game_scores").size() == 0; tick++) {
			ShadowLooper.idleMainLooper(100, MILLISECONDS);
			if (hits < 8 && hit(game)) {
				hits++;
			}
		}
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		JsonArray scores = server.table("game_scores");
		assertEquals(1, scores.size());
		JsonObject play = scores.get(0).getAsJsonObject();
		String shown = ((TextView) game.findViewById(R.id.txtFen)).getText().toString();
		// The score shown on screen is the score that was posted.
		assertEquals(shown, "得分: " + play.get("score").getAsString());
		int score = Integer.parseInt(play.get("score").getAsString());
		// gp is the score divided by ten, with a negative score counted as zero: a score of 85
		// gives 8, and -20 gives 0.
		assertEquals(Math.max(score, 0) / 10, play.get("gp").getAsInt());
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您中了" + play.get("gp").getAsString() + "牛币", shadowOf(result).getMessage().toString());
		// After one played round, user 1's hp reads 90.
		assertEquals("90", server.find("users", "user_id", "1").get("hp").getAsString());
	}

	@Test
	public void theStartButtonPausesARunningGameAndResumesIt() throws Exception {
		logIn();
		DgameActivity game = Robolectric.setupActivity(DgameActivity.class);
		View start = game.findViewById(R.id.btnKaiGuan);
		tap(start);
		// After 1.5 s of play the second tap pauses the game, and three more seconds leave the
		// life text unchanged.
		ShadowLooper.idleMainLooper(1500, MILLISECONDS);
		tap(start);
		String paused = life(game);
		ShadowLooper.idleMainLooper(3, SECONDS);
		assertEquals(paused, life(game));
		// A third tap resumes the game, and the life changes again within three seconds.
		tap(start);
		ShadowLooper.idleMainLooper(3, SECONDS);
		assertNotEquals(paused, life(game));
		// Paused and started again within a tick, it goes on after its second as one game.
		tap(start);
		tap(start);
		String resumed = life(game);
		ShadowLooper.idleMainLooper(900, MILLISECONDS);
		assertEquals(resumed, life(game));
	}

	@Test
	public void leavingARunningGameStopsIt() throws Exception {
		logIn();
		ActivityController<DgameActivity> screen = Robolectric.buildActivity(DgameActivity.class).setup();
		DgameActivity game = screen.get();
		game.findViewById(R.id.btnKaiGuan).performClick();
		ShadowLooper.idleMainLooper(1500, MILLISECONDS);
		game.findViewById(R.id.img_game_back).performClick();
		// The back button, then pause, stop and destroy, end the round; three more seconds leave
		// the life unchanged.
		screen.pause().stop().destroy();
		String left = life(game);
		ShadowLooper.idleMainLooper(3, SECONDS);
		assertEquals(left, life(game));
	}

	@Test
	public void leavingWhileTheScoreIsSentShowsNoResult() throws Exception {
		logIn();
		ActivityController<DgameActivity> screen = Robolectric.buildActivity(DgameActivity.class).setup();
		DgameActivity game = screen.get();
		game.findViewById(R.id.btnKaiGuan).performClick();
		// No mole is hit; the round ends on the tick after the life is used up, and its score is sent.
		while (Integer.parseInt(life(game).replaceAll("[^-0-9]", "")) > 0) {
			ShadowLooper.idleMainLooper(100, MILLISECONDS);
		}
		// One more 100 ms tick ends the round and sends the score, and the screen is left before
		// the answer arrives.
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		game.findViewById(R.id.img_game_back).performClick();
		screen.pause().stop().destroy();
		waitUntil(() -> {
			// The activity's map field is read by reflection; a status key shows the score's
			// answer arrived after the screen was destroyed.
			Map<String, String> answer = ReflectionHelpers.getField(game, "map");
			return answer != null && answer.containsKey("status");
		});
		// The sleep and the idle give the answer's handling time to run before checking that no
		// dialog appeared.
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		assertEquals(1, server.table("game_scores").size());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutNetworkAtTheEndTheGameCanStartAgain() throws Exception {
		logIn();
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active network, the end of the round shows a toast instead of posting the score.
		shadowOf(network).setActiveNetworkInfo(null);
		DgameActivity game = Robolectric.setupActivity(DgameActivity.class);
		View start = game.findViewById(R.id.btnKaiGuan);
		tap(start);
		// No mole is hit, so the life runs out within ten seconds.
		ShadowLooper.idleMainLooper(10, SECONDS);
		assertEquals("网络不可用，请检查网络连接", toast());
		tap(start);
		// 1050 ms after the restart, the life shows full at 100%, so a new round began after the
		// failed end.
		ShadowLooper.idleMainLooper(1050, MILLISECONDS);
		assertEquals("生命值：****************100%", life(game));
	}
}
