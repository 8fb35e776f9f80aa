/*
 * Uses only FeedTestBase's static helpers and doesn't extend it, so the @Before that rewrites the
 * feed address never runs and the app keeps its default. Each next activity is built from the
 * intent its parent recorded, read through shadowOf, which is how Robolectric exposes started
 * activities.
 */
package com.lannolix.app.picasa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lannolix.app.picasa.db.ImageCacheDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the host's part, as Android would, with the feed at its default address
 * (the stand-in on port 8080). It launches MainActivity and each activity the app starts, runs
 * the main looper until the list shows with its thumbnails, prints the rows' titles and saves a
 * picture of the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		final FBA001Activity list = Robolectric.buildActivity(FBA001Activity.class, next).setup().get();
		Intent splash = shadowOf(list).getNextStartedActivity();
		final SplashAct s = Robolectric.buildActivity(SplashAct.class, splash).setup().get();
		// Three conditions must hold: the splash's delayed finish has run, the list has an
		// adapter, and at least as many thumbnails are downloaded as there are rows, so for 20
		// rows the count must reach 20.
		FeedTestBase.waitFor(() -> s.isFinishing() && list.getListAdapter() != null
				&& ImageCacheDB.getInstance(list).count_dl() >= list.getListAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (String title : FeedTestBase.titles(list)) {
			System.out.println(title);
		}
		View screen = list.getWindow().getDecorView();
		// The decor view has a size here because setup laid it out; a zero width or height would
		// make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to target/screen.png");
	}
}
