/*
 * An ExpandableListView subclass that only forwards the code and XML constructors and keeps all
 * the behavior of its parent.
 */
package com.selvatec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 可展开的列表
 */
public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(Context context) {
		super(context);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
