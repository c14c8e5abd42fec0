/*
 * Tests MyCampaignActivity, opened from the profile's my_huodong_R row with user 1 logged in. One
 * test expects the user's activities listed with title, place and status, and a foot reporting all
 * loaded. The other removes the user's applicant row before opening and expects tv_wuhuodong shown
 * in place of the list.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;

@RunWith(RobolectricTestRunner.class)
public class MyCampaignActivityTest extends JobTest {

	/** The profile's 我的活动 row, for the logged-in user. */
	private MyCampaignActivity open() {
		// open logs in by itself, and any table change has to be made before it is called, as the
		// second test does.
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		my.findViewById(R.id.my_huodong_R).performClick();
		Intent intent = shadowOf(my).getNextStartedActivity();
		assertEquals(MyCampaignActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MyCampaignActivity.class, intent).setup().get();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheActivitiesTheUserAppliedFor() throws Exception {
		MyCampaignActivity campaigns = open();
		ListView list = (ListView) campaigns.findViewById(R.id.lv_huodong);
		// Two laid-out children are waited for before the first is read as a row.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
		View row = list.getChildAt(0);
		assertEquals("新片首映见面会", text(row, R.id.tv_biaoti));
		assertEquals("中山大学剧场", text(row, R.id.tv_dizhi));
		assertEquals("已参加", text(row, R.id.bt_zhuangtai));
		// One page in all: the foot says everything is loaded.
		assertEquals("已经全部加载完成!", text(list, R.id.tv_foot));
	}

	@Test
	public void userWhoAppliedForNothingSeesTheHint() throws Exception {
		// Dropping user 1's application before opening leaves the list with nothing to show.
		server.table("applicants").remove(server.find("applicants", "user_id", "1"));
		MyCampaignActivity campaigns = open();
		View hint = campaigns.findViewById(R.id.tv_wuhuodong);
		waitUntil(() -> hint.getVisibility() == View.VISIBLE);
		// The list is hidden rather than left empty.
		assertEquals(View.GONE, campaigns.findViewById(R.id.lv_huodong).getVisibility());
	}
}
