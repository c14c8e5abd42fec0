/*
 * Drives the app's start-up path under Robolectric. It opens the welcome screen and lets its main
 * looper run for two seconds. It then follows each started intent with next, pages the guide to
 * its last page, taps the splash image to reach the tab screen and taps each tab button in turn.
 * After each step, show draws the window's decor view for about a second. It then prints every
 * visible text, or the hint of an empty field, depth-first, and writes the last frame as a PNG
 * under target/.
 */
package com.braviro.platform;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.tab.MainTabActivity;
import com.braviro.platform.welcome.LoadingActivity;
import com.braviro.platform.welcome.WelComeActivity;

/**
 * The README's Start: runs the launcher under Robolectric (the host) against the stand-in server,
 * walks through the guide into the main tabs, prints each screen's visible texts and saves a
 * screenshot of each under target/.
 * Run with: mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends JobTest {

	/**
	 * Tab buttons in click order; the index of each names its screenshot, tab0 to tab4.
	 */
	private static final int[] TABS = { R.id.radio_button0, R.id.radio_button1,
			R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 };

	@Test
	public void start() throws Exception {
		WelComeActivity welcome = Robolectric.setupActivity(WelComeActivity.class);
		show("welcome", welcome);
		// Two seconds of main-looper time, so that whatever the welcome screen posts within that
		// time, such as starting the guide, has run before next reads the started intent.
		ShadowLooper.idleMainLooper(2, SECONDS);
		LoadingActivity guide = next(LoadingActivity.class, welcome);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewPager);
		// The pager gets its adapter only after set-up, so paging waits for it.
		waitUntil(() -> pages.getAdapter() != null);
		show("guide", guide);
		// Count minus one is the last page; with four pages this is index 3.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		show("guide-last", guide);
		// img_splash is looked for among the pager's siblings, and each child with that id is
		// clicked.
		ViewGroup screen = (ViewGroup) pages.getParent();
		for (int i = 0; i < screen.getChildCount(); i++) {
			if (screen.getChildAt(i).getId() == R.id.img_splash) {
				screen.getChildAt(i).performClick();
			}
		}
		MainTabActivity tabs = next(MainTabActivity.class, guide);
		for (int i = 0; i < TABS.length; i++) {
			tabs.findViewById(TABS[i]).performClick();
			show("tab" + i, tabs);
		}
	}

	/**
	 * Takes the intent the previous activity last started and builds the target from it, so the
	 * target gets its extras, then runs it through create, start and resume.
	 */
	private static <T extends Activity> T next(Class<T> type, Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Lets the screen load and draw for a second, then prints its visible texts and saves it as
	 * target/start-NAME.png.
	 */
	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap is sized once from the decor view, so the view must already be laid out; a
		// zero width or height makes createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// 60 rounds of 16ms of looper time plus a 10ms sleep give animations and worker threads
		// about a second; each round redraws, so the saved image is the last frame.
		for (int i = 0; i < 60; i++) {
			ShadowLooper.idleMainLooper(16, MILLISECONDS);
			Thread.sleep(10);
			root.draw(new Canvas(shot));
		}
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		printTexts(root);
		OutputStream out = new FileOutputStream("target/start-" + name + ".png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void printTexts(View view) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint instead, so empty form fields still show what they
			// ask for.
			CharSequence shown = text.getText().length() == 0 && text instanceof EditText
					? text.getHint() : text.getText();
			// Texts that are only whitespace are not printed.
			if (shown != null && shown.toString().trim().length() > 0) {
				System.out.println("  " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
