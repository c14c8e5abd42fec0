/*
 * Tests password recovery, reached through the login screen's forgotten-password link. open asks
 * for an SMS code for the seeded phone and waits until the server has recorded it in its sms
 * table. One test types that code and a new password, then logs in with them on the same login
 * screen. The other sends a different code and checks that the screen stays open and the stored
 * password is unchanged.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.utils.SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest extends JobTest {

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Opens the screen from the login screen's link and asks for a code for the seeded phone. */
	private FindPasswordActivity open(Login_in_Activity login) throws InterruptedException {
		login.findViewById(R.id.tv_forgetpassword).performClick();
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		type(find, R.id.et_find_name, "13800000001");
		find.findViewById(R.id.btn_verification).performClick();
		// The code request runs off the main thread; its record on the server shows it was sent,
		// and it holds the code that the first test types back.
		waitUntil(() -> server.find("sms", "tel_no", "13800000001") != null);
		return find;
	}

	@Test
	public void theSmsCodeSetsANewPasswordThatLogsIn() throws Exception {
		Login_in_Activity login = Robolectric.setupActivity(Login_in_Activity.class);
		FindPasswordActivity find = open(login);
		type(find, R.id.et_find_autocode, server.find("sms", "tel_no", "13800000001").get("code").getAsString());
		type(find, R.id.et_find_password, "newpass1");
		find.findViewById(R.id.find_submit).performClick();
		waitUntil(() -> find.isFinishing());
		assertEquals("找回密码成功，请使用新密码登录！", toast());

		// The login screen from the start of the test is still live, so the new password is tried
		// on it.
		type(login, R.id.login_et_username, "13800000001");
		type(login, R.id.login_et_password, "newpass1");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> login.isFinishing());
		// A successful login stores user id 1.
		assertEquals("1", SharedPreference.getUserId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		FindPasswordActivity find = open(Robolectric.setupActivity(Login_in_Activity.class));
		type(find, R.id.et_find_autocode, "12345");
		type(find, R.id.et_find_password, "newpass1");
		find.findViewById(R.id.find_submit).performClick();
		waitUntil(() -> "验证码错误".equals(toast()));
		assertFalse(find.isFinishing());
		// The stored password is still the seeded one, so the refused code changed nothing.
		assertEquals("123456", server.find("users", "user_id", "1").get("user_pass").getAsString());
	}
}
