/*
 * Shows one article in a WebView page by page, with like, share, comment, page-back, page-forward
 * and refresh buttons. onCreate reads msgId and msgTitle from the intent extras, loads page 1 and
 * calls loadArticle to start an ArticleInfoThread; handler wraps this activity in a
 * PageCountHandler. currentPage and pageCount are the shared paging state: ButtonClickListener
 * keeps currentPage between 1 and pageCount and rebuilds the page URL with buildPageUrl on each
 * step. Each button action first checks network availability. ShareSDK is started in onCreate and
 * stopped in onDestroy.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

public class MessageDetailActivity extends Activity {
    
    private static String TAG = "MessageDetailActivity";
    
    private TextView titleView;
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView dividerView;
    private ImageView likeButton;
    
    private ImageView prevButton;
    private ImageView nextButton;
    
    TextView pageText;
    private Button refreshButton;
    
    private String msgId, msgTitle, articleUrl;
    /**
     * Defaults to 0 and is package-visible. While it is 0, the next and refresh cases do nothing
     * because 1 < 0 and 1 <= 0 are both false.
     */
    int pageCount;
    /**
     * One-based, matching PB_page=1 in the first URL loaded.
     */
    int currentPage=1;
    
    private WebView webView;
    
    Handler handler = new PageCountHandler(this);
    
    private Button editButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_detail);
        
        // Initialised here so it is ready before any share() call, and paired with stopSDK in
        // onDestroy.
        ShareSDK.initSDK(this);
        
        titleView = (TextView) findViewById(R.id.title_top);
        titleView.setText("资讯");
        
        shareButton = (ImageView) findViewById(R.id.title_right);
        shareButton.setImageResource(R.drawable.title_share_style);
        
        likeButton = (ImageView) findViewById(R.id.title_div_right);
        likeButton.setImageResource(R.drawable.title_good_style);
        
        backButton = (ImageView) findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.title_left);
        
        dividerView = (ImageView) findViewById(R.id.title_div_left);
        dividerView.setImageResource(R.drawable.title_divide);

        // Each view gets its own ButtonClickListener, but the listener keeps no state of its own,
        // so the instances behave the same.
        likeButton.setOnClickListener(new ButtonClickListener());
        shareButton.setOnClickListener(new ButtonClickListener());
        backButton.setOnClickListener(new FinishClickListener(this));
        
        prevButton = (ImageView) findViewById(R.id.msg_iv_pre);
        nextButton = (ImageView) findViewById(R.id.msg_iv_after);
        pageText = (TextView) findViewById(R.id.msg_tv_page);
        
        editButton = (Button) findViewById(R.id.msg_btn_edit);
        refreshButton = (Button) findViewById(R.id.msg_btn_refresh);
        
        prevButton.setOnClickListener(new ButtonClickListener());
        nextButton.setOnClickListener(new ButtonClickListener());
        editButton.setOnClickListener(new ButtonClickListener());
        refreshButton.setOnClickListener(new ButtonClickListener());

        webView = (WebView) findViewById(R.id.msg_web);
        
        // getExtras returns null when the intent carries no extras, so the caller must supply
        // msgId and msgTitle or the next line throws NullPointerException.
        Bundle params = this.getIntent().getExtras();
        msgId = params.getString("msgId");
        msgTitle = params.getString("msgTitle");
        // articleUrl always names page 1, and share() uses it, so a shared link points at the
        // first page whatever page is showing.
        articleUrl = ApiUrls.phoneHost + "/info_article2.php?id=" + msgId + "&PB_page=1";
        
        // Clearing the cache and LOAD_NO_CACHE together make every page load come from the
        // network.
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(articleUrl);        
        // Runs after the WebView load has already started. When offline it shows the no-network
        // notice instead of starting the thread.
        loadArticle(msgId);
    }
    
    /**
     * Example: articleId "42" and page 3 give phoneHost + "/info_article2.php?id=42&PB_page=3".
     */
    private String buildPageUrl(String articleId, int page) {
    	return ApiUrls.phoneHost + "/info_article2.php?id=" + articleId + "&PB_page=" + page;
    }
    
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // When offline, no case runs at all, and even the comment screen is not opened.
            if (NetworkUtil.isNetworkAvailable(MessageDetailActivity.this)) {
            	String url = "";
                switch (v.getId()) {
                case R.id.msg_btn_edit:
                    Intent commentIntent = new Intent(MessageDetailActivity.this, MessageEditActivity.class);
                    commentIntent.putExtra("msgTitle", msgTitle);
                    commentIntent.putExtra("msgId", msgId);
                    MessageDetailActivity.this.startActivity(commentIntent);
                    break;
                case R.id.msg_iv_pre:
                	// Example: with currentPage 2 and pageCount 5, this goes to 1, loads PB_page=1
                	// and shows "1/5". At page 1 the tap does nothing.
                	if(currentPage > 1){
                		currentPage -= 1;
                		url = buildPageUrl(msgId, currentPage);
                    	webView.loadUrl(url);
                    	pageText.setText(currentPage + "/" + pageCount);
                	}
                	break;
                case R.id.msg_iv_after:
                	// At currentPage == pageCount the tap does nothing, so paging never goes past
                	// the last known page.
                	if(currentPage < pageCount){
                		currentPage += 1;
                		url = buildPageUrl(msgId, currentPage);
                    	webView.loadUrl(url);
                    	pageText.setText(currentPage + "/" + pageCount);
                	}
                	break;
                case R.id.msg_btn_refresh:
            	// Reloads the current page without moving. It does nothing while pageCount is
            	// still 0.
            	if(currentPage >= 1 && currentPage <= pageCount){
            		url = buildPageUrl(msgId, currentPage);
            		webView.loadUrl(url);
            		pageText.setText(currentPage + "/" + pageCount);
            	}
            	break;
                
                case R.id.title_right:
                    // Not silent and with no platform given, so share() leaves the platform unset
                    // on OnekeyShare.
                    share(false, null);
                    break;
                case R.id.title_div_right:
                	// The like button goes through likeArticle.
                	likeArticle(msgId);
                	break;
                } 
            } else {
                NetworkUtil.notifyNoNetwork(MessageDetailActivity.this);
            }
        }
        
    }

    
	private void share(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_share, getString(R.string.app_name));
		oks.setAddress("12345678901");
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// The fixed shop label is put before the article title. Title URL, URL, site URL and text
		// all use the page-1 articleUrl.
		oks.setTitle("示例商店" + msgTitle);
		oks.setTitleUrl(articleUrl);
		oks.setComment("分享");
		oks.setSite(getString(R.string.app_name));
		oks.setImageUrl("https://mmbiz.qlogo.cn/mmbiz/2mqMUZPwudd4ZJW3eOVRoiayV9VTNegN8jhObKmSkiappDjNiciaN9iaXUQrVMVqxgoic52Kw46Vooy6BKHxFuF1bj7g/0");
		oks.setUrl(articleUrl);
		oks.setSilent(silent);
		oks.setSiteUrl(articleUrl);
		oks.setText("【示例商店】 " + articleUrl + " ");
		oks.show(this);
	}
	
    public void loadArticle(String articleId) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            ArticleInfoThread articleInfoThread = new ArticleInfoThread(this, articleId);
            articleInfoThread.start();
        } else {
            NetworkUtil.notifyNoNetwork(this);
        }
    }
    
    /**
     * Every tap that passes the network check starts a new thread running a LikeArticleRunnable
     * for this article.
     */
    public void likeArticle(String articleId) {
    	if (NetworkUtil.isNetworkAvailable(this)) {
    		LikeArticleRunnable likeRunnable = new LikeArticleRunnable(this, articleId);
    		Thread likeThread = new Thread(likeRunnable);
    		likeThread.start();
        } else {
            NetworkUtil.notifyNoNetwork(this);
        }
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}
    
}
