/*
 * Shows one forum thread page by page in a WebView, with page buttons, a slide-in reply box,
 * sharing through ShareSDK and a favorite button. onCreate reads "tid", "fid" and "subject", loads
 * page 1 with JavaScript on and caching off, and then calls loadPages, which starts
 * MultiPageFetchTask in the background. Every button goes through PlayClickListener. After a
 * network check it moves currentPage within 1..pageCount and reloads, slides the reply panel by
 * slideDistance, posts a reply through publishReply, or asks for a form hash through
 * fetchFormHash. ShareSDK is started in onCreate and stopped in onDestroy.
 */
package com.selvatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

/**
 * 帖子详情
 */

public class BBSPalyActivity extends Activity{

	static String TAG="BBSPalyActivity";
	
	private TextView titleText;//标题
	
	private ImageView leftButton,shareButton,collectButton;//标题按钮
	
	private ImageView leftDivider;//分割线
	
	private ImageView  prevButton,nextButton;//上一页，下一页
	
	private Button replyButton, refreshButton, publishButton;
	
	WebView webView;
	
	TextView pageIndicator; // 当前评论页
	
	/**
	 * Stays 0 until something assigns it. While it is 0, the next and refresh buttons do nothing,
	 * because currentPage < 0 and currentPage <= 0 are both false.
	 */
	int pageCount; // 总页数
	
	int currentPage = 1;
	
	private String threadId,forumId,subject; // 帖子ID  版块ID 标题

	RelativeLayout replyPanel;
	
	/**
	 * Vertical offset for the reply panel's slide animations; it is 0, so no visible slide, until
	 * it is assigned.
	 */
	int slideDistance; // 滑动距离
	
	EditText contentInput; // 输入框
	
	/**
	 * Shown by publishReply and dismissed there only when starting the request throws.
	 */
	ProgressDialog progressDialog;
	
	String replyMessage; // 回帖结果提示
	
	/**
	 * Neither this field nor replyMessage is read in this class.
	 */
	String replySuccess;
	
	private LinearLayout publishLayout; // 发布评论
	
	private String pageUrl; // 帖子详情页URL
	
	Handler handler = new BBSPlayHandler(BBSPalyActivity.this);
	
	/**
	 * Called when the activity is first created.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_play);
		
		//分享初始化
		ShareSDK.initSDK(BBSPalyActivity.this);
		
		titleText=(TextView) this.findViewById(R.id.title_top);
		titleText.setText("详细论坛");
		
		shareButton=(ImageView) this.findViewById(R.id.title_right);
		shareButton.setImageResource(R.drawable.title_share_style);
		
		leftButton=(ImageView) this.findViewById(R.id.title_left);
		leftButton.setImageResource(R.drawable.title_left);
		
		leftDivider=(ImageView) this.findViewById(R.id.title_div_left);
		leftDivider.setImageResource(R.drawable.title_divide);
		
		collectButton = (ImageView) this.findViewById(R.id.title_div_right);
		collectButton.setImageResource(R.drawable.title_collect_style);
		
		leftButton.setOnClickListener(new WebBackClickListener(BBSPalyActivity.this)); //回退
		shareButton.setOnClickListener(new PlayClickListener());
		collectButton.setOnClickListener(new PlayClickListener()); // 收藏
		
		pageIndicator = (TextView) this.findViewById(R.id.bbs_play_pageshow);
		prevButton =(ImageView) this.findViewById(R.id.bbs_play_pre);
		nextButton = (ImageView) this.findViewById(R.id.bbs_play_after);
		replyButton = (Button) this.findViewById(R.id.bbs_play_btn);
		refreshButton = (Button) this.findViewById(R.id.bbs_btn_refresh);
		
		prevButton.setOnClickListener(new PlayClickListener());
		nextButton.setOnClickListener(new PlayClickListener());
		replyButton.setOnClickListener(new PlayClickListener());
		refreshButton.setOnClickListener(new PlayClickListener()); // 刷新
		
		publishLayout = (LinearLayout) this.findViewById(R.id.linear_play_publish);
		publishLayout.setVisibility(View.INVISIBLE);
		
		replyPanel = (RelativeLayout) this.findViewById(R.id.relative_play);
		contentInput = (EditText) this.findViewById(R.id.bbs_play_et_content);
		publishButton = (Button) this.findViewById(R.id.bbs_play_publish);
		publishButton.setOnClickListener(new PlayClickListener()); // 发布
		
		Bundle extras = this.getIntent().getExtras();
		threadId = extras.getString("tid");
		
		forumId = extras.getString("fid");
		subject = extras.getString("subject");
		
		webView =(WebView) this.findViewById(R.id.bbs_play_web);
		
		// Same URL as buildPageUrl(threadId, 1); tid 7 gives forumHost +
		// "/forum.php?mod=view2thread&tid=7&page=1".
		pageUrl = ApiUrls.forumHost + "/forum.php?mod=view2thread&tid=" + threadId+"&page="+1;
		Log.i("000",pageUrl);
		// Clearing the cache and using LOAD_NO_CACHE makes every page load, including refreshes,
		// come from the network.
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(pageUrl);
		webView.setWebViewClient(new PlayWebViewClient(BBSPalyActivity.this));
		webView.setOnKeyListener(new WebBackKeyListener(BBSPalyActivity.this));
		loadPages(threadId);
		
		// The listener is called on every global layout pass of the reply panel, not just the
		// first one.
		replyPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewWidthListener(BBSPalyActivity.this)); // 滑动

	}
	
	public String buildPageUrl(String threadId, int page) {
		return ApiUrls.forumHost + "/forum.php?mod=view2thread&tid=" + threadId+"&page=" + page;
	}
	

	public void loadPages(String threadId) {
		boolean isAvailable = NetworkUtil.isNetworkAvailable(BBSPalyActivity.this);
		if (isAvailable) {
			new Thread(new MultiPageFetchTask(BBSPalyActivity.this, threadId)).start();
		} else {
			NetworkUtil.showNetworkError(BBSPalyActivity.this);
		}
	}
	
	
	private class PlayClickListener implements OnClickListener{
		public void onClick(View v){
			
			// The network check comes before every button, so even paging and sharing do nothing
			// offline apart from showing the error.
			boolean isAvailable = NetworkUtil.isNetworkAvailable(BBSPalyActivity.this);
			if (!isAvailable) {
				NetworkUtil.showNetworkError(BBSPalyActivity.this);
				return;
			}
			
			int id = v.getId();
			switch (id) {
			case  R.id.title_right: // 分享
				BBSPalyActivity.this.showShareMenu(false, null);
				break;
			case R.id.bbs_play_pre: // 上一页
				// From page 3 of 5 this loads page 2 and shows "2/5"; on page 1 nothing happens.
				if (currentPage > 1) {
					currentPage--;
					String url = buildPageUrl(threadId, currentPage);
					webView.loadUrl(url);
					pageIndicator.setText(currentPage + "/" + pageCount);
				}
				break;
			case R.id.bbs_play_after: // 下一页
				if (currentPage < pageCount) {
					currentPage++;
					String url = buildPageUrl(threadId, currentPage);
					webView.loadUrl(url);
					pageIndicator.setText(currentPage + "/" + pageCount);
				}
				break;
			case R.id.bbs_play_btn: // 回复
				// Hides the reply bar, shows the publish layout and slides the bar down by
				// slideDistance over 100 ms.
				replyPanel.setVisibility(View.GONE);
				publishLayout.setVisibility(View.VISIBLE);
				TranslateAnimation animation = new TranslateAnimation(0, 0, 0, slideDistance);
				animation.setDuration(100);
				replyPanel.setAnimation(animation);
				replyPanel.startAnimation(animation);
				break;
			case R.id.bbs_play_publish: // 发布
				String reply = contentInput.getText().toString();
				// Empty or whitespace-only text cancels: the bar comes back with a 600 ms slide up
				// and the publish layout hides. Any other text is sent.
				if (reply.trim().equals("")) {
					replyPanel.setVisibility(View.VISIBLE);
					publishLayout.setVisibility(View.GONE);
					TranslateAnimation animations = new TranslateAnimation(0, 0, slideDistance, 0);
					animations.setDuration(600);
					replyPanel.setAnimation(animations);
					replyPanel.startAnimation(animations);
				} else {
					publishReply(threadId, reply);
				}
				break;
			case R.id.bbs_btn_refresh: // 刷新
				// Reloads only when currentPage lies within 1..pageCount, so nothing reloads
				// before pageCount is set.
				if (currentPage >= 1 && currentPage <= pageCount) {
					String url = buildPageUrl(threadId, currentPage);
					webView.loadUrl(url);
					pageIndicator.setText(currentPage + "/" + pageCount);
				}
				break;
			// The favorite button uses the right-divider view id, assigned to collectButton in
			// onCreate.
			case R.id.title_div_right:
				fetchFormHash(threadId);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 调用ShareSDK分享
	 */
	private void showShareMenu(boolean silent, String platform) {
		final OnekeyShare onekeyShare = new OnekeyShare();
		onekeyShare.setNotification(R.drawable.ic_share, getString(R.string.app_name));
		onekeyShare.setAddress("12345678901");
		
		// With a null platform, none is preset before the share is shown.
		if (platform != null) {
			onekeyShare.setPlatform(platform);
		}
		onekeyShare.setTitle("示例商城"+subject);
		// Shared links use mod=viewthread, while the WebView loads mod=view2thread pages.
		onekeyShare.setTitleUrl(ApiUrls.forumHost + "/forum.php?mod=viewthread&tid=" + threadId);
		onekeyShare.setComment("分享");
		onekeyShare.setSite(getString(R.string.app_name));
		onekeyShare.setImageUrl("https://images.example/share_logo.png");
		onekeyShare.setUrl(ApiUrls.forumHost + "/forum.php?mod=viewthread&tid=" + threadId);
		onekeyShare.setSilent(silent);

		onekeyShare.setSiteUrl(ApiUrls.forumHost + "/forum.php?mod=viewthread&tid=" + threadId);
		onekeyShare.setText(ApiUrls.forumHost + "/forum.php?mod=viewthread&tid=" + threadId);
		// 启动分享
		onekeyShare.show(BBSPalyActivity.this);
	}
	
	/**
	 * 发布回复
	 * 
	 * @param threadId
	 * @param reply
	 */
	public void publishReply(String threadId, String reply) {
		try {
			// The dialog can be cancelled with back but not by touching outside it.
			progressDialog = ProgressDialog.show(BBSPalyActivity.this, "", "正在提交,请稍等 …", true, true);
			progressDialog.setCanceledOnTouchOutside(false);
			String url = ApiUrls.forumHost + "/myapi/forum.php?mod=post&action=reply&tid=" + threadId;
			// The GET URL carries only the thread id; the reply text goes to ReplyPostCallback.
			AsyncTextRequest.get(url, new ReplyPostCallback(BBSPalyActivity.this, threadId, reply));
		} catch (Exception e) {
			// Dismisses the dialog when starting the request throws, so it does not stay on
			// screen.
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取表单验证ID
	 */
	public void fetchFormHash(String threadId) {
		String url = ApiUrls.forumHost + "/myapi/forum.php?mod=getformhash";
		// The thread id goes to the callback along with the activity for the request that follows.
		AsyncTextRequest.get(url, new FavoriteFormhashCallback(BBSPalyActivity.this,threadId));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with ShareSDK.initSDK in onCreate.
		ShareSDK.stopSDK(this);
	}

}
