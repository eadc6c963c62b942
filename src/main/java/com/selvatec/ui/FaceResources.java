package com.selvatec.ui;

import com.selvatec.activity.R;

/**
 * 表情: the face images and the codes written into a post for them.
 */
public class FaceResources {

	/**
	 * images[i] and names[i] describe the same face, so both arrays must keep the same order and
	 * length, 16 each.
	 */
	public static int[] images = { R.drawable.e101, R.drawable.e102, R.drawable.e103, R.drawable.e104,
			R.drawable.e105, R.drawable.e106, R.drawable.e107, R.drawable.e108, R.drawable.e109,
			R.drawable.e110, R.drawable.e111, R.drawable.e112, R.drawable.e113, R.drawable.e114,
			R.drawable.e115, R.drawable.e116 };

	public static String[] names = { "[e101]", "[e102]", "[e103]", "[e104]", "[e105]", "[e106]", "[e107]",
			"[e108]", "[e109]", "[e110]", "[e111]", "[e112]", "[e113]", "[e114]", "[e115]", "[e116]" };
}
