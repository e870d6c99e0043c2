// Stand-in for the Android-Pull-To-Refresh library (not served by any registry): only the members this app calls.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final String TEXT_IDLE = "Tap or pull to refresh";
	private static final String TEXT_LOADING = "Loading...";
	private static final int PULL_THRESHOLD = 80;

	private TextView header;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		header = new TextView(context);
		header.setText(TEXT_IDLE);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		header.setPadding(pad, pad, pad, pad);
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		addHeaderView(header);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		listener = onRefreshListener;
	}

	public void onRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setText(TEXT_LOADING);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText(TEXT_IDLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && event.getY() - downY > PULL_THRESHOLD) {
				onRefresh();
			}
			downY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}
}
