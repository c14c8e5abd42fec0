/*
 * Checks that the message screen, opened from the logged-in user's page, lists that user's news
 * newest first. The news activity is built from the intent started by the click. The test waits
 * for the list's adapter to be set, then reads the time and message of rows by position.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class SysNewsActivityTest extends JobTest {

	/**
	 * Asks the adapter for a fresh row, passing no view to reuse, so a row can be read even if the
	 * list has not laid it out on screen.
	 */
	private static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theUsersNewsShowNewestFirst() throws Exception {
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		my.findViewById(R.id.my_msg_R).performClick();
		SysNewsActivity news = Robolectric.buildActivity(SysNewsActivity.class,
				shadowOf(my).getNextStartedActivity()).setup().get();
		ListView list = (ListView) news.findViewById(R.id.sysnews_list);
		waitUntil(() -> list.getAdapter() != null);

		assertEquals(3, list.getCount());
		assertEquals("2015-07-12 15:30", row(list, 0, R.id.sysnews_time));
		assertEquals("您的兑换订单已发货。", row(list, 0, R.id.sysnews_msg));
		assertEquals("2015-07-10 08:00", row(list, 1, R.id.sysnews_time));
		assertEquals("2015-06-20 09:00", row(list, 2, R.id.sysnews_time));
	}
}
