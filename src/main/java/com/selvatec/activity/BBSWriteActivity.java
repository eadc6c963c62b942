/*
 * Lets the user write a new forum thread with a title, a body, an emoji panel and attached photos,
 * then publish it. Publishing starts from the title-bar button. After a network check and a check
 * that the title and body are not blank, a progress dialog opens. If photos are queued,
 * uploadImages sends them all in one base64 request; otherwise submitPost fetches a form hash and
 * passes the forum id, title and body to NewThreadCallback. The queued photos live in the static
 * lists PhotoLoader.paths and PhotoLoader.bitmaps, which a camera result adds to and the photo
 * grid adapter reads. The grid reloads on a background thread in onCreate, and again on each
 * restart unless skipRestartRefresh is set.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import com.loopj.android.http.RequestParams;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatec.activity.photo.PhotoLoader;
import com.selvatec.activity.photo.PhotoSaver;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.ui.FaceResources;
import com.selvatec.utils.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBSWriteActivity extends Activity {

	private TextView titleView;
	private ImageView backButton, publishButton, titleDivider;
	EditText titleEdit, contentEdit;
	/**
	 * forumId is read from the launching intent's "fid" extra in onCreate and is handed to
	 * submitPost when publishing.
	 */
	String forumId, dialogMessage = "", successMessage = "";
	boolean uploading;
	private ImageButton faceButton;
	private ViewPager faceViewPager;
	private GridView faceGrid;
	Context context;
	GridView photoGrid;
	ImageLoadHolder photoAdapter;
	private LinearLayout pageSelectLayout;
	private ImageView pageIndicator;
	/**
	 * Folder under the external storage root where openCamera creates each capture file; mkdirs
	 * runs before every capture, so the folder need not exist beforehand.
	 */
	private static final File imageDir = new File(Environment.getExternalStorageDirectory() + "/xinxinxie");
	/**
	 * Path the camera was told to write to. openCamera sets it and onActivityResult adds it to
	 * PhotoLoader.paths, so it must be set before a result with request code 0 arrives. Because it
	 * is static, every instance of this activity in the process shares it.
	 */
	private static String capturedImagePath;
	int[] faceImages;
	String[] faceNames;
	ArrayList<GridView> faceGrids;
	private InputMethodManager inputMethodManager;
	// 要提交的文本
	String imageTags = "";

	/**
	 * Records whether the emoji pager and its page indicator are shown; the emoji button toggles
	 * both views and this flag together.
	 */
	private boolean faceVisible = false;

	public ProgressDialog progressDialog;

	Handler handler = new PostResultHandler(this);
	static String logTag = BBSWriteActivity.class.getSimpleName();
	static String TAG = logTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bbs_write);
		context = this;
		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("发表新帖");
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.title_left);
		titleDivider = (ImageView) findViewById(R.id.title_div_left);
		titleDivider.setImageResource(R.drawable.title_divide);
		publishButton = (ImageView) findViewById(R.id.title_right);
		publishButton.setImageResource(R.drawable.bbs_publish);

		backButton.setOnClickListener(new ClickActionListener());
		publishButton.setOnClickListener(new ClickActionListener());

		titleEdit = (EditText) findViewById(R.id.bbsWrite_et_title);
		contentEdit = (EditText) findViewById(R.id.bbsWrite_et_content);
		faceButton = (ImageButton) findViewById(R.id.bbs_ib_face);
		faceButton.setOnClickListener(new ClickActionListener());
		photoGrid = (GridView) findViewById(R.id.bbs_gridview);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new ImageLoadHolder(this);
		photoAdapter.refresh();
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoGridClickListener(this));
		// getExtras() is used directly, so the launching intent must carry extras; forumId is null
		// when "fid" is absent.
		forumId = getIntent().getExtras().getString("fid");
		// initFaceViews reads faceImages, so these arrays must be assigned before it runs.
		faceImages = FaceResources.images;
		faceNames = FaceResources.names;
		
		pageSelectLayout = (LinearLayout) findViewById(R.id.page_select);
		pageIndicator = (ImageView) findViewById(R.id.page0_select);
		faceViewPager = (ViewPager) findViewById(R.id.bbs_viewpager_face);
		initFaceViews();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any soft keyboard tied to the content field's window when the screen opens.
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);

		System.gc();
	}

	private void initFaceViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		faceGrids = new ArrayList<GridView>();
		faceGrid = (GridView) inflater.inflate(R.layout.grid1, null);
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		// Only the first 16 face images go into a single grid, so FaceResources.images must hold
		// at least 16 entries, and faceGrids ends up with one grid.
		for (int i = 0; i < 16; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", faceImages[i]);
			listItems.add(listItem);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItems, R.layout.singleexpression,
				new String[] { "image" }, new int[] { R.id.image });
		faceGrid.setAdapter(simpleAdapter);
		faceGrid.setOnItemClickListener(new EmojiItemClickListener(this));
		faceGrids.add(faceGrid);
		ImagePagerAdapter faceAdapter = new ImagePagerAdapter(this);
		faceViewPager.setAdapter(faceAdapter);
		faceViewPager.setOnPageChangeListener(new FacePageStateListener());
	}

	// 提交发帖
	public void submitPost(String forumId, String title, String message) {
		// Publishing takes two steps: this GET asks the forum for a form hash, and
		// NewThreadCallback, which holds the forum id, title and body, handles the reply.
		AsyncTextRequest.get(new StringBuilder(String.valueOf(ApiUrls.forumHost)).append("/myapi/forum.php?mod=getformhash").toString(),
				new NewThreadCallback(this, forumId, title, message));

	}

	/**
	 * The file read is the copy under PhotoSaver.directory with the same base name, e.g.
	 * ".../a.b.jpg" becomes directory + "a.b.JPEG", and ".../a.b/c" becomes directory + "c.JPEG".
	 */
	public void uploadImages() throws IOException {
		// 文件的存储路径
		List<String> files = new ArrayList<String>();
		// 读取被选实际路径
		for (int i = 0; i < PhotoLoader.paths.size(); i++) {
			// 生成存储名字
			String name = PhotoLoader.paths.get(i).substring(PhotoLoader.paths.get(i).lastIndexOf("/") + 1,
					PhotoLoader.paths.get(i).lastIndexOf(".") > PhotoLoader.paths.get(i).lastIndexOf("/")
							? PhotoLoader.paths.get(i).lastIndexOf(".") : PhotoLoader.paths.get(i).length());
			// 生成文件路径
			String path = PhotoSaver.directory + name + ".JPEG";
			files.add(path);
		}
		int totalImages = files.size();
		String content = "";
		// bitmap to base64，多张图片以 | 分隔
		if (totalImages > 0) {
			// Every image except the last is followed by "|", so three files give "A|B|C" with no
			// trailing separator. With no files, content stays empty.
			for (int i = 0; i < totalImages - 1; i++) {
				String temp = Base64.encodeToString(ImageUtil.toBytes(PhotoLoader.loadBitmap(files.get(i))),
						Base64.DEFAULT);
				content += temp + "|";
			}
			content += Base64.encodeToString(ImageUtil.toBytes(PhotoLoader.loadBitmap(files.get(totalImages - 1))),
					Base64.DEFAULT);
		}
		// Called only after every file has been read back from PhotoSaver.directory.
		PhotoSaver.flush();
		String uploadUrl = new StringBuilder(String.valueOf(ApiUrls.forumApiBase)).append("image.php").toString();
		RequestParams params = new RequestParams();
		// All images travel in this one form field, so the request grows with each photo; the
		// logged length is the length of the base64 text.
		params.put("base64image", content);
		Log.i(logTag, "长度=" + content.length());
		// The server reply goes to ImageUploadCallback; submitPost is not called from this method.
		AsyncTextRequest.post(uploadUrl, params, new ImageUploadCallback(this));
	}

	/**
	 * Shows a full-screen popup anchored to the bottom, with camera, album and cancel buttons;
	 * each button's listener receives the popup so it can dismiss it. The background drawable,
	 * with focusable and outside-touchable set, lets a touch outside the content close the popup.
	 */
	public void showPhotoPopup(View v) {

		View inflatedView = View.inflate(BBSWriteActivity.this, R.layout.item_popupwindows, null);

		inflatedView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_ins));

		LinearLayout popupLayout = (LinearLayout) inflatedView.findViewById(R.id.ll_popup);
		popupLayout
				.startAnimation(AnimationUtils.loadAnimation(BBSWriteActivity.this, R.anim.push_bottom_in_2));

		PopupWindow popupWindow = new PopupWindow(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(inflatedView);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popupWindow.update();

		Button take = (Button) inflatedView.findViewById(R.id.item_popupwindows_camera);
		Button picture = (Button) inflatedView.findViewById(R.id.item_popupwindows_Photo);
		Button cancel = (Button) inflatedView.findViewById(R.id.item_popupwindows_cancel);
		take.setOnClickListener(new PopupDismissClickListener(this, popupWindow));
		picture.setOnClickListener(new PhotoAlbumOpenListener(this, popupWindow));
		cancel.setOnClickListener(new PopupDismissListener(this, popupWindow));
	}

	/**
	 * One-shot flag: when it is true, the next onRestart skips the grid reload and clears the
	 * flag.
	 */
	boolean skipRestartRefresh = false;

	// 返回本页时刷新图片
	@Override
	protected void onRestart() {
		// Reloading here picks up changes made to the shared PhotoLoader lists while another
		// screen was in front.
		if (!skipRestartRefresh) {
			photoAdapter.refresh();
		} else
			skipRestartRefresh = false;
		super.onRestart();
	}

	// 调起系统相机
	public void openCamera() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 创建目录
		imageDir.mkdirs();
		// 创建路径
		File imageFile = new File(imageDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
		capturedImagePath = imageFile.getPath();
		Uri uri = Uri.fromFile(imageFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 保存拍摄完成的图片
		// Request code 0 is the value that case 0 in onActivityResult matches.
		startActivityForResult(openCameraIntent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// 相机返回结果
		case 0:
			// 正常返回
			if (PhotoLoader.paths.size() < 6 && resultCode == RESULT_OK) {
				// 将新照片加入贴文队列path
				PhotoLoader.paths.add(capturedImagePath);
				Log.i(logTag, "0.0");
			}
			break;

		default:
			break;
		}
	}

	// 私有类
	private class ClickActionListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				finish();
				break;
			case R.id.title_right:
				// The checks run in order: network first, then a non-blank trimmed title and body,
				// and only after both the dialog and the request.
				if (NetworkUtil.isNetworkAvailable(BBSWriteActivity.this)) {
					if (!titleEdit.getText().toString().trim().equals("")
							&& !contentEdit.getText().toString().trim().equals("")) {
						// The dialog is indeterminate and can be cancelled with the back key, but
						// setCanceledOnTouchOutside(false) stops an outside tap from closing it
						// during submission.
						progressDialog = ProgressDialog.show(BBSWriteActivity.this, "", "正在提交，请稍等 …", true, true);
						progressDialog.setCanceledOnTouchOutside(false);
						// With photos queued, only uploadImages runs and the break skips
						// submitPost. If reading a photo throws IOException, the dialog is closed
						// and nothing is sent.
						if (PhotoLoader.paths.size() > 0) {
							try {
								uploadImages();
							} catch (IOException e) {
								e.printStackTrace();
								progressDialog.dismiss();
							}
							break;
						}
						submitPost(forumId, titleEdit.getText().toString(), contentEdit.getText().toString());
						break;
					} else {
						Toast.makeText(BBSWriteActivity.this, "亲，输入不能为空", Toast.LENGTH_SHORT).show();
						break;
					}
				} else {
					NetworkUtil.notifyNoNetwork(BBSWriteActivity.this);
					break;
				}
			case R.id.bbs_ib_face:
				if (faceVisible == false) {
					faceViewPager.setVisibility(View.VISIBLE);
					pageSelectLayout.setVisibility(View.VISIBLE);
					faceVisible = true;
				} else {
					faceViewPager.setVisibility(View.GONE);
					pageSelectLayout.setVisibility(View.GONE);
					faceVisible = false;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Adapter for the photo grid. It shows one cell per bitmap in PhotoLoader.bitmaps, plus a
	 * trailing add tile. updateHandler is created with the adapter in onCreate, on the UI thread,
	 * so messages sent to it are handled on that thread.
	 */
	public class ImageLoadHolder extends BaseAdapter {
		final BBSWriteActivity activity = BBSWriteActivity.this;
		private LayoutInflater inflater;
		private int selectedIndex = -1;

		Handler updateHandler = new AdapterRefreshHandler(this);

		public ImageLoadHolder(Context c) {
			inflater = LayoutInflater.from(c);
		}

		public void refresh() {
			loadPhotos();
		}

		@Override
		public int getCount() {
			// Adds one cell for the add tile; for example, 3 bitmaps give 4 cells.
			return PhotoLoader.bitmaps.size() + 1;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			PhotoViewHolder holder;
			// When a recycled cell is passed in, its holder is reused. Visibility is therefore
			// reset below, because that cell may earlier have been hidden as the add tile.
			if (arg1 == null) {
				arg1 = inflater.inflate(R.layout.item_published_grida, arg2, false);
				holder = new PhotoViewHolder();
				holder.imageView = (ImageView) arg1.findViewById(R.id.item_grida_image);
				arg1.setTag(holder);
			} else {
				holder = (PhotoViewHolder) arg1.getTag();
			}
			holder.imageView.setVisibility(View.VISIBLE);
			// 最后一张为+
			if (arg0 == PhotoLoader.bitmaps.size()) {
				// The position equal to the bitmap count is the add tile. When there are 6 bitmaps
				// it is hidden, so the grid shows six photos and no add tile.
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_addpic_unfocused));
				// 已有6张时隐藏+
				if (arg0 == 6) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(PhotoLoader.bitmaps.get(arg0));
			}
			return arg1;
		}

		/**
		 * Each call starts a new thread that runs BitmapLoadTask with this adapter and returns at
		 * once.
		 */
		public void loadPhotos() {
			// 加载图片列表
			new Thread(new BitmapLoadTask(this)).start();
		}

		public class PhotoViewHolder {
			public ImageView imageView;
		}

	}

	class FacePageStateListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Only page 0 changes pageIndicator; every other position leaves it as it is.
			switch (position) {
			case 0:
				pageIndicator.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

}
