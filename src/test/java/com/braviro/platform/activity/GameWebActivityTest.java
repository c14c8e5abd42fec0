/*
 * Drives two ways into the game web page and checks which URL and page title the game screen loads
 * for the logged-in user. Each test clicks through a launching screen. The game helper then takes
 * the intent that screen recorded and builds the game activity from it. It waits for the server
 * fixture to log the visit, then returns the web view's last URL and the title joined by one
 * space, so each test compares a single string.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.tab.GameHomeActivty;
import com.braviro.platform.tab.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class GameWebActivityTest extends JobTest {

	/** The game page that the screen opened with its intent loads, and its title. */
	private String game(Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the shadow's queue, so game must be
		// called once per click, right after the launching screen fires it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(GameWebActivity.class.getName(), intent.getComponent().getClassName());
		GameWebActivity web = Robolectric.buildActivity(GameWebActivity.class, intent).setup().get();
		// The page tells the game backend who plays.
		waitUntil(() -> server.find("web_game_visits", "user_id", "1") != null);
		// Reading the URL only after the visit row exists means the page has already been asked
		// for.
		return shadowOf((WebView) web.findViewById(R.id.wv_game)).getLastLoadedUrl() + " "
				+ ((TextView) web.findViewById(R.id.tv_page_name)).getText();
	}

	@Test
	public void homePlusButtonOpensTheSubjectGameForTheUser() throws Exception {
		logIn();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.gallery_point_linear);
		// The gallery dots appear only once the home data has rendered, so the plus button is
		// tapped on a loaded page.
		waitUntil(() -> dots.getChildCount() > 0);
		home.findViewById(R.id.bt_jia).performClick();
		assertEquals("http://www.cinemaclub.example/subject/summer.html?user_id=1 暑期观影季", game(home));
	}

	@Test
	public void moreGamesListsTheCouponSellersAndARowOpensItsGame() throws Exception {
		logIn();
		GameHomeActivty games = Robolectric.setupActivity(GameHomeActivty.class);
		games.findViewById(R.id.more).performClick();
		Intent intent = shadowOf(games).getNextStartedActivity();
		GameFirstActivity list = Robolectric.buildActivity(GameFirstActivity.class, intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.all_coupon_list);
		// The coupon seller list must show exactly two rows, and tapping row 0 must open the first
		// seller's game with the user id appended.
		waitUntil(() -> rows.getChildCount() == 2);
		assertEquals("星光影城", ((TextView) rows.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals("http://backend.example/game.jsp?user_id=1 星光影城", game(list));
	}
}
