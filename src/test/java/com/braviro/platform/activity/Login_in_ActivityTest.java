/*
 * Covers a full login from the my page through to logout, plus two refused logins. logInAs fills
 * the phone and password fields and taps the login button. The main test then checks the toast,
 * the stored login flag and user id, the push tags read by reflection, and the nickname the my
 * page shows after a pause and resume. After logout it checks that each of these is cleared. The
 * preferences read through SharedPreference are the state the login screen and the my page share.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Set;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.baidu.android.pushservice.PushManager;
import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.utils.SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class Login_in_ActivityTest extends JobTest {

	/**
	 * Application context used to read the same preferences the screens write.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private static void logInAs(Login_in_Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.login_et_username)).setText(phone);
		((EditText) login.findViewById(R.id.login_et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** The tags the push stand-in holds for this phone. */
	private static Set<?> pushTags() throws Exception {
		// PushManager keeps its tags in a field named tags, and reading it with get(null) requires
		// that field to be static.
		Field tags = PushManager.class.getDeclaredField("tags");
		tags.setAccessible(true);
		return (Set<?>) tags.get(null);
	}

	@Test
	public void logInFromTheMyPageShowsTheProfileAndLogOutClearsIt() throws Exception {
		ActivityController<MyActivity> page = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity my = page.get();
		my.findViewById(R.id.login_img).performClick();
		Login_in_Activity login = Robolectric.buildActivity(Login_in_Activity.class,
				shadowOf(my).getNextStartedActivity()).setup().get();
		logInAs(login, "13800000001", "123456");
		// The login screen finishes itself on success, so isFinishing marks the end of the server
		// round trip.
		waitUntil(() -> login.isFinishing());

		assertEquals("登录成功", toast());
		assertTrue(SharedPreference.sp_getLogin(app, "isLogin"));
		assertEquals("1", SharedPreference.getUserId(app));
		// The stored login keeps no password on the phone.
		assertFalse(app.getSharedPreferences("class", Context.MODE_PRIVATE).getAll().containsValue("123456"));
		assertTrue(pushTags().contains("1"));
		// Back on the my page, it shows the user from the server.
		page.pause().resume();
		TextView nickname = (TextView) my.findViewById(R.id.nickname);
		waitUntil(() -> "影迷小王".equals(nickname.getText().toString()));

		my.findViewById(R.id.my_outlogin_R).performClick();
		assertEquals("您已经退出当前账号！", toast());
		assertFalse(SharedPreference.sp_getLogin(app, "isLogin"));
		// After logout the user id reads back as an empty string rather than the old id.
		assertEquals("", SharedPreference.getUserId(app));
		assertFalse(pushTags().contains("1"));
		assertEquals(View.VISIBLE, my.findViewById(R.id.no_login_R).getVisibility());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Login_in_Activity login = Robolectric.setupActivity(Login_in_Activity.class);
		logInAs(login, "13800000001", "654321");
		// Wrong credentials come back as a toast, and the screen stays open with the login flag
		// still false.
		waitUntil(() -> "用户名和密码不正确！".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(SharedPreference.sp_getLogin(app, "isLogin"));
	}

	@Test
	public void emptyPasswordIsCaughtByTheScreen() throws Exception {
		Login_in_Activity login = Robolectric.setupActivity(Login_in_Activity.class);
		// A single space as the password is rejected by the screen itself with the empty-password
		// toast, so whitespace counts as empty.
		logInAs(login, "13800000001", " ");
		waitUntil(() -> "密码不能为空！".equals(toast()));
		assertFalse(login.isFinishing());
	}
}
