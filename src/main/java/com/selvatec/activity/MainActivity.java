/*
 * Builds the tabbed main screen from five tabs, each hosting its own activity through an explicit
 * intent, then hands changes in the layout's radio group to a MainTabCheckListener that holds this
 * activity.
 */
package com.selvatec.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.selvatec.activity.mine.MineLogin;

public class MainActivity extends TabActivity {
	
	private String tag = "MainActivity";
    
    TabHost tabHost;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        // requestWindowFeature only works before content is added, so it must come ahead of
        // setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu_home);

        // TabActivity finds its TabHost in the content view, so this call depends on
        // setContentView having run first.
        tabHost = getTabHost();
        
        Intent homeIntent = new Intent().setClass(this, HomeActivity.class);
        // Each tab uses the same label for its tag and its indicator, so a lookup by tag uses
        // these labels.
        TabHost.TabSpec homeSpec = tabHost.newTabSpec("首页").setIndicator("首页")
                .setContent(homeIntent);
        tabHost.addTab(homeSpec);
        
        Intent storeIntent = new Intent().setClass(this, StoreActivity.class);
        TabHost.TabSpec storeSpec = tabHost.newTabSpec("商城")
        		.setIndicator("商城")
                .setContent(storeIntent);
        tabHost.addTab(storeSpec);
        
        Intent messageIntent = new Intent().setClass(this, MessageActivity.class);
        TabHost.TabSpec messageSpec = tabHost.newTabSpec("资讯")
        		.setIndicator("资讯")
                .setContent(messageIntent);
        tabHost.addTab(messageSpec);
        
        Intent bbsIntent = new Intent().setClass(this, BBSActivity.class);
        TabHost.TabSpec bbsSpec = tabHost.newTabSpec("论坛")
        		.setIndicator("论坛")
                .setContent(bbsIntent);
        tabHost.addTab(bbsSpec);
        
        // The "我的" tab hosts MineLogin.
        Intent mineIntent = new Intent().setClass(this, MineLogin.class); //Mine
        TabHost.TabSpec mineSpec = tabHost.newTabSpec("我的")
        		.setIndicator("我的")
                .setContent(mineIntent);
        tabHost.addTab(mineSpec);
        
        // Index 0 is the first tab added, the home tab.
        tabHost.setCurrentTab(0);
        RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.main_tab_group);		
		radioGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
		
    }

}
