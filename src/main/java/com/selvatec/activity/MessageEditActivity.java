/*
 * Comment screen for one article. It shows the article title, lists existing comments fetched from
 * info_article.php, and posts new comments to comment.php. loadComments and submitComment send
 * asynchronous requests through AsyncTextRequest, with callbacks built around this activity. The
 * comments list, commentAdapter, handler, loadingLayout and progressDialog are package-visible, so
 * those helpers can reach them. submitComment needs the session held by MyApplication.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.LoginRecord;
import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Session;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEditActivity extends Activity {

	private static String TAG = "MessageEditActivity";

	private TextView titleView;
	private ImageView backButton;
	private ImageView dividerView;

	private TextView titleText;
	private ListView commentList;
	EditText commentEdit;
	private Button publishButton;

	String msgId;
	/**
	 * CommentAdapter reads this list directly, so after a change the list view shows it only once
	 * notifyDataSetChanged is called on the UI thread.
	 */
	List<LoginRecord> comments = new ArrayList<LoginRecord>();
	/**
	 * Overwritten by every getView call, so it only holds the row bound most recently.
	 */
	LoginRecord currentComment;

	private Session user;

	CommentAdapter commentAdapter;

	String responseText;

	LinearLayout loadingLayout;
	private LinearLayout publishLayout;
	private LinearLayout replyLayout;
	private Button replyPublishButton;
	private EditText replyEdit;

	Handler handler = new CommentHandler(this);

	private boolean isLoading = false;

	/**
	 * Stays null until submitComment shows the dialog.
	 */
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.msg_edit);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("评论");

		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.title_left);

		dividerView = (ImageView) findViewById(R.id.title_div_left);
		dividerView.setImageResource(R.drawable.title_divide);

		backButton.setOnClickListener(new BackClickListener(this));

		titleText = (TextView) findViewById(R.id.msg_edit_title);

		commentList = (ListView) findViewById(R.id.msg_edit_listview);

		commentEdit = (EditText) findViewById(R.id.msg_edit_edit);

		publishButton = (Button) findViewById(R.id.msg_edit_publish);

		loadingLayout = (LinearLayout) findViewById(R.id.msg_edit_load);

		publishLayout = (LinearLayout) findViewById(R.id.linear_publish);

		replyPublishButton = (Button) findViewById(R.id.msg_reply_publish);
		replyEdit = (EditText) findViewById(R.id.msg_reply_edit);
		replyLayout = (LinearLayout) findViewById(R.id.linear_reply);

		// INVISIBLE rather than GONE, so the hidden reply bar still takes its place in the layout.
		replyLayout.setVisibility(View.INVISIBLE);

		MyApplication app = (MyApplication) getApplication();
		// The session email is sent as the email field in submitComment.
		user = app.session;

		Bundle params = this.getIntent().getExtras();
		// Like msgId below, this needs the launching intent to carry extras; a null bundle throws
		// here.
		titleText.setText(params.getString("msgTitle"));

		// The adapter is attached while the list is still empty, so comments that arrive later
		// only need a data-change notification.
		commentAdapter = new CommentAdapter();
		commentList.setAdapter(commentAdapter);

		msgId = params.getString("msgId");
		
		loadComments(msgId);
		publishButton.setOnClickListener(new SendCommentClickListener(this));

	}

	/**
	 * Example: id "42" gives phoneApiBase + "info_article.php?id=42". No "/" is inserted here,
	 * unlike the phoneHost URLs, so phoneApiBase must already end with one.
	 */
	public void loadComments(String articleId) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			String commentsUrl = ApiUrls.phoneApiBase + "info_article.php?id="
					+ articleId;

			AsyncTextRequest.get(commentsUrl,
					new CommentsCallback(this));

		} else {
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	public void submitComment(String commentStr) {
		// With no session, it only sends message code 40 to handler and returns before the network
		// check and before any dialog is shown.
		if (user == null) {
			handler.sendEmptyMessage(40);
			return;
		}
		if (NetworkUtil.isNetworkAvailable(this)) {
			
			// The last two arguments make the dialog indeterminate and cancelable with the back
			// key. The next line stops outside touches from dismissing it.
			progressDialog = ProgressDialog.show(MessageEditActivity.this,
					"", "请稍等 …", true, true);
			progressDialog.setCanceledOnTouchOutside(false);
			
			String url = ApiUrls.phoneHost + "/comment.php";
			
			try{
				// The whole comment is serialised as one JSON string and sent under the single
				// form field "cmt", with the session email as the author.
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("id", msgId);
				jsonObj.put("type", "1");
				jsonObj.put("content", commentStr);
				jsonObj.put("rank", "5");
				jsonObj.put("email", user.getEmail());
				jsonObj.put("captcha", "");
				jsonObj.put("enabled_captcha", "0");
				
				RequestParams params = new RequestParams();
				params.put("cmt", jsonObj.toString());
				AsyncTextRequest.post(url, params, new SubmitCallback(this));				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} else {
			NetworkUtil.notifyNoNetwork(MessageEditActivity.this);
		}
	}

	class CommentAdapter extends BaseAdapter {

		private CommentAdapter() {}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId returns 0, so anything reacting to a row has to
			// go by its position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder;
			// A row view is inflated only when there is none to reuse. A recycled view brings its
			// holder back through its tag, which saves the findViewById calls.
			if (convertView == null) {
				holder = new CommentViewHolder();
				convertView = View.inflate(MessageEditActivity.this, R.layout.msg_edit_item, null);

				holder.usernameView = (TextView) convertView.findViewById(R.id.msg_edit_username);
				holder.timeView = (TextView) convertView.findViewById(R.id.msg_edit_time);
				holder.contentView = (TextView) convertView.findViewById(R.id.msg_edit_content);
				holder.floorView = (TextView) convertView.findViewById(R.id.msg_edit_floor);
				holder.emailView = (TextView) convertView.findViewById(R.id.msg_email);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}

			currentComment = comments.get(position);
			
			// A blank or whitespace-only name shows the anonymous label. getUsername must not
			// return null, or trim throws.
			if(currentComment.getUsername().trim().equals("")){
				 holder.usernameView.setText("匿名用户");
			}else{
				holder.usernameView.setText(currentComment.getUsername() + "");
			}
			holder.emailView.setText(currentComment.getEmail());
			holder.timeView.setText(currentComment.getAddTime());
			holder.contentView.setText(currentComment.getContent());
			// The floor number is one-based: position 0 shows "[1楼]".
			holder.floorView.setText("[" + (position + 1) + "楼]");

			return convertView;
		}

		private class CommentViewHolder {
			public TextView usernameView;
			public TextView timeView;
			public TextView contentView;
			public TextView floorView;
			public TextView emailView;
		}

	}

}
