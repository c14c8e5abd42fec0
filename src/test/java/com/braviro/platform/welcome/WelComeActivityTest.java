package com.braviro.platform.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.MovieDetailsActivity;
import com.braviro.platform.activity.MovieFristActivity;
import com.braviro.platform.activity.MyActivity;
import com.braviro.platform.activity.ShoppingFirstActivity;
import com.braviro.platform.tab.HomeActivity;
import com.braviro.platform.tab.MainTabActivity;
import com.braviro.platform.tab.MoreActivity;

@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest extends JobTest {

	/** The welcome screen, and the screen it opens after its two seconds. */
	private Intent welcome() {
		WelComeActivity welcome = Robolectric.setupActivity(WelComeActivity.class);
		ShadowLooper.idleMainLooper(2, SECONDS);
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The guide's enter button, beside the pager; its pages hold images under the same id. */
	private static Button enterButton(LoadingActivity guide) {
		ViewGroup screen = (ViewGroup) guide.findViewById(R.id.viewPager).getParent();
		for (int i = 0;; i++) {
			if (screen.getChildAt(i).getId() == R.id.img_splash) {
				return (Button) screen.getChildAt(i);
			}
		}
	}

	@Test
	public void firstRunGoesThroughTheGuideToTheHomeTabsPosters() throws Exception {
		LoadingActivity guide = start(LoadingActivity.class, welcome());
		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewPager);
		waitUntil(() -> pages.getAdapter() != null);
		assertEquals(4, pages.getAdapter().getCount());
		Button enter = enterButton(guide);
		assertEquals(View.GONE, enter.getVisibility());

		pages.setCurrentItem(3);
		// The pager scrolls as its frames are drawn.
		Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			ShadowLooper.idleMainLooper(16, MILLISECONDS);
			guide.getWindow().getDecorView().draw(frame);
		}
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		MainTabActivity tabs = start(MainTabActivity.class, shadowOf(guide).getNextStartedActivity());

		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.gallery_point_linear);
		// One dot (a spacer and an image) for each of the four posters the service sends.
		waitUntil(() -> dots.getChildCount() == 8);

		// The first tap comes before the timer's first tick, while the gallery rests far along its
		// endless list on the first poster. The timer then steps through positions 1 to 4; the
		// fourth is the first poster again.
		Gallery gallery = (Gallery) home.findViewById(R.id.image_wall_gallery);
		int start = gallery.getSelectedItemPosition();
		assertTrue(start > 4);
		for (int position : new int[] { start, 1, 2, 3, 4 }) {
			gallery.setSelection(position);
			gallery.performItemClick(gallery.getSelectedView(), position, position % 4);
			Intent film = shadowOf(home).getNextStartedActivity();
			assertEquals(MovieDetailsActivity.class.getName(), film.getComponent().getClassName());
			assertEquals(server.table("posters").get(position % 4).getAsJsonObject().get("film_id").getAsString(),
					film.getStringExtra("film_id"));
		}
	}

	@Test
	public void laterRunGoesStraightToTheTabsAndEachTabShowsItsData() throws Exception {
		enterButton(start(LoadingActivity.class, welcome())).performClick();
		// A day with no posters: the home tab shows none, and the tabs work as ever.
		server.table("posters").asList().clear();
		MainTabActivity tabs = start(MainTabActivity.class, welcome());

		tabs.findViewById(R.id.radio_button1).performClick();
		MovieFristActivity movies = (MovieFristActivity) tabs.getCurrentActivity();
		TextView name = (TextView) movies.findViewById(R.id.movie_name);
		waitUntil(() -> "《星际归途》".equals(name.getText().toString()));

		tabs.findViewById(R.id.radio_button2).performClick();
		ShoppingFirstActivity shop = (ShoppingFirstActivity) tabs.getCurrentActivity();
		ListView products = (ListView) shop.findViewById(R.id.shopping_first_listview);
		// The banner header, the stand-in's three products and the footer.
		waitUntil(() -> products.getCount() == 5);

		tabs.findViewById(R.id.radio_button3).performClick();
		MyActivity my = (MyActivity) tabs.getCurrentActivity();
		assertEquals(View.VISIBLE, my.findViewById(R.id.no_login_R).getVisibility());

		tabs.findViewById(R.id.radio_button4).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof MoreActivity);
		tabs.findViewById(R.id.radio_button0).performClick();
		assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);
		assertEquals(0, ((LinearLayout) tabs.getCurrentActivity().findViewById(R.id.gallery_point_linear)).getChildCount());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		tabs.dispatchKeyEvent(back);
		assertTrue(!tabs.isFinishing());
		tabs.dispatchKeyEvent(back);
		assertTrue(tabs.isFinishing());
	}
}
