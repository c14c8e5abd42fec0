/*
 * Drives the city-activities screen through Robolectric. Each test opens MUrbanActivity from the
 * intent the home tab starts, reads row names from its list adapter, and picks a city from the
 * popup grid that bt_xuanze opens. The tests check that the first page lists the seeded
 * activities, that picking grid cell 1 narrows the list to that city, and that paging with tv_foot
 * starts again at the picked city's first page. The second test adds rows to the server's
 * campaigns table before opening the screen, so the picked city needs two pages.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.tab.HomeActivity;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class MUrbanActivityTest extends JobTest {

	private List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Starts at 1 and stops one short of the count, so the adapter's first and last positions
		// are skipped and only activity rows are read; with two activities the count is 4 and
		// positions 1 and 2 are read.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			// Each row is built fresh with a null convertView, so the names come from the
			// adapter's data and not from row views the list has already laid out.
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		}
		return names;
	}

	/** The home tab's 城市活动 button opens the city hall, which shows its first page and cities. */
	private static MUrbanActivity open() throws InterruptedException {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.bt_society).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(MUrbanActivity.class.getName(), intent.getComponent().getClassName());
		MUrbanActivity urban = Robolectric.buildActivity(MUrbanActivity.class, intent).setup().get();
		// open returns only after the list has an adapter and cityList is set, so callers can read
		// rows and open the city popup straight away.
		waitUntil(() -> urban.lv_list.getAdapter() != null && urban.cityList != null);
		return urban;
	}

	/** Opens the city popup and picks the cell. */
	private static GridView pickCity(MUrbanActivity urban, int cell) {
		urban.findViewById(R.id.bt_xuanze).performClick();
		GridView cities = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_gridview);
		// No view is passed, and the cell index serves as both position and id.
		cities.performItemClick(null, cell, cell);
		return cities;
	}

	@Test
	public void cityHallListsItsActivitiesAndFiltersByTheCityPicked() throws Exception {
		MUrbanActivity urban = open();
		ListView list = urban.lv_list;
		assertEquals(Arrays.asList("北京观影团", "深圳影迷节"), names(list));

		// The popup grid holds two cities, and cell 1 is the city whose only activity is 深圳影迷节.
		assertEquals(2, pickCity(urban, 1).getAdapter().getCount());
		waitUntil(() -> names(list).equals(Arrays.asList("深圳影迷节")));
		assertEquals("已经全部加载完成!", urban.tv_foot.getText().toString());
	}

	@Test
	public void cityPickedAfterLoadingMoreShowsThatCitysFirstPageAndPagesWithinIt() throws Exception {
		JsonObject shenzhen = server.find("campaigns", "activity_id", "205");
		// Six copies of activity 205, with ids 206 to 211 and names 深圳影迷节6 to 深圳影迷节11, raise the
		// campaigns to eight. The asserts below show five rows to a page, so the full list takes
		// two pages and the picked city's seven rows take two as well.
		for (int i = 6; i <= 11; i++) {
			JsonObject copy = shenzhen.deepCopy();
			copy.addProperty("activity_id", String.valueOf(200 + i));
			copy.addProperty("activity_name", "深圳影迷节" + i);
			server.table("campaigns").add(copy);
		}
		MUrbanActivity urban = open();
		ListView list = urban.lv_list;
		urban.tv_foot.performClick();
		// Until the list is told of the next page, its adapter counts the rows the list shows.
		waitForMessage(urban.handler, 1);
		assertEquals(list.getCount(), list.getAdapter().getCount());
		// The rows are appended before the foot's text changes, so both are waited for.
		waitUntil(() -> names(list).size() == 8 && "已经全部加载完成!".equals(urban.tv_foot.getText().toString()));

		// The list already holds both unfiltered pages here, so picking a city must reset paging:
		// the expected rows are the city's first five, not a filtered eight.
		pickCity(urban, 1);
		waitUntil(() -> names(list).equals(Arrays.asList("深圳影迷节", "深圳影迷节6", "深圳影迷节7",
				"深圳影迷节8", "深圳影迷节9")));
		// A full page of five rows means more may follow, so the foot still offers loading and
		// stays clickable.
		assertEquals("点击加载更多", urban.tv_foot.getText().toString());
		assertTrue(urban.tv_foot.isClickable());
		urban.tv_foot.performClick();
		// The second page adds 深圳影迷节10 and 11, which makes seven rows, and then the foot reports
		// that everything is loaded.
		waitUntil(() -> names(list).size() == 7 && "已经全部加载完成!".equals(urban.tv_foot.getText().toString()));
		assertEquals("深圳影迷节11", names(list).get(6));
	}
}
