/*
 * Checks that the token screen's QR image decodes to the user's identify code held by the server,
 * and that each tap on the refresh button shows the new code. The test decodes the shown bitmap
 * with ZXing and compares it with the server's current value. It taps refresh three times: once
 * plainly, once while main-thread work is still queued, and once while a Held on identify_refresh
 * is in place. Then it checks that the scan button starts the capture screen.
 */
package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.braviro.platform.JobTest;
import com.braviro.platform.R;
import com.braviro.platform.activity.MyActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zxing.activity.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class TokenActivityTest extends JobTest {

	/** What a scanner reads from the QR image on screen. */
	private static String scan(ImageView image) {
		// Assumes the image holds a BitmapDrawable. The pixels are copied with the bitmap width as
		// stride, giving the one int per pixel that RGBLuminanceSource takes.
		Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private String code() {
		return server.find("users", "user_id", "1").get("identify_code").getAsString();
	}

	@Test
	public void theQrImageHoldsTheUsersCurrentCodeAndRefreshes() throws Exception {
		logIn();
		MyActivity my = Robolectric.setupActivity(MyActivity.class);
		my.findViewById(R.id.me_ling).performClick();
		TokenActivity token = Robolectric.buildActivity(TokenActivity.class,
				shadowOf(my).getNextStartedActivity()).setup().get();
		ImageView qr = (ImageView) token.findViewById(R.id.iv_token);
		waitUntil(() -> qr.getDrawable() != null);
		String first = scan(qr);
		assertEquals(code(), first);

		token.findViewById(R.id.token_update).performClick();
		waitUntil(() -> !first.equals(scan(qr)));
		assertEquals(code(), scan(qr));

		// Tapped again while the new code is on its way to the screen, and once more on a slow
		// network: each code shows as it comes.
		String shown = scan(qr);
		token.findViewById(R.id.token_update).performClick();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Loops for up to ten seconds while the server still holds the shown code or the main
		// looper is idle. It stops once the code has changed and main-thread work is queued, so
		// the next tap comes while the new code is still on its way to the screen.
		for (long end = System.currentTimeMillis() + 10000; (code().equals(shown) || main.isIdle())
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		Held slow = new Held("identify_refresh");
		try {
			token.findViewById(R.id.token_update).performClick();
			assertTrue(slow.reached.await(10, TimeUnit.SECONDS));
			waitUntil(() -> code().equals(scan(qr)));
		} finally {
			// Releases the held request even when an assertion fails.
			slow.release();
		}
		String second = scan(qr);
		waitUntil(() -> !second.equals(scan(qr)));
		assertEquals(code(), scan(qr));

		token.findViewById(R.id.token_sao).performClick();
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(token).getNextStartedActivity().getComponent().getClassName());
	}
}
