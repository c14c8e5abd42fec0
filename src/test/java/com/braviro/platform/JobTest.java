package com.braviro.platform;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.utils.DBManager;
import com.braviro.platform.utils.SharedPreference;

import server.StandInServer;

/**
 * Runs each job against a fresh stand-in server, in the folder that Android makes for the app
 * when it installs it.
 */
public abstract class JobTest {

	protected StandInServer server;

	/** Android makes the app's data folder when it installs the app; the app starts after this. */
	@BeforeClass
	public static void installApp() {
		new File(DBManager.DB_PATH).mkdirs();
	}

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs the stand-in's first user in, as the login screen stores a login. */
	protected static void logIn() {
		SharedPreference.setSharePreference(RuntimeEnvironment.getApplication(), "13800000001",
				"123456", true, "1");
	}

	/** The text of the latest toast, whether plain or the app's own ToastUtil view. */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() instanceof TextView) {
			return ((TextView) toast.getView()).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Lets the app's worker threads and main looper run until the condition holds. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out waiting for the app", false);
	}

	/** Lets the app's worker threads run, the main looper held, until the handler has the message. */
	protected static void waitForMessage(Handler handler, int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!handler.hasMessages(what) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue("timed out waiting for the app", handler.hasMessages(what));
	}

	/**
	 * A slow network: from now on, each request whose address holds the action waits before it
	 * connects until release(); reached opens when the first one waits.
	 */
	protected static class Held extends ProxySelector {
		private final ProxySelector network = ProxySelector.getDefault();
		private final String action;
		public final CountDownLatch reached = new CountDownLatch(1);
		private final CountDownLatch released = new CountDownLatch(1);

		public Held(String action) {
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

		public void release() {
			ProxySelector.setDefault(network);
			released.countDown();
		}
	}
}
