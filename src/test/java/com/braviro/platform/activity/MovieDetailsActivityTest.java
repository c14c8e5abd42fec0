/*
 * Tests MovieDetailsActivity for film 101: the details shown, the trailer and still previews, the
 * quiz that grants ownership, and leaving the synopsis tab while it is still busy. open builds the
 * activity with film_id and type extras, waits for the title to replace its default text, and then
 * runs the main looper one more second. tab clicks a tab and flushes pending fragment
 * transactions, so later lookups see the new tab. answer opens a fresh quiz popup and submits a
 * choice, and ownsTheFilm checks the server's user_films table.
 */
package com.braviro.platform.activity;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest extends JobTest {

	/**
	 * Opens a film's details as the movie tab does and waits until they are shown; the synopsis
	 * tab reads them a second later.
	 */
	public static MovieDetailsActivity open(String filmId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class)
				.putExtra("film_id", filmId).putExtra("type", 1);
		MovieDetailsActivity activity = Robolectric.buildActivity(MovieDetailsActivity.class, intent)
				.setup().get();
		TextView name = (TextView) activity.findViewById(R.id.tv_film_name);
		// 电影详情 is the title shown before the details arrive, so any other text means they have
		// been bound.
		waitUntil(() -> !"电影详情".equals(name.getText().toString()));
		// Advances the main looper's clock by one second, so that delayed work posted within that
		// time runs before the test goes on.
		ShadowLooper.idleMainLooper(1, SECONDS);
		return activity;
	}

	/** Taps a tab of the details screen; the tab it leaves is gone at once. */
	public static void tab(MovieDetailsActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Executing pending transactions commits the fragment switch at once, so the tab being
		// left is already gone when this returns.
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String text(MovieDetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowTheFilmAndOpenTheTrailerAndATappedStill() throws Exception {
		MovieDetailsActivity activity = open("101");
		assertEquals("星际归途", text(activity, R.id.tv_film_name));
		assertEquals("林远", text(activity, R.id.tv_director));
		assertEquals("剧情:飞船迷航星海，船员们寻找回家的路。", text(activity, R.id.tv_story));

		activity.findViewById(R.id.vidio_fram).performClick();
		Intent trailer = shadowOf(activity).getNextStartedActivity();
		assertEquals(MovieprevueActivity.class.getName(), trailer.getComponent().getClassName());
		assertEquals("http://video.cinema.example/trailer/101.mp4",
				trailer.getStringExtra("film_vedio_url"));

		// The second still opens the stills popup on its large photo; tapping that opens it full screen.
		ViewGroup stills = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.photo_gallery)).getChildAt(0);
		stills.getChildAt(1).performClick();
		// The popup's content is the ViewPager, and waiting for its adapter means the stills are
		// bound.
		waitUntil(() -> popup() != null && ((ViewPager) popup().getContentView()).getAdapter() != null);
		ViewPager pager = (ViewPager) popup().getContentView();
		// The pager is measured and laid out by hand at 480 by 800, so its pages get positions
		// that can be compared with its scroll offset.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		// Only the page whose left edge equals the scroll offset is the one on screen, so only
		// that page is clicked.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		// Tapping the large photo dismisses the popup as well as starting the preview.
		assertEquals(false, popup().isShowing());
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://www.cinemaclub.example/images/still/101-2.png",
				preview.getStringExtra("image_url"));
		// The preview is built from the intent that was received, so it gets the same image_url,
		// and preimage_bg turning GONE ends the wait.
		ImagePreviewActivity image = Robolectric.buildActivity(ImagePreviewActivity.class, preview)
				.setup().get();
		View placeholder = image.findViewById(R.id.preimage_bg);
		waitUntil(() -> placeholder.getVisibility() == View.GONE);
	}

	/** Answers the quiz's question with the answer at the position. */
	private void answer(MovieDetailsActivity activity, int position) throws InterruptedException {
		// The previous popup is kept so the wait below can tell the new quiz popup apart from it,
		// since the latest popup may be an older one.
		PopupWindow before = popup();
		activity.findViewById(R.id.image_view).performClick();
		waitUntil(() -> popup() != before && popup().isShowing());
		View quiz = popup().getContentView();
		assertEquals("《星际归途》的导演是谁？", ((TextView) quiz.findViewById(R.id.answer_title)).getText());
		ListView answers = (ListView) quiz.findViewById(R.id.answer_listview);
		// A row view built from the adapter is passed as the clicked view, with the position used
		// as both position and id.
		answers.performItemClick(answers.getAdapter().getView(position, null, answers), position, position);
		quiz.findViewById(R.id.answer_submit).performClick();
	}

	private boolean ownsTheFilm() {
		for (JsonElement row : server.table("user_films")) {
			JsonObject owner = row.getAsJsonObject();
			if (owner.get("film_id").getAsString().equals("101")
					&& owner.get("user_id").getAsString().equals("1")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aWrongAnswerIsRefusedAndTheRightOneGivesTheFilm() throws Exception {
		logIn();
		MovieDetailsActivity activity = open("101");
		View quizButton = activity.findViewById(R.id.image_view);
		assertEquals(View.VISIBLE, quizButton.getVisibility());

		// Position 1 is a wrong answer: a toast asks the user to try again, the quiz button stays,
		// and no user_films row is added.
		answer(activity, 1);
		waitUntil(() -> "抱歉 您答错了,请继续点击答题！".equals(toast()));
		assertEquals(View.VISIBLE, quizButton.getVisibility());
		assertFalse(ownsTheFilm());

		// Position 0 is the right answer, so the quiz button is hidden and ownership is stored.
		answer(activity, 0);
		waitUntil(() -> "恭喜您答对了！获取所有权成功！".equals(toast()));
		assertEquals(View.GONE, quizButton.getVisibility());
		assertTrue(ownsTheFilm());
	}

	@Test
	public void leavingTheSynopsisBeforeItsContentOrAnAnswerArrivesIsQuiet() throws Exception {
		logIn();
		MovieDetailsActivity activity = open("101");
		// The user taps the quiz and moves on to the wheel before it is asked.
		activity.findViewById(R.id.image_view).performClick();
		tab(activity, R.id.choujiang);

		// Back on the synopsis, the user moves on again within its first second.
		tab(activity, R.id.jianjie);
		tab(activity, R.id.choujiang);

		// Back again, the user answers right and moves on before the answer is checked.
		tab(activity, R.id.jianjie);
		answer(activity, 0);
		tab(activity, R.id.choujiang);
		// The answer is checked after the synopsis tab has gone. The wait ends once ownership is
		// stored and the latest dialog is hidden, and the looper then runs one more second so late
		// callbacks run while the wheel tab is showing.
		waitUntil(() -> ownsTheFilm() && !ShadowDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper(1, SECONDS);
		// iv_pan is found on the wheel tab, so the screen is still on that tab after the late work
		// has run.
		assertNotNull(activity.findViewById(R.id.iv_pan));
	}
}
