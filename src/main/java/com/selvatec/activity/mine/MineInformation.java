package com.selvatec.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.activity.R;
import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Session;

import java.util.Calendar;

/**
 * 个人信息：生日、性别、邮箱；编辑后提交服务器
 */
public class MineInformation extends Activity {

	ImageView backButton;
	ImageView editButton;
	TextView doneText;
	TextView cancelText;
	private TextView titleText;

	View birthdayRow, genderRow, emailRow;
	ImageView birthdayArrow, genderArrow, emailArrow;
	TextView birthdayText, genderText, emailText;

	/** 当前邮箱 */
	String currentEmail;

	Handler handler = new InformationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_information);

		titleText = (TextView) findViewById(R.id.title_top);
		titleText.setText("个人信息");

		backButton = (ImageView) findViewById(R.id.title_left);
		editButton = (ImageView) findViewById(R.id.title_right);
		doneText = (TextView) findViewById(R.id.title_finish);
		cancelText = (TextView) findViewById(R.id.title_cancel);

		birthdayRow = findViewById(R.id.mine_relative_birthday);
		genderRow = findViewById(R.id.mine_relative_gender);
		emailRow = findViewById(R.id.mine_relative_email);
		birthdayArrow = (ImageView) findViewById(R.id.address_img1);
		genderArrow = (ImageView) findViewById(R.id.address_img2);
		emailArrow = (ImageView) findViewById(R.id.address_img3);
		birthdayText = (TextView) findViewById(R.id.mine_birthday);
		genderText = (TextView) findViewById(R.id.mine_gender);
		emailText = (TextView) findViewById(R.id.mine_email);

		backButton.setOnClickListener(new InformationCloseListener(this));
		editButton.setOnClickListener(new InformationSaveListener(this));
		cancelText.setOnClickListener(new InformationRefreshListener(this));
		doneText.setOnClickListener(new InfoUpdateRequest(this));

		Session session = MyApplication.session;
		birthdayText.setText(session.getBirthday());
		genderText.setText(session.getSex());
		emailText.setText(session.getEmail());
		currentEmail = session.getEmail();

		Message msg = new Message();
		msg.what = 101;
		handler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 51:
			currentEmail = data.getStringExtra("email");
			emailText.setText(currentEmail);
			break;
		}
	}

	// 编辑状态下点击各行
	class EditRowListener implements View.OnClickListener {
		final MineInformation owner = MineInformation.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mine_relative_gender:
				String[] choices = new String[] { "男", "女", "保密" };
				new AlertDialog.Builder(owner).setTitle("性别")
						.setItems(choices, new GenderChoiceListener(this, choices)).show();
				break;
			case R.id.mine_relative_birthday:
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(owner, new BirthdaySetListener(), c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.mine_relative_email:
				startActivityForResult(new Intent(owner, MineEmail.class), 51);
				break;
			}
		}
	}

	// 浏览状态下点击各行
	class ViewRowListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			birthdayText.setText(String.format("%d-%02d-%02d", year, month + 1, day));
		}
	}
}
