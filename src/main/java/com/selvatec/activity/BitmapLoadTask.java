package com.selvatec.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.selvatec.activity.photo.PhotoLoader;
import com.selvatec.activity.photo.PhotoSaver;

import java.io.IOException;

/**
 * Loads every selected photo that has not been loaded yet, saving each one and telling the handler
 * after each load.
 */
class BitmapLoadTask implements Runnable {
	
	final BBSWriteActivity.ImageLoadHolder host;
	
	BitmapLoadTask(BBSWriteActivity.ImageLoadHolder host){
		this.host = host;
	}
	
	@Override
	public void run() {
		// Stops only when the loaded count reaches the number of selected paths; a path that
		// cannot be read (IOException) is dropped.
		while (PhotoLoader.loadedCount != PhotoLoader.paths.size()) {
			try {
				String path = PhotoLoader.paths.get(PhotoLoader.loadedCount);
				System.out.println(path);
				Bitmap bm = PhotoLoader.loadBitmap(path);
				PhotoLoader.bitmaps.add(bm);
				// The file is saved under its base name, for example "/sdcard/a/shoe.jpg" becomes
				// "shoe"; a name with no dot (e.g. "/sdcard/a.b/shoe") is kept whole.
				PhotoSaver.saveBitmap(bm,  "" + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".") > path.lastIndexOf("/") ? path.lastIndexOf(".") : path.length()));
				PhotoLoader.loadedCount++;
				Message message = new Message();
				message.what = 1;
				host.updateHandler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
				PhotoLoader.paths.remove(PhotoLoader.loadedCount);
			}
		}
		// A final refresh is sent even when nothing was loaded, so the grid always redraws once.
		Message message = new Message();
		message.what = 1;
		host.updateHandler.sendMessage(message);	
	}

}
