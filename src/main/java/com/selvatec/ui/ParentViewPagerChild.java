/*
 * A ViewPager subclass with only the code and XML constructors; its paging and touch handling are
 * exactly those of ViewPager.
 */
package com.selvatec.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 外层的 ViewPager (the tab pages).
 */
public class ParentViewPagerChild extends ViewPager {

	public ParentViewPagerChild(Context context) {
		super(context);
	}

	public ParentViewPagerChild(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
