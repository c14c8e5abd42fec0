/*
 * Tests the password change screen against the user record with id "1" in `server`. `fill` types
 * the old, new and repeated passwords and clicks save, and `password` reads the stored password
 * back. One test reaches the screen from `MyActivity` and expects the success toast, a cleared
 * login flag and the new password stored. The other expects a mismatch toast first, then a refusal
 * for a wrong old password, with the login flag and stored password unchanged.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.MyActivity;
import com.braviro.platform.utils.SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends JobTest {

	/**
	 * Application context passed to `SharedPreference` when reading the `isLogin` flag.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private static void fill(ChangePasswordActivity screen, String old, String fresh, String again) {
		((EditText) screen.findViewById(R.id.et_me_oldpassword)).setText(old);
		((EditText) screen.findViewById(R.id.et_me_newpassword)).setText(fresh);
		((EditText) screen.findViewById(R.id.et_me_repassword)).setText(again);
		screen.findViewById(R.id.me_save).performClick();
	}

	private String password() {
		return server.find("users", "user_id", "1").get("user_pass").getAsString();
	}

	@Test
	public void theOldPasswordIsCheckedThenTheNewOneReplacesIt() throws Exception {
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		my.findViewById(R.id.my_password_R).performClick();
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
				shadowOf(my).getNextStartedActivity()).setup().get();
		fill(screen, "123456", "abcdef", "abcdef");
		waitUntil(() -> screen.isFinishing());

		assertEquals("修改密码成功", toast());
		// After a successful change the stored login flag is false.
		assertFalse(SharedPreference.sp_getLogin(app, "isLogin"));
		assertEquals("abcdef", password());
	}

	@Test
	public void aMismatchIsCaughtAndAWrongOldPasswordIsRefused() throws Exception {
		logIn();
		ChangePasswordActivity screen = Robolectric.setupActivity(ChangePasswordActivity.class);
		fill(screen, "654321", "abcdef", "abcdeg");
		// This is checked without waiting, so the mismatch is caught on the click itself, before
		// anything reaches the server.
		assertEquals("您输入的新密码不一致", toast());

		fill(screen, "654321", "abcdef", "abcdef");
		// Here the new passwords match, so the refusal must come back from the server because
		// "654321" is not the stored "123456".
		waitUntil(() -> "修改密码失败，请检查原始密码".equals(toast()));
		assertTrue(SharedPreference.sp_getLogin(app, "isLogin"));
		assertEquals("123456", password());
	}
}
