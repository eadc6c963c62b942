/*
 * Maps the checked bottom-bar radio button to a TabHost tab by its tag, with one tag for each of
 * the five buttons.
 */
package com.selvatec.activity;

import android.widget.RadioGroup;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final MainActivity activity;
	
	MainTabCheckListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.main_tab_works:
			activity.tabHost.setCurrentTabByTag("首页");
			break;
		case R.id.main_tab_order:
			activity.tabHost.setCurrentTabByTag("商城");
			break;
		case R.id.main_tab_map:
			activity.tabHost.setCurrentTabByTag("资讯");
			break;
		case R.id.main_tab_client:
			activity.tabHost.setCurrentTabByTag("论坛");
			break;
		case R.id.main_tab_more:
			activity.tabHost.setCurrentTabByTag("我的");
			break;
		// Any unlisted id falls back to the same tag as main_tab_works. This includes -1, which
		// RadioGroup passes when the group is cleared.
		default:
			activity.tabHost.setCurrentTabByTag("首页");
		}
	}

}
