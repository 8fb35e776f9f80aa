package com.lannolix.app.picasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannolix.app.picasa.db.ShowCacheDB;
import com.lannolix.fw.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PhotoListTest extends FeedTestBase {

	@Test
	public void launchOpensListAndSplashThatClosesItself() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.isFinishing());
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(FBA001Activity.class.getName(), list.getComponent().getClassName());
		FBA001Activity a = Robolectric.buildActivity(FBA001Activity.class, list).setup().get();
		Intent splash = shadowOf(a).getNextStartedActivity();
		assertEquals(SplashAct.class.getName(), splash.getComponent().getClassName());
		SplashAct s = Robolectric.buildActivity(SplashAct.class, splash).setup().get();
		assertFalse(s.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(s.isFinishing());
	}

	@Test
	public void firstPageShowsWithThumbnails() throws Exception {
		FBA001Activity a = startList();
		assertEquals(Arrays.asList("Autumn Leaves", "Blue Sky", "Green Hills", "Night City"), titles(a));
		final ImageView iv = (ImageView) a.getListView().getChildAt(0).findViewById(R.id.image_pt);
		waitFor(() -> shownResource(iv) == -1);
		assertEquals(100, iv.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void screensFrom600dpWideGetTheWideRow() throws Exception {
		for (String screen : new String[] { "w400dp-h800dp-xhdpi", "w600dp-h1000dp-xhdpi" }) {
			RuntimeEnvironment.setQualifiers(screen);
			View image = startList().getListView().getChildAt(0).findViewById(R.id.image_pt);
			float density = image.getResources().getDisplayMetrics().density;
			assertEquals(screen.startsWith("w600") ? 200 : 100, (int) (image.getLayoutParams().width / density));
		}
	}

	@Test
	public void scrollingPagesToTheLastPageAndHomeReloadsPageOne() throws Exception {
		final FBA001Activity a = startList();
		final ListView lv = a.getListView();
		// a next page that fails shows the error, and the next scroll asks for the same page again
		Prefs.get(a).edit().putString(AppConst.KEY_URL_FEED, deadUrl()).commit();
		a.onScroll(lv, 0, lv.getCount(), lv.getCount());
		waitFor(() -> a.getString(R.string.err_msg_01).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, a.getListAdapter().getCount());
		Prefs.get(a).edit().putString(AppConst.KEY_URL_FEED, feedUrl()).commit();
		// the rows come in on a background thread: a tap before the list is told of them must not throw
		final CountDownLatch fetched = new CountDownLatch(1);
		ShadowPausedAsyncTask.overrideExecutor(r -> AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			r.run();
			fetched.countDown();
		}));
		a.onScroll(lv, 0, lv.getCount(), lv.getCount());
		fetched.await();
		int y = lv.getChildAt(0).getBottom() / 2;
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
		waitFor(() -> a.getListAdapter().getCount() == 8 && "page=2".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Red Flower", titles(a).get(4));
		a.onScroll(lv, 0, lv.getCount(), lv.getCount());
		waitFor(() -> a.getListAdapter().getCount() == 10 && "page=3".equals(ShadowToast.getTextOfLatestToast()));
		a.onScroll(lv, 0, lv.getCount(), lv.getCount());
		// at the last page no fetch starts: the footer is hidden again at once
		assertEquals(View.INVISIBLE, shadowOf(lv).getFooterViews().get(0).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(10, a.getListAdapter().getCount());

		heldUntilDrawn(() -> a.onClick_home(null));
		waitFor(() -> titles(a).equals(Arrays.asList("Autumn Leaves", "Blue Sky", "Green Hills", "Night City")));
	}

	@Test
	public void serverDownShowsError() throws Exception {
		Prefs.get(RuntimeEnvironment.getApplication()).edit()
				.putString(AppConst.KEY_URL_FEED, deadUrl()).commit();
		Robolectric.buildActivity(FBA001Activity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_msg_01),
				shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void largeImagesAreSavedWithShowCacheRows() throws Exception {
		final FBA001Activity a = startList();
		for (int i = 0; i < a.getListAdapter().getCount(); i++) {
			final String id = ((ItemPT) a.getListAdapter().getItem(i)).getId();
			waitFor(() -> {
				Cursor c = ShowCacheDB.getInstance(a).existsFile_byId(id);
				boolean found = c.moveToFirst() && c.getString(0).equals(AppConst.STR_HD_IMG + id + ".jpg");
				c.close();
				return found;
			});
			assertTrue(a.getFileStreamPath(AppConst.STR_HD_IMG + id + ".jpg").length() > 1000);
		}
	}

	@Test
	public void oldCacheRowsAreDeletedWithTheirFilesAtStart() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		for (String table : new String[] { "tb_image_cache", "tb_show_cache" }) {
			Db_Helper.getInstance(app).getDB().execSQL("INSERT INTO " + table
					+ " (id, fileName, type, create_at) VALUES ('old', ?, 'image/jpeg', datetime('now', '-3 days'))",
					new Object[] { table + ".jpg" });
			app.openFileOutput(table + ".jpg", 0).close();
		}
		startList();
		for (String table : new String[] { "tb_image_cache", "tb_show_cache" }) {
			Cursor c = Db_Helper.getInstance(app).getDB().rawQuery("SELECT * FROM " + table + " WHERE id = 'old'", null);
			assertEquals(0, c.getCount());
			c.close();
			assertFalse(new File(app.getFilesDir(), table + ".jpg").exists());
		}
	}
}
