/*
 * A ViewPager meant for use inside a scrolling parent; it keeps its touch gestures to itself.
 */
package com.selvatec.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在列表里的广告 ViewPager: keeps its parent from taking the touch.
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getParent() != null) {
			// The pager makes this request on every event it handles, so no ancestor intercepts
			// the rest of the gesture and swipes stay with the pager.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}
}
