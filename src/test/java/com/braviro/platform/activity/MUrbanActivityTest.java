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

@RunWith(RobolectricTestRunner.class)
public class MUrbanActivityTest extends JobTest {

	private List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		}
		return names;
	}

	@Test
	public void cityHallListsItsActivitiesAndFiltersByTheCityPicked() throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		home.findViewById(R.id.bt_society).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(MUrbanActivity.class.getName(), intent.getComponent().getClassName());
		MUrbanActivity urban = Robolectric.buildActivity(MUrbanActivity.class, intent).setup().get();
		ListView list = (ListView) urban.findViewById(R.id.lv_list);
		waitUntil(() -> list.getAdapter() != null && urban.cityList != null);
		assertEquals(Arrays.asList("北京观影团", "深圳影迷节"), names(list));

		urban.findViewById(R.id.bt_xuanze).performClick();
		GridView cities = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_gridview);
		assertEquals(2, cities.getAdapter().getCount());
		cities.performItemClick(null, 1, 1);
		waitUntil(() -> names(list).equals(Arrays.asList("深圳影迷节")));
		assertEquals("已经全部加载完成!", ((TextView) urban.findViewById(R.id.tv_foot)).getText().toString());
	}
}
