package com.selvatec.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.activity.R;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Product;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包
 */
public class MineBonus extends Activity {

	private TextView titleView;
	private ImageView titleLeft;
	private ImageView titleDivLeft;
	private ListView listView;

	LinearLayout loadingView;
	BaseAdapter adapter;
	List<Product> bonusList = new ArrayList<Product>();
	Product bonus;

	Handler handler = new BonusHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_bonus);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("我的红包");
		titleLeft = (ImageView) findViewById(R.id.title_left);
		titleLeft.setImageResource(R.drawable.title_left);
		titleDivLeft = (ImageView) findViewById(R.id.title_div_left);
		titleDivLeft.setImageResource(R.drawable.title_divide);
		titleLeft.setOnClickListener(new BackClickListener());

		loadingView = (LinearLayout) findViewById(R.id.bonus_load);
		loadingView.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.mine_listview_coupon);
		adapter = new BonusAdapter();
		listView.setAdapter(adapter);

		loadBonus();
	}

	public void loadBonus() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			AsyncTextRequest.get(ApiUrls.userEndpoint + "?act=bonus_list", new BonusCallback(this));
		} else {
			Message message = new Message();
			message.what = 100;
			handler.sendMessage(message);
		}
	}

	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			MineBonus.this.finish();
		}
	}

	class BonusAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bonusList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(MineBonus.this, R.layout.bonus_listview_item, null);
			TextView nameView = (TextView) convertView.findViewById(R.id.bonus_type_name);
			TextView statusView = (TextView) convertView.findViewById(R.id.bonus_status);
			TextView startView = (TextView) convertView.findViewById(R.id.bonus_startdate);
			TextView endView = (TextView) convertView.findViewById(R.id.bonus_enddate);
			LinearLayout background = (LinearLayout) convertView.findViewById(R.id.linear_bonus);

			bonus = bonusList.get(position);
			nameView.setText(bonus.getTypeName() + "  ￥" + bonus.getTypeMoney() + "（满" + bonus.getMinGoodsAmount() + "元可用）");
			statusView.setText(bonus.getStatus());
			startView.setText("开始：" + bonus.getUseStartDate());
			endView.setText("截止：" + bonus.getUseEndDate());
			if (bonus.getStatus().equals("已使用")) {
				background.setBackgroundResource(R.drawable.bonus_over);
			} else if (bonus.getStatus().equals("已过期")) {
				background.setBackgroundResource(R.drawable.bonus_outdate);
			} else {
				background.setBackgroundResource(R.drawable.bonus_y);
			}
			return convertView;
		}
	}
}
