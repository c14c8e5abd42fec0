package com.braviro.platform.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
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

	/**
	 * A slow network: from now on, each request whose address holds the action waits before it
	 * connects until release(); reached opens when the first one waits.
	 */
	static class Held extends ProxySelector {
		private final ProxySelector network = ProxySelector.getDefault();
		private final String action;
		final CountDownLatch reached = new CountDownLatch(1);
		private final CountDownLatch released = new CountDownLatch(1);

		Held(String action) {
			this.action = action;
			ProxySelector.setDefault(this);
		}

		@Override
		public List<Proxy> select(URI uri) {
			if (uri.getPath().contains(action)) {
				reached.countDown();
				try {
					released.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			return network.select(uri);
		}

		@Override
		public void connectFailed(URI uri, SocketAddress address, IOException e) {
			network.connectFailed(uri, address, e);
		}

		void release() {
			ProxySelector.setDefault(network);
			released.countDown();
		}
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
