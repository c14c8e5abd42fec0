/*
 * Tests the user's movie cards screen, reached from the my screen, with three tabs for unused,
 * used and expired cards in pull-to-refresh lists. Helpers drive the lists with synthetic finger
 * drags: pulling down from the top reloads, and dragging past the last row loads the next page.
 * Cards are added to or removed from the server's movie_cards table to set the counts. One test
 * wraps the unused-list URL in Held and releases it only after the pull has ended.
 */
package com.braviro.platform.moviecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.MyActivity;
import com.braviro.platform.urls.Urls;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class MyMovieCardActivityTest extends JobTest {

	/** The logged-in user taps "我的电影卡". */
	private MyMovieCardActivity openCards() {
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		my.findViewById(R.id.my_moviecard_R).performClick();
		Intent intent = shadowOf(my).getNextStartedActivity();
		assertEquals(MyMovieCardActivity.class.getName(), intent.getComponent().getClassName());
		// The new activity is built from the started intent, so any extras it carries arrive.
		return Robolectric.buildActivity(MyMovieCardActivity.class, intent).setup().get();
	}

	/** Opens a tab and waits until its list shows rows. */
	private static PullToRefreshListView tab(MyMovieCardActivity cards, int tab, int id) throws Exception {
		cards.getTabHost().getTabWidget().getChildTabViewAt(tab).performClick();
		// getCurrentActivity is the chosen tab's own activity, which holds the list, so the id is
		// looked up there after the tab click.
		PullToRefreshListView list = (PullToRefreshListView) cards.getCurrentActivity().findViewById(id);
		waitUntil(() -> list.getRefreshableView().getChildCount() > 0);
		return list;
	}

	private static String explain(PullToRefreshListView list) {
		// Row 0's duihuan_tv holds the card explanation that differs between the tabs.
		return ((TextView) list.getRefreshableView().getChildAt(0).findViewById(R.id.duihuan_tv)).getText().toString();
	}

	/** A finger drags over the view from y by dy pixels. */
	private static void drag(View view, float y, float dy) {
		long t = SystemClock.uptimeMillis();
		// Five moves, 20 ms apart, spread dy evenly, then the finger lifts at 120 ms: from y 10
		// with dy 300, the moves reach 70, 130, 190, 250 and 310.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/** The finger drags the list up until its last row shows. */
	private static void scrollToEnd(ListView rows) throws Exception {
		// Up to ten half-height drags from near the bottom stop once the last row is visible. The
		// drag after the loop pulls on past the end.
		for (int i = 0; i < 10 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
			drag(rows, rows.getHeight() - 10, -rows.getHeight() / 2);
			waitUntil(() -> true);
		}
		drag(rows, rows.getHeight() - 10, -rows.getHeight() / 2);
	}

	@Test
	public void eachTabShowsItsCardsAndPullingDownReloads() throws Exception {
		MyMovieCardActivity cards = openCards();
		PullToRefreshListView unused = tab(cards, 0, R.id.weiduihuan_list);
		// The user starts with two unused cards.
		assertEquals(2, unused.getRefreshableView().getCount());
		assertEquals("此卡说明：凭此卡可兑换一张2D电影票", explain(unused));

		// Nine cards won in draws arrive; pulling the list down shows the first page of ten.
		for (int i = 0; i < 9; i++) {
			JsonObject card = new JsonObject();
			card.addProperty("seq_id", String.valueOf(5010 + i));
			card.addProperty("user_id", "1");
			card.addProperty("kind_id", "2");
			card.addProperty("state", "N");
			server.table("movie_cards").add(card);
		}
		// Dragging down 300 px from y 10 pulls the list to refresh: 2 + 9 = 11 unused cards, of
		// which the first page shows ten.
		drag(unused, 10, 300);
		ListView rows = unused.getRefreshableView();
		waitUntil(() -> rows.getCount() == 10);
		// Scrolling on from the last row loads the next page, then there is no more.
		scrollToEnd(rows);
		// The next page brings the eleventh card, and dragging past the end again finds no more
		// and toasts.
		waitUntil(() -> rows.getCount() == 11);
		scrollToEnd(rows);
		waitUntil(() -> "已全部加载完成!".equals(toast()));

		PullToRefreshListView used = tab(cards, 1, R.id.yiduihuan_list);
		assertEquals(1, used.getRefreshableView().getCount());
		assertEquals("此卡说明：凭兑换码到影院前台取票", explain(used));
		PullToRefreshListView expired = tab(cards, 2, R.id.yiguoqi_list);
		assertEquals(1, expired.getRefreshableView().getCount());
		assertEquals("此卡说明：此卡已过期，不能兑换", explain(expired));
	}

	@Test
	public void pullingDownBeforeTheFirstPageArrivesShowsItWhenItComes() throws Exception {
		// Held is released again in finally, so the hold ends even when an assertion fails.
		Held slow = new Held(Urls.myMovieCard_toExchangeList);
		try {
			MyMovieCardActivity cards = openCards();
			PullToRefreshListView unused = (PullToRefreshListView) cards.getCurrentActivity().findViewById(R.id.weiduihuan_list);
			drag(unused, 10, 300);
			View header = unused.getChildAt(0);
			// The refresh header is the PullToRefreshListView's first child and shows during the
			// pull.
			assertEquals(View.VISIBLE, header.getVisibility());
			// The pull ends after four seconds, before any page has come.
			waitUntil(() -> header.getVisibility() == View.GONE);
			slow.release();
			// After release, the first page's two cards still fill the list even though the pull
			// has already ended.
			waitUntil(() -> unused.getRefreshableView().getCount() == 2);
		} finally {
			slow.release();
		}
	}

	@Test
	public void aTabWithoutCardsSaysSo() throws Exception {
		// Removing card 5004 leaves the expired tab empty, since it held one card in the first
		// test; its list is hidden and the no-card view shown.
		server.table("movie_cards").remove(server.find("movie_cards", "seq_id", "5004"));
		MyMovieCardActivity cards = openCards();
		cards.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
		View none = cards.getCurrentActivity().findViewById(R.id.no_yiguoqi_card);
		waitUntil(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cards.getCurrentActivity().findViewById(R.id.yiguoqi_list).getVisibility());
	}
}
