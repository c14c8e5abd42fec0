package com.braviro.platform.game;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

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
			if (shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.laoshu) {
				image.performClick();
				return true;
			}
		}
		return false;
	}

	@Test
	public void aPlayedRoundPostsItsScoreAndShowsTheServersResult() throws Exception {
		logIn();
		DgameActivity game = Robolectric.setupActivity(DgameActivity.class);
		game.findViewById(R.id.btnKaiGuan).performClick();
		// Eight moles hit, then the life runs out on the misses.
		int hits = 0;
		for (int tick = 0; tick < 1000 && game.findViewById(R.id.btnKaiGuan).isClickable() == false
				&& server.table("game_scores").size() == 0; tick++) {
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
		assertEquals(shown, "得分: " + play.get("score").getAsString());
		int score = Integer.parseInt(play.get("score").getAsString());
		assertEquals(Math.max(score, 0) / 10, play.get("gp").getAsInt());
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您中了" + play.get("gp").getAsString() + "牛币", shadowOf(result).getMessage().toString());
		assertEquals("90", server.find("users", "user_id", "1").get("hp").getAsString());
	}
}
