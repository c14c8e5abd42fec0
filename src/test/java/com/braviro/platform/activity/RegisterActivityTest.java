/*
 * Drives the registration screen through its real views. A phone number is typed, the verification
 * button asks the server for an SMS code, and the code read back from the server's sms table is
 * submitted with a password. Each test builds a fresh activity. Outcomes are checked through the
 * latest toast, whether the activity is finishing, and the users table.
 */
package com.braviro.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.google.gson.JsonObject;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends JobTest {

	/**
	 * Each test sets this before any helper runs; type, requestCode and submit all read it, so
	 * calling them earlier would throw a NullPointerException.
	 */
	private RegisterActivity activity;

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Asks the stand-in for a code and returns it as the phone shows it. */
	private String requestCode(String phone) throws InterruptedException {
		// The number goes into et_register_name; the first test later finds the new user by this
		// same value under user_login_id.
		type(R.id.et_register_name, phone);
		activity.findViewById(R.id.btn_verification).performClick();
		// The code arrives after an asynchronous request, so the sms record is polled for first;
		// reading it at once could give null and throw on get.
		waitUntil(() -> server.find("sms", "tel_no", phone) != null);
		return server.find("sms", "tel_no", phone).get("code").getAsString();
	}

	private void submit(String code, String password) {
		type(R.id.et_register_autocode, code);
		type(R.id.et_register_password, password);
		activity.findViewById(R.id.registe_submit).performClick();
	}

	@Test
	public void newPhoneRegistersWithTheSmsCode() throws Exception {
		activity = Robolectric.setupActivity(RegisterActivity.class);
		submit(requestCode("13912345678"), "secret1");
		waitUntil(() -> activity.isFinishing());

		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		JsonObject user = server.find("users", "user_login_id", "13912345678");
		assertNotNull(user);
		assertEquals("secret1", user.get("user_pass").getAsString());
	}

	@Test
	public void takenPhoneIsRefusedWithTheServersDesc() throws Exception {
		activity = Robolectric.setupActivity(RegisterActivity.class);
		submit(requestCode("13800000001"), "secret1");
		// This assertion relies on the server already holding a user with this phone, so the
		// registration is refused and the server's text becomes the toast.
		waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void emptyPasswordIsCaughtAndNothingIsPosted() throws Exception {
		activity = Robolectric.setupActivity(RegisterActivity.class);
		// The empty password is refused on the screen, so a valid code alone is not enough to
		// register.
		submit(requestCode("13912345678"), "");
		waitUntil(() -> "密码不能为空！".equals(ShadowToast.getTextOfLatestToast()));
		// The code stays valid and no user was made: the form never reached the server.
		assertNull(server.find("users", "user_login_id", "13912345678"));
	}
}
