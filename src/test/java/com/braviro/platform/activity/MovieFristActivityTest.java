/*
 * Checks MovieFristActivity's praise counter and film search against the server's films table. The
 * praise test sees tv_praise go from 88 to 89 with the stored praise_count following it, then sees
 * a second praise refused by a toast with both values unchanged. With the films table emptied, a
 * praise tap opens no dialog. The search test narrows the grid to one film, opens its details, and
 * finds nothing for an unknown name.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.adapter.MyGridView;
import com.google.gson.JsonArray;

@RunWith(RobolectricTestRunner.class)
public class MovieFristActivityTest extends JobTest {

	private int praises() {
		// Reads the stored praise_count of film 101, the film whose count the screen shows.
		return server.find("films", "film_id", "101").get("praise_count").getAsInt();
	}

	@Test
	public void praiseRaisesTheShownFilmsCountOnceAndASecondIsRefused() throws Exception {
		logIn();
		MovieFristActivity activity = Robolectric.buildActivity(MovieFristActivity.class).setup().get();
		TextView count = (TextView) activity.findViewById(R.id.tv_praise);
		waitUntil(() -> "88".equals(count.getText().toString()));

		activity.findViewById(R.id.layout_praise).performClick();
		waitUntil(() -> "89".equals(count.getText().toString()));
		assertEquals(89, praises());

		activity.findViewById(R.id.layout_praise).performClick();
		waitUntil(() -> "已经点赞，不可重复操作！".equals(toast()));
		assertEquals("89", count.getText().toString());
		assertEquals(89, praises());
	}

	@Test
	public void praiseWithNoFilmOnShowAsksNothing() throws Exception {
		logIn();
		JsonArray films = server.table("films");
		// Removing rows one at a time empties the table the screen loads from, so no film is on
		// show.
		while (films.size() > 0) {
			films.remove(0);
		}
		MovieFristActivity activity = Robolectric.buildActivity(MovieFristActivity.class).setup().get();
		// The empty poster list has arrived.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		activity.findViewById(R.id.layout_praise).performClick();
		// Nothing is praised, so no dialog shows.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void searchOpensTheFoundFilmAndANameWithNoMatchFindsNothing() throws Exception {
		MovieFristActivity activity = Robolectric.buildActivity(MovieFristActivity.class).setup().get();
		activity.findViewById(R.id.tv_detail).performClick();
		MyGridView grid = (MyGridView) activity.findViewById(R.id.gridView);
		// Tapping tv_detail shows the grid, which lists three films before any search.
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

		EditText name = (EditText) activity.findViewById(R.id.search_edit);
		name.setText("深海");
		activity.findViewById(R.id.search_image).performClick();
		// 深海 matches one film, id 103, which the item click passes to the details screen as
		// film_id.
		waitUntil(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("103", details.getStringExtra("film_id"));

		name.setText("不存在的电影");
		activity.findViewById(R.id.search_image).performClick();
		waitUntil(() -> "对不起，没有搜索到相关影片！".equals(toast()));
		// With no match, a toast shows and the grid is hidden.
		assertEquals(View.GONE, grid.getVisibility());
	}
}
