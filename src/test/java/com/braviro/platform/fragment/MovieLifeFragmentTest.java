/*
 * Tests the products tab of a film's details screen: the list rows, the like control on each row,
 * and the row click that opens the goods screen. Likes are checked both in a row's count text and
 * in the server's films table, where product 0 of film 101 holds praise_count. The last test
 * leaves the tab while answers are still pending, then checks that the lottery tab still shows and
 * that no extra like was stored.
 */
package com.braviro.platform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.GoodsDetailsActivity;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.activity.MovieDetailsActivity;
import com.braviro.platform.activity.MovieDetailsActivityTest;

@RunWith(RobolectricTestRunner.class)
public class MovieLifeFragmentTest extends JobTest {

	/** The film's products tab, once its list has loaded. */
	private static ListView products(MovieDetailsActivity activity) throws InterruptedException {
		// The list view exists only after the tab is shown, so both the view and its adapter are
		// polled for after the click.
		activity.findViewById(R.id.shenghuo).performClick();
		waitUntil(() -> activity.findViewById(R.id.lv_life) != null
				&& ((ListView) activity.findViewById(R.id.lv_life)).getAdapter() != null);
		return (ListView) activity.findViewById(R.id.lv_life);
	}

	private static View row(ListView list, int position) {
		// Each call builds a new view from the adapter with no recycled view, so its text reflects
		// the adapter's data at that moment.
		return list.getAdapter().getView(position, null, list);
	}

	private int likes() {
		return server.find("films", "film_id", "101").getAsJsonArray("products").get(0)
				.getAsJsonObject().get("praise_count").getAsInt();
	}

	@Test
	public void aProductIsLikedOnceAndItsRowOpensTheGoods() throws Exception {
		logIn();
		MovieDetailsActivity activity = MovieDetailsActivityTest.open("101");
		ListView list = products(activity);
		// The film's two products and the footer.
		assertEquals(3, list.getCount());
		assertEquals("电影主题T恤", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText());

		row(list, 0).findViewById(R.id.ll_zan).performClick();
		// The count reads 13 after one like, matching the value then stored on the server.
		waitUntil(() -> "13".equals(((TextView) row(list, 0).findViewById(R.id.tv_zanshu)).getText()
				.toString()));
		assertEquals(13, likes());
		// A second like by the same user is refused, and the stored count stays 13.
		row(list, 0).findViewById(R.id.ll_zan).performClick();
		waitUntil(() -> "已经点赞，不可重复操作！".equals(toast()));
		assertEquals(13, likes());

		list.performItemClick(row(list, 0), 0, 0);
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("501", goods.getStringExtra("prod_id"));
	}

	@Test
	public void aLikeWithoutLoginOpensTheLoginInstead() throws Exception {
		MovieDetailsActivity activity = MovieDetailsActivityTest.open("101");
		ListView list = products(activity);
		// Row 1's like control is layout_zan rather than ll_zan; with no login it opens the login
		// screen and the stored praise_count stays at 3.
		row(list, 1).findViewById(R.id.layout_zan).performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(Login_in_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals(3, server.find("films", "film_id", "101").getAsJsonArray("products").get(1)
				.getAsJsonObject().get("praise_count").getAsInt());
	}

	@Test
	public void leavingTheTabBeforeAnAnswerArrivesIsQuiet() throws Exception {
		logIn();
		MovieDetailsActivity activity = MovieDetailsActivityTest.open("101");
		ListView list = products(activity);
		row(list, 0).findViewById(R.id.ll_zan).performClick();
		waitUntil(() -> "13".equals(((TextView) row(list, 0).findViewById(R.id.tv_zanshu)).getText()
				.toString()));
		// A second like, and the user moves on to the wheel before it is refused; each answer
		// closes its loading dialog.
		row(list, 0).findViewById(R.id.ll_zan).performClick();
		MovieDetailsActivityTest.tab(activity, R.id.choujiang);
		// The dialog closes once the refused like has answered, even though the wheel tab is now
		// showing.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

		// Back on the products, the user moves on while they are still loading.
		MovieDetailsActivityTest.tab(activity, R.id.shenghuo);
		MovieDetailsActivityTest.tab(activity, R.id.choujiang);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The wheel view is present, so the late answers did not disturb the lottery tab.
		assertNotNull(activity.findViewById(R.id.iv_pan));
		assertEquals(13, likes());
	}
}
