package com.lannolix.app.picasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends FeedTestBase {
	private Intent mSearchIntent;

	private FBA007Activity openSearch(FBA001Activity a) {
		a.onClick_search(null);
		mSearchIntent = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(FBA007Activity.class.getName(), mSearchIntent.getComponent().getClassName());
		return Robolectric.buildActivity(FBA007Activity.class, mSearchIntent).setup().get();
	}

	private static List<String> keys(FBA007Activity s) {
		List<String> keys = new ArrayList<String>();
		ListAdapter adapter = s.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			keys.add(((ItemSearch) adapter.getItem(i)).getKey());
		}
		return keys;
	}

	/** Types the key and presses the search button; true when the screen closed with it. */
	private static boolean type(FBA007Activity s, String key) {
		((EditText) s.findViewById(R.id.txt_sc)).setText(key);
		s.findViewById(R.id.btn_sc).performClick();
		return s.isFinishing();
	}

	/** Hands the search screen's result back to the list, as Android does when it closes. */
	private void returnTo(final FBA001Activity a, final FBA007Activity s) {
		heldUntilDrawn(() -> shadowOf(a).receiveResult(mSearchIntent, shadowOf(s).getResultCode(),
				shadowOf(s).getResultIntent()));
	}

	@Test
	public void typedOrTappedKeyListsMatchesAndTopsTheHistory() throws Exception {
		final FBA001Activity a = startList();
		FBA007Activity s = openSearch(a);
		assertEquals(new HashSet<String>(Arrays.asList("Flower", "Sky")), new HashSet<String>(keys(s)));
		// the default keys were seeded a while ago
		Db_Helper.getInstance(s).getDB().execSQL("UPDATE ms_key SET create_at = datetime('now', '-1 hour')");
		assertTrue(type(s, " blue "));
		returnTo(a, s);
		waitFor(() -> titles(a).equals(Arrays.asList("Blue Sky", "Blue Lake")));

		s = openSearch(a);
		assertEquals("blue", keys(s).get(0));
		int flower = keys(s).indexOf("Flower");
		s.getListView().performItemClick(null, flower, 0);
		assertTrue(s.isFinishing());
		returnTo(a, s);
		waitFor(() -> titles(a).equals(Arrays.asList("Red Flower")));
	}

	@Test
	public void blankKeyDoesNothingAndBackSaysNoKeyword() throws Exception {
		FBA001Activity a = startList();
		FBA007Activity s = openSearch(a);
		assertFalse(type(s, "  "));
		s.onBackPressed();
		assertTrue(s.isFinishing());
		returnTo(a, s);
		assertEquals("Keyword is Nothing.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.getListAdapter().getCount());
	}

	@Test
	public void keyWithoutMatchSaysSo() throws Exception {
		FBA001Activity a = startList();
		FBA007Activity s = openSearch(a);
		type(s, "zebra");
		returnTo(a, s);
		final String msg = a.getString(R.string.err_msg_02);
		waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rowWhoseThumbnailIsNoImageShowsNotFound() throws Exception {
		final FBA001Activity a = startList();
		FBA007Activity s = openSearch(a);
		type(s, "broken");
		returnTo(a, s);
		waitFor(() -> a.getListView().getChildCount() > 1);
		final ImageView iv = (ImageView) a.getListView().getChildAt(0).findViewById(R.id.image_pt);
		waitFor(() -> shownResource(iv) == R.drawable.ic_delete);
	}
}
