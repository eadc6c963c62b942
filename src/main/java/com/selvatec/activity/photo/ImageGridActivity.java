/*
 * Shows a grid of the images passed in the imagelist intent extra so the user can pick photos. It
 * wires the grid adapter to this activity's ImageGridHandler, a selection callback, an item click
 * listener and a confirm button. The back arrow in the title bar uses ImageGridBackListener.
 */
package com.selvatec.activity.photo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.activity.R;

import java.util.List;

public class ImageGridActivity extends Activity {

	List<ImageItem> images;

	GridView gridView;
	ImageGridAdapter adapter;
	AlbumHelper imageManager;
	Button confirmButton;
	
	private TextView titleText;
	private ImageView leftButton;
	private ImageView dividerView;

	/**
	 * Created along with the activity instance, so it already exists when initGridView hands it to
	 * the adapter.
	 */
	Handler handler = new ImageGridHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		
		/** Set title content **/
		titleText = (TextView) this.findViewById(R.id.title_top);
		leftButton = (ImageView) this.findViewById(R.id.title_left);
		dividerView = (ImageView) this.findViewById(R.id.title_div_left);
		titleText.setText("选择照片");
		leftButton.setImageResource(R.drawable.title_left);
		dividerView.setImageResource(R.drawable.title_divide);
		leftButton.setOnClickListener(new ImageGridBackListener(this));

		imageManager = AlbumHelper.getInstance();
		imageManager.init(getApplicationContext());

		// Must be read before initGridView, which builds the adapter over this list.
		images = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
		
		initGridView();
		
		confirmButton = (Button) findViewById(R.id.bt);
		confirmButton.setOnClickListener(new ImageGridConfirmListener(this));
	}

	private void initGridView() {
		gridView = (GridView) findViewById(R.id.gridview);

		// deactivate background style
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		adapter = new ImageGridAdapter(this, images, handler);
		gridView.setAdapter(adapter);
		adapter.setCallback(new ImageGridCallback(this));
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
	}
}
