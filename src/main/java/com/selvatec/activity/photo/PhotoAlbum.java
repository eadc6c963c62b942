/*
 * Lists image albums in a grid. onCreate sets up the title bar with a back button, gets the
 * AlbumHelper instance, loads the albums and only then builds the grid adapter over them, with
 * AlbumItemClickListener handling taps.
 */
package com.selvatec.activity.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.activity.R;

import java.util.List;

public class PhotoAlbum extends Activity {
	List<ImageBucket> albums;
	GridView gridView;
	AlbumAdapter adapter;
	AlbumHelper imageManager;
	/**
	 * Static, so it outlives this activity and is shared by anything reading
	 * PhotoAlbum.defaultBitmap. loadAlbums sets it to the decoded launcher icon.
	 */
	public static Bitmap defaultBitmap;
	
	private TextView titleText;
	private ImageView leftButton;
	private ImageView dividerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album);
		
		/** Set title content **/
		titleText = (TextView) this.findViewById(R.id.title_top);
		
		dividerView = (ImageView) this.findViewById(R.id.title_div_left);
		titleText.setText("相册");
		
		leftButton = (ImageView) this.findViewById(R.id.title_left);
		leftButton.setImageResource(R.drawable.title_left);
		dividerView.setImageResource(R.drawable.title_divide);
		leftButton.setOnClickListener(new AlbumBackListener(this));
		
		this.imageManager = AlbumHelper.getInstance();
		this.imageManager.init(getApplicationContext());
		
		// loadAlbums must run first, since initGridView passes albums to the adapter.
		loadAlbums();
		initGridView();
	}

	/**
	 * load albums from images in album folders
	 */
	private void loadAlbums() {
		albums = imageManager.getImageBuckets(false);
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	}
	
	private void initGridView() {
		gridView = (GridView)findViewById(R.id.photo_gridview);
	    adapter = new AlbumAdapter(this, albums);
	    gridView.setAdapter(adapter);
	    gridView.setOnItemClickListener(new AlbumItemClickListener(this));
	}
}
