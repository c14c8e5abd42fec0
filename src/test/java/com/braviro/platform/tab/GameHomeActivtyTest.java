/*
 * Checks the games screen `GameHomeActivty`, reached from the home tab's game button. The screen
 * fetches a qualification in the background and shows nothing until a game is tapped. `answered`
 * therefore reads the private field `map` by reflection and waits for an answer with a `status`
 * and the expected `desc`. `tap` clicks a game and returns the class name of the activity started,
 * or null if none. One test expects both games to open for a logged-in user; the other expects the
 * login screen first and, after login with zero hp, a refusal toast.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.game.DgameActivity;
import com.braviro.platform.yaoyiyao.RockActivity;

@RunWith(RobolectricTestRunner.class)
public class GameHomeActivtyTest extends JobTest {

	private GameHomeActivty games;

	/** The games screen from the home tab, once it holds the server's answer with this desc. */
	private void openFromHome(String desc) throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.bt_game).performClick();
		games = Robolectric.buildActivity(GameHomeActivty.class, shadowOf(home).getNextStartedActivity()).setup().get();
		answered(desc);
	}

	/** The qualification is fetched in the background; nothing shows it until a game is tapped. */
	private void answered(String desc) throws Exception {
		waitUntil(() -> {
			Map<String, String> answer = ReflectionHelpers.getField(games, "map");
			// The answer must hold `status` and a `desc` equal to the given text; the first test
			// expects an empty `desc`.
			return answer != null && answer.containsKey("status") && String.valueOf(desc).equals(answer.get("desc"));
		});
	}

	private String tap(int game) {
		games.findViewById(game).performClick();
		Intent next = shadowOf(games).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void bothGamesOpenForALoggedInUserTheServerLetsPlay() throws Exception {
		logIn();
		openFromHome("");
		assertEquals(DgameActivity.class.getName(), tap(R.id.dadishu_img));
		assertEquals(RockActivity.class.getName(), tap(R.id.yaoyiyao_img));
	}

	@Test
	public void withoutLoginTheLoginScreenOpensAndWithoutHpTheServersRefusalShows() throws Exception {
		openFromHome("请先登录");
		games.findViewById(R.id.dadishu_img).performClick();
		Intent login = shadowOf(games).getNextStartedActivity();
		assertEquals(Login_in_Activity.class.getName(), login.getComponent().getClassName());

		server.find("users", "user_id", "1").addProperty("hp", 0);
		logIn();
		// Delivering the login screen's result makes the screen fetch again; `answered` then waits
		// for the hp refusal text.
		shadowOf(games).receiveResult(login, 777, new Intent());
		answered("体力已用完，明天再来吧");
		// A refused game starts no activity, so `tap` returns null and only the toast shows.
		assertEquals(null, tap(R.id.yaoyiyao_img));
		assertEquals("体力已用完，明天再来吧", toast());
	}
}
