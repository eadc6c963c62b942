package com.selvatec.activity.photo;

/**
 * Shows the number of pictures picked on the confirm button.
 */
class ImageGridCallback implements ImageGridAdapter.TextCallback {
	final ImageGridActivity activity;

	ImageGridCallback(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListen(int count) {
		// With two pictures ticked the button reads 完成(2).
		activity.confirmButton.setText("完成(" + count + ")");
	}
}
