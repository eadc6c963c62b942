/*
 * Lets the user pick a shoe category. Each of four category labels opens StoreNewActivity with a
 * category.php URL, a title and "current" set to 0, and the back icon gets a close listener built
 * with this activity. The expandable list view is only looked up in onCreate.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

public class StoreClassify extends Activity {

	public String[] genders = { "boys", "girls" };

	/**
	 * Each outer entry pairs a one-element name array with an item array, e.g. categoryItems[1][1]
	 * is {"B", "BBB"}.
	 */
	public String[][][] categoryItems = {
			{ { "Toms" }, { "A", "AA" } }, { { "Kelly" }, { "B", "BBB" } } };

	private TextView titleView;
	private ImageView leftIcon;
	private ImageView dividerIcon;
	private TextView boyView;
	private TextView girlView;
	private TextView trendView;
	private TextView partView;

	private ExpandableListView expandableList;

	/**
	 * Built with this activity during field initialisation, before onCreate runs.
	 */
	ExpandableListView.OnChildClickListener childClickListener = new StoreClassifyChildClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_classify);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("品类");

		leftIcon = (ImageView) findViewById(R.id.title_left);
		leftIcon.setImageResource(R.drawable.title_left);

		dividerIcon = (ImageView) findViewById(R.id.title_div_left);
		dividerIcon.setImageResource(R.drawable.title_divide);

		leftIcon.setOnClickListener(new StoreClassifyCloseListener(this));

		boyView = (TextView) findViewById(R.id.store_classify_boy);
		girlView = (TextView) findViewById(R.id.store_classify_girl);
		trendView = (TextView) findViewById(R.id.store_classify_trend);
		partView = (TextView) findViewById(R.id.store_classify_part);

		boyView.setOnClickListener(new CategoryClickListener());
		girlView.setOnClickListener(new CategoryClickListener());
		trendView.setOnClickListener(new CategoryClickListener());
		partView.setOnClickListener(new CategoryClickListener());

		expandableList=(ExpandableListView)findViewById(R.id.storeClassify_expandableListView);
	}

	/**
	 * Category ids differ per label: 126, 12, 47 and 4.
	 */
	private class CategoryClickListener implements View.OnClickListener {

		public void onClick(View v) {
			Intent intent = new Intent(StoreClassify.this, StoreNewActivity.class);
			intent.putExtra("current", 0);
			switch (v.getId()) {
			case R.id.store_classify_boy:

				intent.putExtra("currentUrl", "category.php?id=126");
				intent.putExtra("titleName", "男鞋");
				break;
			case R.id.store_classify_girl:

				intent.putExtra("currentUrl", "category.php?id=12");
				intent.putExtra("titleName", "女鞋");
				break;
			case R.id.store_classify_trend:

				intent.putExtra("currentUrl", "category.php?id=47");
				intent.putExtra("titleName", "潮流鞋");
				break;
			case R.id.store_classify_part:

				intent.putExtra("currentUrl", "category.php?id=4");
				intent.putExtra("titleName", "服饰配件");
				break;
			// For any other id the intent carries only "current", and it is still started.
			default:
				break;
			}
			startActivity(intent);
		}
	}
}
