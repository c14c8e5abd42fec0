package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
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
public class MCollegesActivityTest extends JobTest {

	private MCollegesActivity colleges;
	private ListView list;

	/** The home tab's 高校盟 button opens the colleges, which show their first page. */
	private void open(int rows) throws InterruptedException {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.bt_school).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(MCollegesActivity.class.getName(), intent.getComponent().getClassName());
		colleges = Robolectric.buildActivity(MCollegesActivity.class, intent).setup().get();
		list = (ListView) colleges.findViewById(R.id.lv_list);
		shows(rows);
		waitUntil(() -> colleges.schoolList != null);
	}

	/** Waits until the list holds the rows (between its head and foot). */
	private void shows(int rows) throws InterruptedException {
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		}
		return names;
	}

	/** Opens the filter's city or school popup and picks the cell. */
	private void pick(int field, int cell) {
		colleges.findViewById(field).performClick();
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_gridview);
		grid.performItemClick(null, cell, cell);
	}

	private String text(int id) {
		return ((TextView) colleges.findViewById(id)).getText().toString();
	}

	@Test
	public void allActivitiesThenFilteredByCityAndBySchool() throws Exception {
		open(3);
		assertEquals(Arrays.asList("北影观影夜", "北大影评赛", "中大首映礼"), names());
		assertEquals("已经全部加载完成!", text(R.id.tv_foot));

		colleges.findViewById(R.id.bt_xuanze).performClick();
		assertEquals(View.VISIBLE, colleges.findViewById(R.id.rl_school).getVisibility());
		pick(R.id.tv_city, 1);
		assertEquals("广州市", text(R.id.tv_city));
		colleges.findViewById(R.id.tv_submit).performClick();
		shows(1);
		assertEquals(Arrays.asList("中大首映礼"), names());
		assertEquals(View.GONE, colleges.findViewById(R.id.rl_school).getVisibility());

		colleges.findViewById(R.id.bt_xuanze).performClick();
		pick(R.id.tv_city, 0);
		waitUntil(() -> colleges.schoolList.size() == 2);
		pick(R.id.tv_school, 1);
		assertEquals("北京大学", text(R.id.tv_school));
		colleges.findViewById(R.id.tv_submit).performClick();
		waitUntil(() -> names().equals(Arrays.asList("北大影评赛")));
	}

	@Test
	public void morePagesLoadFromTheFootUntilAllAreShown() throws Exception {
		JsonObject first = server.find("campaigns", "activity_id", "201");
		for (int i = 6; i <= 8; i++) {
			JsonObject copy = first.deepCopy();
			copy.addProperty("activity_id", "20" + i);
			copy.addProperty("activity_name", "北影观影夜" + i);
			server.table("campaigns").add(copy);
		}
		open(5);
		assertEquals("点击加载更多", text(R.id.tv_foot));
		colleges.findViewById(R.id.tv_foot).performClick();
		// Until the list is told of the next page, its adapter counts the rows the list shows.
		waitForMessage(colleges.handler, 1);
		assertEquals(list.getCount(), list.getAdapter().getCount());
		// The rows are appended before the foot's text changes, so both are waited for.
		waitUntil(() -> list.getAdapter().getCount() == 8 && "已经全部加载完成!".equals(text(R.id.tv_foot)));
		assertEquals("北影观影夜8", names().get(5));

		// A city chosen after that loads its own first page, and the foot can load more again.
		colleges.findViewById(R.id.bt_xuanze).performClick();
		pick(R.id.tv_city, 0);
		colleges.findViewById(R.id.tv_submit).performClick();
		shows(5);
		assertEquals(Arrays.asList("北影观影夜", "北大影评赛", "北影观影夜6", "北影观影夜7", "北影观影夜8"), names());
		assertEquals("点击加载更多", text(R.id.tv_foot));
	}

	@Test
	public void footPagesTheListShownWhileAPickedCityAwaitsSubmit() throws Exception {
		JsonObject zhongda = server.find("campaigns", "activity_id", "203");
		for (int i = 6; i <= 11; i++) {
			JsonObject copy = zhongda.deepCopy();
			copy.addProperty("activity_id", String.valueOf(200 + i));
			copy.addProperty("activity_name", "中大首映礼" + i);
			server.table("campaigns").add(copy);
		}
		open(5);
		// 广州市 is picked but not submitted: the foot still pages all activities.
		colleges.findViewById(R.id.bt_xuanze).performClick();
		pick(R.id.tv_city, 1);
		colleges.findViewById(R.id.tv_foot).performClick();
		waitUntil(() -> list.getAdapter().getCount() > 7 && "已经全部加载完成!".equals(text(R.id.tv_foot)));
		assertEquals(Arrays.asList("北影观影夜", "北大影评赛", "中大首映礼", "中大首映礼6", "中大首映礼7",
				"中大首映礼8", "中大首映礼9", "中大首映礼10", "中大首映礼11"), names());

		// Submitted, the pick loads its own first page.
		colleges.findViewById(R.id.tv_submit).performClick();
		shows(5);
		assertEquals(Arrays.asList("中大首映礼", "中大首映礼6", "中大首映礼7", "中大首映礼8", "中大首映礼9"), names());
	}
}
