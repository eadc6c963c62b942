/*
 * Builds the store filter screen. It has a title bar whose left icon closes the screen, a price
 * slider with two draggable handles, an expandable list of three filter groups and a submit
 * button. Filter data comes from a CategoryLoader started in onCreate when the network is
 * available. The two handle listeners share minCursorX and maxCursorX so the handles cannot pass
 * each other, and both read rightLimit and pricePerPixel, package fields that other classes here
 * may set.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selvatec.util.NetworkUtil;
import com.selvatec.ui.CustomExpandableListView;

import java.util.HashMap;
import java.util.Map;

public class StoreSelect extends Activity {
	private static String TAG = StoreSelect.class.getSimpleName();

	// 菜单栏
	private TextView titleText;
	private ImageView titleLeftView;
	private ImageView titleDividerView;

	// 手柄
	ImageView minCursor;
	ImageView maxCursor;
	/**
	 * Right-most pixel a handle's right edge may reach. Both handle listeners clamp to it.
	 */
	int rightLimit;
	/**
	 * Right edge of the low handle after its last move. The high handle's left edge may not go
	 * below it.
	 */
	private int minCursorX;
	/**
	 * Left edge of the high handle after its last move. The low handle's right edge may not go
	 * above it.
	 */
	int maxCursorX;
	/**
	 * Scale from pixel offset to price. A label shows the offset times this value plus 199.
	 */
	double pricePerPixel;
	TextView minPriceText;
	TextView maxPriceText;
	private Button submitButton;
	String resultMessage;

	// 筛选条件属性

	String[] filterCodes;
	String[] filterNames;
	/**
	 * Maps each group name to the text shown beside that group in the list. Keys must equal the
	 * strings in groupNames.
	 */
	Map<String, String> selectedLabels = new HashMap<String, String>();
	Map<String, String[]> optionValues = new HashMap<String, String[]>();
	Map<String, String> typeMap = new HashMap<String, String>();
	Map<String, String> categoryMap = new HashMap<String, String>();
	Map<String, String> sizeMap = new HashMap<String, String>();
	Map<String, String> queryParams = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sliding_menu);

		// 菜单栏
		titleText = (TextView) findViewById(R.id.title_top);
		titleText.setText("筛选");
		titleLeftView = (ImageView) findViewById(R.id.title_left);
		titleLeftView.setImageResource(R.drawable.title_left);
		titleDividerView = (ImageView) findViewById(R.id.title_div_left);
		titleDividerView.setImageResource(R.drawable.title_divide);
		titleLeftView.setOnClickListener(new BackClickListener());

		// Indeterminate and cancelable, and shown before the data load starts.
		loadingDialog = ProgressDialog.show(this, "", "下载数据，请稍等 …", true, true);

		// 价格滑块处理
		minPriceText = (TextView) findViewById(R.id.select_min_price);
		maxPriceText = (TextView) findViewById(R.id.select_max_price);
		minCursor = (ImageView) findViewById(R.id.slide_cursor1);
		maxCursor = (ImageView) findViewById(R.id.slide_cursor2);
		minCursor.setOnTouchListener(new SliderMinTouchListener());
		maxCursor.setOnTouchListener(new SliderMaxTouchListener());

		// 筛选条件处理
		listView = (CustomExpandableListView) findViewById(R.id.select_expand_listview);
		adapter = new FilterExpandableAdapter();
		listView.setAdapter(adapter);
		// Runs after setAdapter because it measures rows taken from the adapter.
		fitListViewHeight(listView);
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new StoreSelectChildClickListener(this));

		final ImageView slideBg = (ImageView) findViewById(R.id.slide_bg);
		ViewTreeObserver vto = slideBg.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new StoreSelectLayoutListener(this, slideBg));

		submitButton = (Button) findViewById(R.id.select_submit);
		submitButton.setOnClickListener(new StoreSearchClickListener(this));

		// 下载数据
		if (NetworkUtil.isNetworkAvailable(this)) {
			this.loadData();
		} else {
			NetworkUtil.notifyNoNetwork(this);
		}

		// Seeds the labels under the group names. A group without an entry shows no label text.
		selectedLabels.put(groupNames[0], "男鞋");
		selectedLabels.put(groupNames[1], "请选择");
		selectedLabels.put(groupNames[2], "请选择");

	}

	// 让listview自适应其内容,否则是没有内容的
	private void fitListViewHeight(ExpandableListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		int intCount = listAdapter.getCount();
		for (int i = 0; i < intCount; i++) {
			View itemView = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// height.
			itemView.measure(0, 0);
			totalHeight += itemView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams ps = listView.getLayoutParams();
		// n rows have n-1 dividers between them. With 0 rows this subtracts one divider height.
		ps.height = totalHeight + (listAdapter.getCount() - 1) * (listView.getDividerHeight());
		listView.setLayoutParams(ps);
		listView.requestLayout();
	}

	public void loadData() {
		CategoryLoader loader = new CategoryLoader(this);
		loader.start();
	}

	Handler uiHandler = new StoreSelectHandler(this);

	/**
	 * Progress Dialog
	 */
	ProgressDialog loadingDialog = null;

	/**
	 * 非常复杂的滑动块的处理
	 */
	private class SliderMinTouchListener implements View.OnTouchListener {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		final int screenWidth = dm.widthPixels;
		final int screenHeight = dm.heightPixels - 50;
		int lastRawX;
		int lastRawY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:

				// Raw screen coordinates are used because the handle itself moves, which would
				// shift a view-relative X under the finger.
				int dx = (int) event.getRawX() - lastRawX;

				int l = v.getLeft() + dx;
				int r = v.getRight() + dx;

				int b = v.getBottom();
				int t = v.getTop();

				// 下面判断移动是否超出屏幕
				if (l < 0) {
					l = 0;
					r = l + v.getWidth();
				}
				if (r > rightLimit) {
					r = rightLimit;
					l = r - v.getWidth();
				}
				if (r > maxCursorX) {
					r = maxCursorX;
					l = r - v.getWidth();
				}
				// Stored after the clamp against maxCursorX. The high handle uses this value as
				// its lower bound.
				minCursorX = r;

				v.layout(l, t, r, b);
				// The price follows the left edge: l = 100 with pricePerPixel 2.5 shows 100*2.5 +
				// 199 = 449.
				minPriceText.setText(String.valueOf((int) (l * pricePerPixel + 199)));

				// Saved so the next move measures only the change since this one.
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();

				break;

			case MotionEvent.ACTION_UP:

				break;

			}

			// Returning false leaves the event to the view's own touch handling as well.
			return false;
		}
	}

	/**
	 * Mirror of the low handle listener for the high handle, with its left edge bounded below by
	 * minCursorX.
	 */
	private class SliderMaxTouchListener implements View.OnTouchListener {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		final int screenWidth = dm.widthPixels;
		final int screenHeight = dm.heightPixels - 50;
		int lastRawX;
		int lastRawY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:

				int dx = (int) event.getRawX() - lastRawX;

				int l = v.getLeft() + dx;
				int r = v.getRight() + dx;

				int b = v.getBottom();
				int t = v.getTop();

				// 下面判断移动是否超出屏幕
				if (l < 0) {
					l = 0;
					r = l + v.getWidth();
				}
				if (r > rightLimit) {
					r = rightLimit;
					l = r - v.getWidth();
				}
				if (l < minCursorX) {
					l = minCursorX;
					r = l + v.getWidth();
				}
				// Stored after the clamp against minCursorX. The low handle uses this value as
				// its upper bound.
				maxCursorX = l;

				v.layout(l, t, r, b);
				// Measured from l minus the handle width: l = 300, width 40 and pricePerPixel 2.5
				// show 260*2.5 + 199 = 849.
				maxPriceText.setText(String.valueOf((int) ((l - v.getWidth()) * pricePerPixel + 199)));

				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();

				break;
			case MotionEvent.ACTION_UP:
				break;
			}

			return false;
		}
	}

	/**
	 * Finishes the screen only when the clicked view is the title's left icon.
	 */
	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				StoreSelect.this.finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 筛选操作
	 */
	CustomExpandableListView listView;
	FilterExpandableAdapter adapter;
	/**
	 * Group order fixes each group's position, and childNames is indexed in the same order.
	 */
	String[] groupNames = { "类型", "分类", "尺码" };
	/**
	 * Only the first group has children at start. The other two show none unless childNames is
	 * replaced.
	 */
	String[][] childNames = { { "男鞋", "女鞋", "潮流鞋", "服饰配件" }, {}, {} };

	class FilterExpandableAdapter extends BaseExpandableListAdapter {

		/**
		 * Private, yet StoreSelect can still call it, since it is the enclosing class.
		 */
		private FilterExpandableAdapter() {
		}

		View newGroupView() {
			return View.inflate(StoreSelect.this, R.layout.store_select_item, null);
		}

		View newChildView() {
			return View.inflate(StoreSelect.this, R.layout.store_select_child_item, null);
		}

		/** 取得指定分组的子元素数 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return childNames[groupPosition].length;
		}

		/** 取得指定分组的group对象 */
		@Override
		public Object getGroup(int groupPosition) {
			return groupNames[groupPosition];
		}

		/** 取得分组数量 */
		@Override
		public int getGroupCount() {
			return groupNames.length;
		}

		/** 获取指定分组的ID */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView. The right-hand text is the
			// label stored under the group name.
			View view = newGroupView();

			TextView group = (TextView) view.findViewById(R.id.select_name);
			TextView item = (TextView) view.findViewById(R.id.select_name_item);

			group.setText(getGroup(groupPosition).toString());
			item.setText(selectedLabels.get(getGroup(groupPosition).toString()));

			return view;
		}

		@Override
		public boolean hasStableIds() {
			// getGroupId and getChildId return positions, which stay the same only while the
			// arrays do not change.
			return true;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childNames[groupPosition][childPosition];
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			// Also inflated fresh each time. The text is the child name at that position.
			View view = newChildView();

			TextView childName = (TextView) view.findViewById(R.id.select_child_name);

			childName.setText(getChild(groupPosition, childPosition).toString());

			return view;
		}
	}
}
