/*
 * Keeps one menu list as its only child and a shown flag that toggle flips, moving the view
 * horizontally by its own width.
 */
package com.lannolix.app.picasa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lannolix.fw.AppConst;

/**
 * The slide menu: holds the menu list and slides it in from the left, or out again.
 */
public class SlideView extends FrameLayout {
	private AppConst m_Const = new AppConst();
	private boolean mOpened = false;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}
	public void set_listView(ListView lv) {
		removeAllViews();
		addView(lv);
	}
	/**
	 * Slides in when out, out when in, over NUM_SLIDE_DURATION_300 ms.
	 */
	public void toggle() {
		mOpened = !mOpened;
		if (mOpened) {
			// When opening, the view first jumps one width to the left, so the slide always starts
			// fully off screen; a width of 0 before layout gives no movement.
			setTranslationX(-getWidth());
		}
		animate().translationX(mOpened ? 0 : -getWidth()).setDuration(m_Const.NUM_SLIDE_DURATION_300);
	}
}
