/*
 * Starts one feed server process per test JVM and gives tests helpers to launch the app and drive
 * Robolectric's paused main looper. Subclasses get pointAtFeed before each test, so the app's
 * preferences always name the running server. startList combines heldUntilDrawn and waitFor to
 * return the list screen once page 1 has rows.
 */
package com.lannolix.app.picasa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.lannolix.fw.AppConst;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Runs the feed stand-in (stubs/PhotoFeedServer.java) once per test JVM, on stubs/photos plus a
 * user "carol" whose one photo is no image, and points the app at it.
 */
public abstract class FeedTestBase {
	private static String sUrl;

	static synchronized String feedUrl() throws Exception {
		if (sUrl == null) {
			Path dir = Files.createTempDirectory("photos");
			try (Stream<Path> files = Files.walk(Paths.get("stubs/photos"))) {
				// Files.walk lists each directory before its contents, so directories exist before
				// files are copied into them; the root itself maps onto the temp directory.
				for (Path p : (Iterable<Path>) files::iterator) {
					Path to = dir.resolve(Paths.get("stubs/photos").relativize(p).toString());
					if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
				}
			}
			Files.createDirectories(dir.resolve("carol"));
			Files.write(dir.resolve("carol/Broken Photo.jpg"), "no image".getBytes());
			int port;
			// Binding port 0 lets the system pick a free port, which is released when the socket
			// closes so the server can take it.
			try (ServerSocket s = new ServerSocket(0)) {
				port = s.getLocalPort();
			}
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			Process p = new ProcessBuilder(java, "stubs/PhotoFeedServer.java", String.valueOf(port), dir.toString(), "4")
					.inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			long end = System.currentTimeMillis() + 60000;
			// Polls every 100 ms until a connection succeeds, and after 60 s rethrows the last
			// connection error.
			while (true) {
				try (Socket s = new Socket("localhost", port)) {
					break;
				} catch (Exception e) {
					if (System.currentTimeMillis() > end) throw e;
					Thread.sleep(100);
				}
			}
			sUrl = "http://localhost:" + port + "/";
		}
		return sUrl;
	}

	/** An address where no server listens. */
	static String deadUrl() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return "http://localhost:" + s.getLocalPort() + "/";
		}
	}

	@Before
	public void pointAtFeed() throws Exception {
		// commit writes synchronously, so the value is in place before the test starts the app.
		Prefs.get(RuntimeEnvironment.getApplication()).edit()
				.putString(AppConst.KEY_URL_FEED, feedUrl()).commit();
	}

	/** Runs the main looper, its clock beside real time, until the condition holds. */
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			// Each round advances the looper clock by 20 ms and sleeps 10 ms of real time, so
			// background threads progress while posted main-thread work runs; a condition that
			// already holds returns at once.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}

	/**
	 * Runs the action with the app's background work held until a frame has drawn, as on a device,
	 * where the screen draws before the network answers.
	 */
	static void heldUntilDrawn(Runnable action) {
		final CountDownLatch gate = new CountDownLatch(1);
		// Every AsyncTask is routed through the serial executor and blocks on the latch before its
		// body runs, so tasks started by the action queue up one behind another.
		ShadowPausedAsyncTask.overrideExecutor(r -> AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			r.run();
		}));
		action.run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Releasing the latch after 100 ms of looper time lets the held tasks run; the executor
		// override remains, but later tasks pass the open latch at once.
		gate.countDown();
	}

	/** Launches the app as Android would and waits for the list of page 1. */
	static FBA001Activity startList() throws Exception {
		final FBA001Activity[] a = new FBA001Activity[1];
		heldUntilDrawn(() -> {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			Intent next = shadowOf(main).getNextStartedActivity();
			a[0] = Robolectric.buildActivity(FBA001Activity.class, next).setup().get();
		});
		waitFor(() -> a[0].getListAdapter() != null && a[0].getListAdapter().getCount() > 0);
		return a[0];
	}

	/** The drawable resource that the image view shows: -1 for an image file, 0 for none. */
	static int shownResource(ImageView iv) {
		return iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	static List<String> titles(FBA001Activity a) {
		List<String> list = new ArrayList<String>();
		ListAdapter adapter = a.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Assumes every adapter item is an ItemPT; any other type throws ClassCastException.
			list.add(((ItemPT) adapter.getItem(i)).getTitle());
		}
		return list;
	}
}
