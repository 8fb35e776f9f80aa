package com.lannolix.app.picasa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolix.fw.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest extends FeedTestBase {

	@Test
	public void tappedRowShowsItsLargeImageAndATapMovesOn() throws Exception {
		FBA001Activity a = startList();
		a.getListView().performItemClick(null, 1, 1);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(FBA012Act.class.getName(), intent.getComponent().getClassName());
		FBA012Act p = Robolectric.buildActivity(FBA012Act.class, intent).setup().get();
		final TextView title = (TextView) p.findViewById(R.id.lbl_title);
		final ImageView image = (ImageView) p.findViewById(R.id.image_pt);
		assertEquals("Blue Sky", title.getText().toString());
		waitFor(() -> shownResource(image) == -1);
		assertEquals(320, image.getDrawable().getIntrinsicWidth());

		image.performClick();
		assertEquals("Green Hills", title.getText().toString());
		assertEquals(2, DatArray.getPositonHsv());
		waitFor(() -> shownResource(image) == -1);
	}

	@Test
	public void photoWhoseImageNeverArrivesShowsNotFound() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FBA012Act.class)
				.putExtra(AppConst.STR_FM001_PT_ID, "none").putExtra(AppConst.STR_FM001_PT_TITLE, "Gone");
		FBA012Act p = Robolectric.buildActivity(FBA012Act.class, intent).setup().get();
		final ImageView image = (ImageView) p.findViewById(R.id.image_pt);
		assertEquals(R.drawable.ic_menu_rotate, shownResource(image));
		waitFor(() -> shownResource(image) == R.drawable.ic_delete);
	}
}
