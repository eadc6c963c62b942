/*
 * Applies rows fetched off the main thread on the handler's thread, in one posted task.
 */
package com.selvatec.util;

import java.util.List;

import android.os.Handler;
import android.os.Message;

/**
 * 子线程读到的列表数据交给界面：数据在主线程上并入界面的列表，并在同一步处理显示它们的消息，
 * 列表控件因此不会在适配器得到通知之前看到列表已经改变。
 */
public class UiThread {

	public static <T> void deliver(final List<T> list, final List<T> rows, final Handler handler, final Message message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				list.addAll(rows);
				// Called directly rather than sent, so nothing else queued can run between addAll
				// and this handling.
				handler.handleMessage(message);
			}
		});
	}
}
