/*
 * Shows one product's purchase page. On creation it reads "urlPart" and "goodsId" from the
 * launching intent, requests the product detail through AsyncTextRequest, loads a description page
 * into the WebView, and wires the buttons and icons to ActionClickListener instances that branch
 * on the clicked view id. Size choices are looked up by radio button text in skuMap, which both
 * the price and add-to-cart paths read. Most actions first check NetworkUtil.isNetworkAvailable
 * and, for cart, collect and buy, send the user to MineActivity when NetworkUtil.isLogin is false.
 * Thumbnail selection is tracked through view ids offset by 60000 and tags on each thumbnail's
 * mark image.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvatec.activity.mine.MineActivity;
import com.selvatec.image.AvatarLoader;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Banner;
import com.selvatec.domain.GeoPoint;
import com.selvatec.domain.GoodsParams;
import com.selvatec.domain.Notification;
import com.selvatec.domain.ProductPicture;
import com.selvatec.ui.FlowRadioGroup;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PurchaseActivity extends Activity{
	private static String TAG = "PurchaseActivity";
	
	TextView goodsSnText;
	
	private ImageView cartIcon;
	private ImageView starIcon;
	private ImageView shareIcon;
	
	private ImageView backIcon;
	private ImageView titleDividerIcon;
	private TextView titleText;
	
	private Button buyButton;
	private Button addCartButton;
	
	private Button reduceButton;
	private Button addButton;
	private EditText numberEdit;
	
	private TextView evaluateText;
	private TextView recordText;
	private TextView infoText;
	TextView buyNumberText;
	
	private ScrollView scrollView;
	
	LinearLayout thumbnailContainer;
	LinearLayout selectedThumb;
	ImageView selectedMark;
	
	FlowRadioGroup sizeGroup;
	TextView goodsNameText;
	TextView shopPriceText;
	TextView promotePriceText;
	TextView vipPriceText;
	Notification goods;
	/**
	 * When this list has entries, buying and adding to the cart require a checked size radio
	 * button.
	 */
	List<GeoPoint> skuList = new ArrayList<GeoPoint>();
	GeoPoint selectedSku;
	/**
	 * Keyed by the visible text of a size radio button, because every lookup uses
	 * RadioButton.getText(); a key that differs from the text yields a null selectedSku.
	 */
	Map<String, GeoPoint> skuMap = new HashMap<String, GeoPoint>();
	
	ImageView bigPicture;
	List<ProductPicture> imageList = new ArrayList<ProductPicture>();
	ProductPicture currentImage;
	
	/**
	 * Index into imageList of the picture shown in bigPicture; set by thumbnail clicks and sent as
	 * "image_index" so the pager opens on the same picture.
	 */
	private int currentImageIndex = 0;
	private List<View> thumbViews = new ArrayList<View>();
	
	private String urlPart;
	private String goodsId;
	
	private List<Banner>attributeList = new ArrayList<Banner>();
	
	private WebView webView;
	
	int screenWidth;
	
	String realGoodsCount;
	
	String shareImageUrl = "http://c.hiphotos.bdimg.com/wisegame/pic/item/6af790529822720eee922e5979cb0a46f21fab32.jpg";
	
	/**
	 * Refreshed on every click in ActionClickListener; the code treats -1 as "no size chosen".
	 */
	private int checkedRadioId;
	/**
	 * Raw quantity text captured at click time and sent to the server unparsed.
	 */
	private String buyNumber;
	String note;
	
	LinearLayout loadingLayout;
	
	Handler handler = new PurchaseHandler(PurchaseActivity.this);
	
	DisplayImageOptions imageOptions;
	ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase);
		
		{//Init ShareSDK
			ShareSDK.initSDK(this);
		}

		titleText = (TextView) this.findViewById(R.id.title_top);
		titleText.setText("购买");
		
		backIcon = (ImageView)findViewById(R.id.title_left);
		backIcon.setImageResource(R.drawable.title_left);
		
		titleDividerIcon = (ImageView)findViewById(R.id.title_div_left);
		titleDividerIcon.setImageResource(R.drawable.title_divide);
		
		backIcon.setOnClickListener(new PurchaseCloseListener(PurchaseActivity.this));
		
		goodsNameText = (TextView)findViewById(R.id.pur_goods_name);
		goodsSnText = (TextView)findViewById(R.id.pur_goods_sn);
		shopPriceText = (TextView)findViewById(R.id.pur_shop_price);
		promotePriceText = (TextView)findViewById(R.id.pur_promote_price);
		vipPriceText = (TextView)findViewById(R.id.pur_vip_price);
		
		sizeGroup = (FlowRadioGroup)findViewById(R.id.pur_chima_radioGroup);
		
		loadingLayout = (LinearLayout)findViewById(R.id.pur_load);
		// Shown before the detail request below is issued, so it covers the page while that
		// request is pending.
		loadingLayout.setVisibility(View.VISIBLE);
		
		bigPicture = (ImageView)findViewById(R.id.g_big_picture);
		bigPicture.setOnClickListener(new ActionClickListener());
		
		buyNumberText = (TextView)findViewById(R.id.pur_tv_buyNumber);
		
		Bundle purBundle = this.getIntent().getExtras();
		// Both extras are required; getExtras() returns null for an intent without extras, and the
		// getString calls would then throw.
		urlPart = purBundle.getString("urlPart");
		goodsId = purBundle.getString("goodsId");
		this.loadGoodsDetail(urlPart, goodsId, 1);
		
		evaluateText = (TextView)findViewById(R.id.pur_tv_evaluate);
		recordText = (TextView)findViewById(R.id.pur_tv_record);
		infoText = (TextView)findViewById(R.id.pur_tv_infor);
		
		evaluateText.setOnClickListener(new ActionClickListener());
		recordText.setOnClickListener(new ActionClickListener());
		infoText.setOnClickListener(new ActionClickListener());
		
		webView = (WebView)findViewById(R.id.pur_webview);
		
		// The description page is keyed by goodsId alone, independent of the urlPart used for the
		// detail request.
		webView.loadUrl(ApiUrls.phoneHost + "/goods2.php?id=" + goodsId);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setOnTouchListener(new PurchaseTouchListener(PurchaseActivity.this));
		
		buyButton = (Button)findViewById(R.id.g_btn_purchase);
		buyButton.setOnClickListener(new ActionClickListener());
		
		addCartButton = (Button)findViewById(R.id.pur_add_cart);
		addCartButton.setOnClickListener(new ActionClickListener());
		
		reduceButton = (Button)findViewById(R.id.pur_reduce);
		addButton = (Button)findViewById(R.id.pur_add);
		numberEdit = (EditText)findViewById(R.id.pur_number);
		// Quantity starts at 1; the plus and minus buttons parse this text back to an int.
		numberEdit.setText("1");
		
		reduceButton.setOnClickListener(new ActionClickListener());
		addButton.setOnClickListener(new ActionClickListener());
		
		cartIcon = (ImageView)findViewById(R.id.g_img_cart);
		starIcon = (ImageView)findViewById(R.id.g_img_star);
		shareIcon = (ImageView)findViewById(R.id.g_img_share);
		
		cartIcon.setOnClickListener(new ActionClickListener());
		starIcon.setOnClickListener(new ActionClickListener());
		shareIcon.setOnClickListener(new ActionClickListener());
		
		thumbnailContainer = (LinearLayout)findViewById(R.id.pur_hscrollview_linear);
		scrollView = (ScrollView)findViewById(R.id.listScrollView);
		
		imageLoader = ImageLoader.getInstance();
		// ImageLoader.getInstance() is a process-wide singleton, so this configuration is shared
		// with every other user of the loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		// Used for every bigPicture display: a placeholder while loading, empty_photo for an empty
		// URI or a failure, and memory and disk caching so switching back to a thumbnail reuses
		// the downloaded image.
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.g_car_sample)
			.showImageForEmptyUri(R.drawable.empty_photo)
			.showImageOnFail(R.drawable.empty_photo)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		
		// Display width in pixels; Display.getWidth() is deprecated on newer API levels, hence the
		// suppression.
		WindowManager systemService = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		int width = systemService.getDefaultDisplay().getWidth();
		
		screenWidth = width;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the initSDK call made in onCreate.
		ShareSDK.stopSDK(this);
	}

	private void showShareDialog(boolean silent, String platform) {
		// The shared link uses the same urlPart as the detail request, but on the site host
		// instead of the phone API base.
		String urlMessage = ApiUrls.siteHost + "/" + this.urlPart;
			OnekeyShare onekeyShare = new OnekeyShare();
			
			onekeyShare.setNotification(R.drawable.ic_share, getString(R.string.app_name));
			onekeyShare.setAddress("12345678901");
			// A null platform leaves the platform choice to the share dialog; the share icon
			// passes null with silent false.
			if (platform != null) {
				onekeyShare.setPlatform(platform);
			}
			// goods has to be set before this runs, since its name is read here.
			onekeyShare.setTitle("示例商城  " + goods.getGoodsName());      
			onekeyShare.setTitleUrl(urlMessage); 
			onekeyShare.setComment("分享");
			onekeyShare.setSite(getString(R.string.app_name));         
			onekeyShare.setImageUrl(shareImageUrl);
			onekeyShare.setUrl(urlMessage);
			onekeyShare.setSilent(silent);
			onekeyShare.setSiteUrl(urlMessage);
			onekeyShare.setText(urlMessage + " ");
			
			onekeyShare.show(this);
	}
	
	public void collectGoods(String goodsId){
		if(NetworkUtil.isNetworkAvailable(this)){
			// A GET with the product id in the query string; the response goes to
			// PurchaseCallback.
			String urlString = ApiUrls.userEndpoint + "?act=collect&id=" + goodsId;
			AsyncTextRequest.get(urlString, new PurchaseCallback(PurchaseActivity.this));
		}else{
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	public void loadGoodsDetail(String urlPart, String id, int num){
		if(NetworkUtil.isNetworkAvailable(this)){
			// The detail URL is the phone API base with urlPart appended as given.
			String goodsDetailUrl = ApiUrls.phoneApiBase + urlPart;
			
			AsyncTextRequest.get(goodsDetailUrl, new GoodsDetailCallback(PurchaseActivity.this));
		}else{
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	public void addToCart(String[] productAttrObjectids, String buyNumber){
		if(NetworkUtil.isNetworkAvailable(this)){
			String addCartUrl = ApiUrls.phoneApiBase + "flow.php";
			
			GoodsParams goodsParams = new GoodsParams(1, productAttrObjectids, goodsId, buyNumber, 0);
			// LOWER_CASE_WITH_DASHES turns camelCase field names into lowercase dashed keys, so a
			// field named goodsId would be sent as "goods-id".
			String goodsParamsToServer = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create().toJson(goodsParams);
			
			RequestParams requestParams = new RequestParams();
			requestParams.put("step", "add_to_cart");
			// Sent as two form fields: step=add_to_cart and goods holding the JSON built above.
			requestParams.put("goods", goodsParamsToServer);
			
			AsyncTextRequest.post(addCartUrl, requestParams, new PurchaseStringCallback(PurchaseActivity.this));
		}else{
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	@Override
	protected void onStart() {
		// The cart count is refreshed on every start, but only for a logged-in user, so returning
		// from the login or cart screen updates it.
		if(NetworkUtil.isLogin){
			this.refreshCartCount();
		}
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		ShareSDK.initSDK(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	final void showToast(String toast){
		Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
	}
	
	class ThumbnailClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			new AvatarLoader(PurchaseActivity.this);
			int viewId = view.getId();
			// thumbnail views carry ids starting at 60000
			int imageIndex = viewId - 60000;
			// So view id 60002 selects imageList entry 2; thumbnail ids must stay between 60000
			// and 60000 + imageList.size() - 1.
			PurchaseActivity.this.currentImageIndex = imageIndex;
			
			String imageUrl = ApiUrls.siteHost + "/" + imageList.get(imageIndex).getImgUrl();
			imageLoader.displayImage(imageUrl, bigPicture, imageOptions, imageListener);
			
			selectedThumb = (LinearLayout)PurchaseActivity.this.findViewById(viewId);
			selectedMark = (ImageView)selectedThumb.findViewById(R.id.pur_thumb_mark);
			// Tag "0" marks an unselected thumbnail. setTag(0) stores an Integer whose toString()
			// is "0", so cleared marks match too, and clicking the already selected thumbnail (tag
			// 1) leaves all marks unchanged.
			String tag = selectedMark.getTag().toString();
			if(tag.equals("0")){
				// Clears the mark on every thumbnail, found by id 60000 + i, so only the clicked
				// one ends up showing g_pic_select.
				for (int i = 0; i < imageList.size(); i++) {
					LinearLayout thumb = (LinearLayout)PurchaseActivity.this.findViewById(i + 60000);
					ImageView mark = (ImageView)thumb.findViewById(R.id.pur_thumb_mark);
					mark.setBackgroundDrawable(null);
					mark.setTag(0);
				}
				selectedMark.setBackgroundResource(R.drawable.g_pic_select);
				selectedMark.setTag(1);
			}
		}
	}
	
	public void refreshCartCount(){
		if(NetworkUtil.isNetworkAvailable(this)){
			// Unlike the other requests, an offline device skips this without a no-network notice.
			AsyncTextRequest.get(ApiUrls.phoneApiBase + "flow.php", new CartTotalCountCallback(PurchaseActivity.this));
		}
	}
	
	/**
	 * Fades an image in only the first time its URL finishes loading. shownUrls is static, so it
	 * is shared by every instance for the life of the process, is synchronized for concurrent
	 * access, and only ever grows with distinct URLs.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener{

		static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap recievedBitmap) {
			if(recievedBitmap != null){
				ImageView imageView = (ImageView)view;
				boolean firstDisplay = !shownUrls.contains(imageUri);
				
				if(firstDisplay){
					FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Passed with each bigPicture display call, so repeat views of a URL appear without the fade.
	 */
	ImageLoadingListener imageListener = new FadeInImageListener();
	
	/**
	 * ActionClickListener extends this, so the `this` it hands to the dialog button listeners
	 * carries the outer activity in its activity field.
	 */
	class CartDialogHandler {
		final PurchaseActivity activity = PurchaseActivity.this;
	}
	
	class ActionClickListener extends CartDialogHandler implements View.OnClickListener{

		@Override
		public void onClick(View btnV) {
			// Quantity used when the text field is empty.
			int tmpNum = 1;
			String enteredNumber = numberEdit.getText().toString();
			// Quantity and checked size are captured before the network check, so they update even
			// when offline.
			buyNumber = numberEdit.getText().toString();
			checkedRadioId = sizeGroup.getCheckedRadioButtonId();
			
			// Every action, including the local quantity buttons and the image viewer, needs a
			// network connection; offline, each click only shows the no-network notice.
			if(NetworkUtil.isNetworkAvailable(PurchaseActivity.this)){
				switch (btnV.getId()) {
				case R.id.g_img_cart:
					Intent myIntent;
					if(NetworkUtil.isLogin){
						myIntent = new Intent(PurchaseActivity.this, PurchaseCartActivity.class);
					}else{
						myIntent = new Intent(PurchaseActivity.this, MineActivity.class);
					}
					
					startActivity(myIntent);
					break;
				case R.id.g_img_star:
					if(NetworkUtil.isLogin){
						collectGoods(goodsId);	
					}else{
						Intent intent = new Intent(PurchaseActivity.this, MineActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.g_img_share:
					PurchaseActivity.this.showShareDialog(false, null);
					break;
				case R.id.g_btn_purchase:
					if(NetworkUtil.isLogin){
						// A size is demanded only when skuList has entries; -1 means no radio
						// button is checked.
						if(skuList.size() > 0 && checkedRadioId == -1){
							PurchaseActivity.this.showToast("亲，您还没有选择尺码哦!");
						}else{
							String[] attrIds;
							if(skuList.size() > 0){
								selectedRadio = (RadioButton)findViewById(checkedRadioId);
								String radioText = selectedRadio.getText().toString();
								selectedSku = skuMap.get(radioText);
								attrIds = new String[]{selectedSku.getId()};
								addToCart(attrIds, buyNumber);
							}else{
								// A product without sizes sends null attribute ids into
								// GoodsParams.
								attrIds = null;
								addToCart(attrIds, buyNumber);
							}
							
							// addToCart only starts the request, so this dialog appears at once
							// without waiting for the server's reply.
							AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseActivity.this);
							builder.setMessage("该商品已添加到购物车！");
							builder.setPositiveButton("去结算", new OpenCartDialogListener(this));
							builder.setNegativeButton("继续购物", new ReloadDialogListener(this));
							
							AlertDialog create = builder.create();
							create.show();
						}
					}else{
						Intent loginIntent = new Intent(PurchaseActivity.this, MineActivity.class);
						startActivity(loginIntent);
					}
					break;
				case R.id.pur_add_cart:
					if(NetworkUtil.isLogin){
						if(skuList.size() > 0 && checkedRadioId == -1){
							PurchaseActivity.this.showToast("亲，您还没有选择尺码哦!");
						}else{
							String[] attrIds;
							if(skuList.size() > 0){
								selectedRadio = (RadioButton)findViewById(checkedRadioId);
								String radioText = selectedRadio.getText().toString();
								selectedSku = skuMap.get(radioText);
								attrIds = new String[]{selectedSku.getId()};
								addToCart(attrIds, buyNumber);
							}else{
								attrIds = null;
								addToCart(attrIds, buyNumber);
							}
							
							AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseActivity.this);
							builder.setMessage("该商品已添加到购物车！");
							// Same flow as the buy button except for the dialog listener classes
							// and the negative button's label.
							builder.setPositiveButton("去结算", new AddCartOpenCartListener(this));
							builder.setNegativeButton("继续去购物", new AddCartReloadListener(this));
							
							AlertDialog create = builder.create();
							create.show();
						}
					}else{
						Intent loginIntent = new Intent(PurchaseActivity.this, MineActivity.class);
						startActivity(loginIntent);
					}
					break;
				case R.id.g_big_picture:
					System.gc();
					Intent imagePagerIntent = new Intent(PurchaseActivity.this, ImagePagerActivity.class);
					// Full URLs for every image, built with the same host prefix as the
					// thumbnails.
					String[] currentUrls = new String[imageList.size()];
					for (int i = 0; i < imageList.size(); i++) {
						currentUrls[i] = ApiUrls.siteHost + "/" + imageList.get(i).getImgUrl();
					}
					imagePagerIntent.putExtra("image_urls", currentUrls);
					imagePagerIntent.putExtra("image_index", currentImageIndex);
					startActivity(imagePagerIntent);
					break;
				case R.id.pur_reduce:
					if(enteredNumber.equals("")){
						tmpNum = 1;
					}else{
						// Integer.valueOf throws NumberFormatException for non-numeric text; "3"
						// becomes 2, while "1" or "0" is clamped to 1, so this button never yields
						// a quantity below 1.
						tmpNum = Integer.valueOf(enteredNumber).intValue() - 1;
						if(tmpNum <= 1){
							tmpNum = 1;
						}
					}
					numberEdit.setText(tmpNum + "");
					break;
				case R.id.pur_add:
					// Empty text gives 1 and "5" gives 6; there is no upper bound, and
					// "2147483647" would wrap to a negative number.
					if(!enteredNumber.equals("")){
						tmpNum = Integer.valueOf(enteredNumber).intValue() + 1;
					}
					numberEdit.setText(tmpNum + "");
					break;
				case R.id.pur_tv_evaluate:
					Intent intent = new Intent(PurchaseActivity.this, PurchaseGoodsEvaluate.class);
					intent.putExtra("goodsId", goodsId);
					startActivity(intent);
					break;
				case R.id.pur_tv_record:
					Intent record = new Intent(PurchaseActivity.this, PurchaseGoodsRecord.class);
					record.putExtra("goodsId", goodsId);
					startActivity(record);
					break;
				default:
					break;
				}
			}else{
				NetworkUtil.notifyNoNetwork(PurchaseActivity.this);
			}
		}	
	}
	
	/**
	 * Set from the checked radio id by both the action and price listeners.
	 */
	private RadioButton selectedRadio = null;
	
	/**
	 * Recomputes the displayed shop and VIP prices for the checked size by adding the size's price
	 * to each base price; with shop 100, VIP 80 and a size price of "20" it shows ￥120.00元 and
	 * ￥100.00元.
	 */
	class PriceUpdateListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			// "#.00" always prints two decimals and drops a leading zero, e.g. 120 becomes
			// "120.00" and 0.5 becomes ".50".
			DecimalFormat fmt = new DecimalFormat("#.00");
			
			Double shopDelta = Double.valueOf(goods.getShopPrice());
			String vipDeltaStr = goods.getRankPrice();
			// the vip price arrives with one wrapping character on each side
			Double vipDelta = Double.valueOf(vipDeltaStr.substring(1, vipDeltaStr.length() - 1));
			
			goods.getPromotePrice();
			
			// This local value shadows the field of the same name, so the field is not updated
			// here.
			int checkedRadioId = sizeGroup.getCheckedRadioButtonId();
			// Requires a checked size: both the radio found for the checked id and its skuMap
			// entry are dereferenced below.
			selectedRadio = (RadioButton)findViewById(checkedRadioId);
			String radioText = selectedRadio.getText().toString();
			selectedSku = skuMap.get(radioText);
			
			// A blank size price means no adjustment, so the base prices are shown unchanged.
			if(!selectedSku.getPrice().trim().equals("")){
				Double skuPrice = Double.valueOf(selectedSku.getPrice());
				
				Double skuFinalPrice = shopDelta + skuPrice;
				Double skuFinalVipPrice = vipDelta + skuPrice;
				
				shopPriceText.setText("￥" + fmt.format(skuFinalPrice) + "元");
				vipPriceText.setText("￥" + fmt.format(skuFinalVipPrice) + "元");
			}else{
				shopPriceText.setText("￥" + fmt.format(shopDelta) + "元");
				vipPriceText.setText("￥" + fmt.format(vipDelta) + "元");
			}
			
			
		}
	}
}
