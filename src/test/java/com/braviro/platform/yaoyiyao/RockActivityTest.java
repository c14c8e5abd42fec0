/*
 * Checks the shake screen, which is driven by accelerometer events sent through Robolectric's
 * sensor shadow. A shake makes one draw on the server, shows the result in an alert dialog with a
 * sound, and changes the user's hp, lp and gp counts. The tests cover a win and a draw with lp at
 * zero. They also shake without network, with network again, and after a result is closed with
 * back. The last test leaves the screen while a draw runs.
 */
package com.braviro.platform.yaoyiyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class RockActivityTest extends JobTest {

	private RockActivity rock;
	private ShadowSensorManager sensors;
	private Sensor accelerometer;

	/** Opens the shake screen. */
	private void open() {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(SensorManager.class);
		sensors = shadowOf(manager);
		// The accelerometer is added before the activity is set up, so it is already there when
		// the screen is created.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		logIn();
		rock = Robolectric.setupActivity(RockActivity.class);
	}

	/** Shakes the phone twice in a row along x. */
	private void shakeOnce() {
		for (int i = 0; i < 2; i++) {
			// Each event reads 25 along x with gravity on z; the two events are sent back to back.
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { 25f, 2f, 9.8f }).build());
		}
	}

	/** Opens the shake screen, shakes and waits for the result. */
	private void shake() throws Exception {
		open();
		shakeOnce();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	private String result() {
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		return dialog.getTitle() + " " + dialog.getMessage();
	}

	private boolean played(int sound) {
		// Reads the activity's private SoundPool field sp by reflection and asks its shadow
		// whether the given raw resource was played.
		return shadowOf((SoundPool) ReflectionHelpers.getField(rock, "sp")).wasResourcePlayed(sound);
	}

	private String counts() {
		JsonObject user = server.find("users", "user_id", "1");
		return user.get("hp").getAsString() + " " + user.get("lp").getAsString() + " "
				+ user.get("gp").getAsString();
	}

	@Test
	public void aShakeSendsOneDrawAndShowsTheWinWithItsSound() throws Exception {
		shake();
		assertEquals("恭喜你！ 您摇出了10牛币", result());
		assertTrue(played(R.raw.gold));
		// The failed draw below leaves hp at 100 and gp at 50, so a win takes 5 hp and adds the 10
		// coins named in the message to gp.
		assertEquals("95 7 60", counts());
		assertEquals(1, server.table("game_scores").size());
	}

	@Test
	public void withoutLuckTheShakeWinsNothing() throws Exception {
		server.find("users", "user_id", "1").addProperty("lp", "0");
		shake();
		assertEquals("很遗憾！ 您的体力值或者幸运值不足", result());
		assertTrue(played(R.raw.fail));
		assertEquals("100 0 50", counts());
	}

	@Test
	public void shakingDrawsAgainAfterNoNetworkAndAfterAResultClosedWithBack() throws Exception {
		open();
		ConnectivityManager network = rock.getSystemService(ConnectivityManager.class);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network the screen only shows a toast: no draw is recorded, as the two
		// scores at the end of this test show.
		shadowOf(network).setActiveNetworkInfo(null);
		shakeOnce();
		assertEquals("网络不可用，请检查网络连接", toast());

		shadowOf(network).setActiveNetworkInfo(connected);
		shakeOnce();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("恭喜你！ 您摇出了10牛币", result());
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// Closing with back and then idling the main looper lets the dismissal run before the next
		// shake, which must draw again.
		first.onBackPressed();
		ShadowLooper.idleMainLooper();

		shakeOnce();
		// The second draw shows in a new dialog object, and the server holds one score for each
		// draw made with network.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		assertEquals(2, server.table("game_scores").size());
	}

	@Test
	public void leavingWhileTheDrawRunsShowsNoResult() throws Exception {
		open();
		shakeOnce();
		rock.findViewById(R.id.img_yaoyiyao_back).performClick();
		// The draw is kept and its answer is handed to the screen, which is closing by then.
		waitUntil(() -> {
			// map is the activity's private field that receives the draw's answer; its status key
			// shows that the answer has arrived.
			Map<String, String> answer = ReflectionHelpers.getField(rock, "map");
			return answer != null && answer.containsKey("status");
		});
		// The pause and the idle give any result posted to the main thread the chance to run
		// before the check that no dialog appeared.
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
