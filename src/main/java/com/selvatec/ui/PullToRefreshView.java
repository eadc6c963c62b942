/*
 * Wraps one scrollable child between a hidden header and footer and turns vertical drags at its
 * ends into refresh requests. onInterceptTouchEvent watches touches until startPull sees a drag
 * past the touch slop at the matching end. From then on onTouchEvent owns the gesture: it relabels
 * the header or footer and, on release beyond the threshold, calls the listener. The refreshing
 * flag then blocks new pulls until the matching complete method is called.
 */
package com.selvatec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvatec.activity.R;

/**
 * 下拉刷新、上拉加载: wraps one list or grid. A pull down at the top shows the header and calls
 * the header listener; a pull up at the bottom shows the footer and calls the footer listener;
 * onHeaderRefreshComplete / onFooterRefreshComplete hide them again.
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private View headerView;
	private View footerView;
	private ImageView headerImage;
	private ImageView footerImage;
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;
	private TextView headerText;
	private TextView footerText;
	private View content;
	private int touchSlop;
	/**
	 * Pull distance in pixels that turns a release into a refresh: 50 dp, so 100 px at density 2.
	 */
	private int threshold;
	/**
	 * Raw screen y of the last ACTION_DOWN; every drag distance is measured from it.
	 */
	private float downY;
	private int pull = PULL_NONE;
	/**
	 * True from startRefresh until a complete method runs; while it is set, no new pull starts.
	 */
	private boolean refreshing;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		threshold = (int) (50 * getResources().getDisplayMetrics().density);
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		headerImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerView.setVisibility(GONE);
		addView(headerView, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// addFooter runs from both hooks because a view built in code gets no onFinishInflate; its
		// null check turns the second call into a no-op.
		addFooter();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		addFooter();
	}

	private void addFooter() {
		if (footerView != null) {
			return;
		}
		// The first child that is not the header is taken as the scrolled content.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != headerView) {
				content = getChildAt(i);
				LayoutParams lp = (LayoutParams) content.getLayoutParams();
				// A MATCH_PARENT height becomes height 0 with weight 1, so the content shares the
				// column and the footer below it still gets space.
				if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
					lp.height = 0;
					lp.weight = 1;
				}
				break;
			}
		}
		footerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		footerImage = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerView.setVisibility(GONE);
		addView(footerView);
	}

	private boolean atTop() {
		return content == null || !content.canScrollVertically(-1);
	}

	private boolean atBottom() {
		return content == null || !content.canScrollVertically(1);
	}

	/** Starts a pull when the move goes beyond the touch slop at the matching end. */
	private boolean startPull(float dy) {
		// Once a pull has started it lasts for the rest of the gesture; while a refresh is
		// running, none can start.
		if (refreshing || pull != PULL_NONE) {
			return pull != PULL_NONE;
		}
		// A positive dy means the finger moved down. A pull needs a move beyond the touch slop,
		// the matching end already reached, and a listener for that end.
		if (dy > touchSlop && atTop() && onHeaderRefreshListener != null) {
			pull = PULL_DOWN;
		} else if (dy < -touchSlop && atBottom() && onFooterRefreshListener != null && footerView != null) {
			pull = PULL_UP;
		}
		return pull != PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getRawY();
			pull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true once a pull starts takes the rest of the gesture from the child, so
			// later moves arrive at onTouchEvent.
			return startPull(e.getRawY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float dy = e.getRawY() - downY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getRawY();
			pull = PULL_NONE;
			// Taking the down event lets this view receive the moves that follow when no child
			// took the gesture.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (startPull(dy)) {
				// With a threshold of 100 px, a 60 px drag shows the pull label and a 120 px drag
				// shows the release label.
				showPulling(Math.abs(dy) >= threshold);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pull != PULL_NONE) {
				// Released beyond the threshold, the view refreshes; released short of it, both
				// header and footer are hidden again.
				if (Math.abs(dy) >= threshold) {
					startRefresh();
				} else {
					hide();
				}
			}
			pull = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(e);
	}

	private void showPulling(boolean release) {
		if (pull == PULL_DOWN) {
			headerView.setVisibility(VISIBLE);
			headerImage.setVisibility(VISIBLE);
			headerProgress.setVisibility(GONE);
			headerText.setText(release ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
		} else {
			footerView.setVisibility(VISIBLE);
			footerImage.setVisibility(VISIBLE);
			footerProgress.setVisibility(GONE);
			footerText.setText(release ? R.string.pull_to_refresh_footer_release_label
					: R.string.pull_to_refresh_footer_pull_label);
		}
	}

	private void startRefresh() {
		refreshing = true;
		if (pull == PULL_DOWN) {
			headerView.setVisibility(VISIBLE);
			headerImage.setVisibility(GONE);
			headerProgress.setVisibility(VISIBLE);
			headerText.setText(R.string.pull_to_refresh_refreshing_label);
			onHeaderRefreshListener.onHeaderRefresh(this);
		} else {
			footerView.setVisibility(VISIBLE);
			footerImage.setVisibility(GONE);
			footerProgress.setVisibility(VISIBLE);
			footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
			onFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void hide() {
		headerView.setVisibility(GONE);
		if (footerView != null) {
			footerView.setVisibility(GONE);
		}
	}

	/** 下拉刷新完成 */
	public void onHeaderRefreshComplete() {
		// Must be called after a header refresh; otherwise refreshing stays true and no later pull
		// can start.
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	/** 上拉加载完成 */
	public void onFooterRefreshComplete() {
		refreshing = false;
		if (footerView != null) {
			footerView.setVisibility(GONE);
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
