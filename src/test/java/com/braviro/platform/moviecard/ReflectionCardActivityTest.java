/*
 * Drives the exchange screen for movie card "5001" through the UI and checks the outcome in the
 * records held by `server`. `openFirstUnusedCard` logs in, takes the current tab activity of
 * `MyMovieCardActivity`, and clicks the first row of its list. It then builds
 * `ReflectionCardActivity` from the intent that click started and returns it once the film name is
 * shown. Both tests start from that helper: one picks a city and cinema and checks the stored
 * card, the other marks the card used on the server before confirming.
 */
package com.braviro.platform.moviecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.tab.OrderInfoActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class ReflectionCardActivityTest extends JobTest {

	/** The user taps the first unused card in "我的电影卡" and sees what it is good for. */
	private ReflectionCardActivity openFirstUnusedCard() throws Exception {
		logIn();
		MyMovieCardActivity cards = Robolectric.setupActivity(MyMovieCardActivity.class);
		WeiduihuanActivity unused = (WeiduihuanActivity) cards.getCurrentActivity();
		ListView list = ((PullToRefreshListView) unused.findViewById(R.id.weiduihuan_list)).getRefreshableView();
		// The rows arrive asynchronously, so without this wait `getChildAt(0)` would have no row
		// to click.
		waitUntil(() -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(unused).getNextStartedActivity();
		assertEquals("5001", intent.getStringExtra("seq_id"));
		// Building from the captured intent hands the screen the `seq_id` extra checked just
		// above.
		ReflectionCardActivity exchange = Robolectric.buildActivity(ReflectionCardActivity.class, intent).setup().get();
		TextView film = (TextView) exchange.findViewById(R.id.exchange_film_name);
		waitUntil(() -> "星际归途".equals(film.getText().toString()));
		return exchange;
	}

	@Test
	public void anUnusedCardIsExchangedAtTheChosenCinema() throws Exception {
		ReflectionCardActivity exchange = openFirstUnusedCard();
		assertEquals("有效期至2015-12-31", ((TextView) exchange.findViewById(R.id.exchange_film_time)).getText().toString());
		Spinner city = (Spinner) exchange.findViewById(R.id.exchange_card_city);
		Spinner cinema = (Spinner) exchange.findViewById(R.id.exchange_card_cinema);
		waitUntil(() -> cinema.getAdapter() != null);
		city.setSelection(1);
		// Selecting city 1 reloads the cinema spinner. Waiting for two entries makes the next
		// `setSelection(1)` land on the reloaded list and not on the earlier one.
		waitUntil(() -> cinema.getAdapter() != null && cinema.getCount() == 2);
		cinema.setSelection(1);
		exchange.findViewById(R.id.ok_reflection).performClick();
		// This is asserted straight after the click, so the screen must begin finishing before the
		// success toast appears.
		assertTrue(exchange.isFinishing());
		waitUntil(() -> "兑换成功".equals(toast()));
		JsonObject card = server.find("movie_cards", "seq_id", "5001");
		assertEquals("Y 广州市 银河国际影城", card.get("state").getAsString() + " "
				+ card.get("city_name").getAsString() + " " + card.get("cinema_name").getAsString());
	}

	@Test
	public void aCardAlreadyUsedIsRefusedWithTheServersWord() throws Exception {
		ReflectionCardActivity exchange = openFirstUnusedCard();
		// Exchanged meanwhile on another phone.
		server.find("movie_cards", "seq_id", "5001").addProperty("state", "Y");
		exchange.findViewById(R.id.ok_reflection).performClick();
		// The card's state is now "Y", so the confirmation must end in this refusal toast rather
		// than a success.
		waitUntil(() -> "该电影卡已兑换".equals(toast()));
	}
}
