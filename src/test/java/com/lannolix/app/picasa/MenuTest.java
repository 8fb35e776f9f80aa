package com.lannolix.app.picasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannolix.app.picasa.view.SlideView;
import com.lannolix.fw.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends FeedTestBase {

	/** Opens the slide menu and taps its row; returns the activity that the row started. */
	private static <T extends Activity> T tapMenuRow(FBA001Activity a, int row, Class<T> opened) {
		a.onClick_menu(null);
		ListView menu = (ListView) ((SlideView) a.findViewById(R.id.slideView1)).getChildAt(0);
		menu.performItemClick(null, row, 0);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(opened.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(opened, intent).setup().get();
	}

	@Test
	public void menuShowsFourRowsAndClosesOnDimmedTap() throws Exception {
		FBA001Activity a = startList();
		View overlay = a.findViewById(R.id.lay_base);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		a.onClick_menu(null);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		ListView menu = (ListView) ((SlideView) a.findViewById(R.id.slideView1)).getChildAt(0);
		assertEquals(4, menu.getCount());
		assertEquals("Menu", ((ItemSet) menu.getItemAtPosition(0)).text);
		assertFalse(menu.getAdapter().isEnabled(0));
		assertEquals(a.getString(R.string.str_menu_about), ((ItemSet) menu.getItemAtPosition(3)).text);
		overlay.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConst.NUM_SLIDE_DURATION_300));
		assertEquals(View.INVISIBLE, overlay.getVisibility());
	}

	@Test
	public void settingsAuthorizeRowOpensAuthorize() throws Exception {
		FBA006Activity s = tapMenuRow(startList(), 2, FBA006Activity.class);
		assertEquals(2, s.getListAdapter().getCount());
		assertFalse(s.getListAdapter().isEnabled(0));
		s.getListView().performItemClick(null, 1, 1);
		assertEquals(FBA008Activity.class.getName(),
				shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void authorizeSavesOnlyAUserTheFeedHas() throws Exception {
		final FBA008Activity u = Robolectric.buildActivity(FBA008Activity.class).setup().get();
		EditText name = (EditText) u.findViewById(R.id.txt_fm001_user);
		name.setText("  ");
		u.onClick_nxt(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		name.setText("zed");
		u.onClick_nxt(null);
		waitFor(() -> "Failure , check User-ID.".equals(
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals("", Prefs.get(u).getString(AppConst.KEY_USR_NM, ""));
		assertFalse(u.isFinishing());

		name.setText("bob");
		u.onClick_nxt(null);
		waitFor(() -> u.isFinishing());
		assertEquals("bob", Prefs.get(u).getString(AppConst.KEY_USR_NM, ""));
		assertEquals("Successfull, check User-ID.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myPhotosWithoutUserOpensAuthorize() throws Exception {
		tapMenuRow(startList(), 1, FBA008Activity.class);
	}

	@Test
	public void myPhotosListsTheSavedUsersPhotosWithPaging() throws Exception {
		final FBA001Activity a = startList();
		final Runnable tapMyPhotos = () -> {
			a.onClick_menu(null);
			((ListView) ((SlideView) a.findViewById(R.id.slideView1)).getChildAt(0)).performItemClick(null, 1, 0);
		};
		// with the feed down, the list ends empty and no page total is claimed
		Prefs.get(a).edit().putString(AppConst.KEY_USR_NM, "alice").putString(AppConst.KEY_URL_FEED, deadUrl()).commit();
		heldUntilDrawn(tapMyPhotos);
		final ListAdapter loading = a.getListAdapter();
		waitFor(() -> a.getListAdapter() != loading);
		assertEquals(0, a.getListAdapter().getCount());
		assertEquals(0, ShadowToast.shownToastCount());
		Prefs.get(a).edit().putString(AppConst.KEY_URL_FEED, feedUrl()).commit();
		heldUntilDrawn(tapMyPhotos);
		waitFor(() -> titles(a).equals(Arrays.asList("Autumn Leaves", "Blue Sky", "Green Hills", "Night City")));
		ListView lv = a.getListView();
		a.onScroll(lv, 0, lv.getCount(), lv.getCount());
		waitFor(() -> titles(a).equals(Arrays.asList("Autumn Leaves", "Blue Sky", "Green Hills", "Night City", "Red Flower")));
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		FBA005Activity about = tapMenuRow(startList(), 3, FBA005Activity.class);
		assertEquals("Version 1.59.1", ((TextView) about.findViewById(R.id.lbl_ver)).getText().toString());
	}
}
