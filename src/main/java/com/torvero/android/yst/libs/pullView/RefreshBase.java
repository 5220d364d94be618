/*
 * Lays a hidden label above a subclass-made view and turns a downward drag into a refresh.
 * onInterceptTouchEvent takes over the touch stream only when isReadyForPull allows it and the
 * drag is long enough. onTouchEvent then updates the label and, on release, decides whether to
 * call the listener. The header stays showing from that call until onRefreshComplete.
 */
package com.torvero.android.yst.libs.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-down-to-refresh frame: a label above a scrollable view. Dragging down while the view is at
 * its top shows the pull label, then the release label; letting go past the threshold calls
 * onRefresh until onRefreshComplete.
 */
public abstract class RefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	protected final T refreshableView;
	private OnRefreshListener listener;
	private String pullLabel = "", releaseLabel = "", refreshingLabel = "";
	private float downY = -1;
	private boolean refreshing;
	private final int threshold;

	public RefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60 dp converted to pixels: at density 2 the threshold is 120 px, so the gesture is
		// intercepted after 30 px and releases past 120 px refresh.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, threshold / 4, 0, threshold / 4);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the view fill whatever height the header leaves.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first row at the top. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setPullLabel(String s) {
		pullLabel = s;
	}

	public void setReleaseLabel(String s) {
		releaseLabel = s;
	}

	public void setRefreshingLabel(String s) {
		refreshingLabel = s;
		if (refreshing) header.setText(s);
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		listener = l;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A press records its start only when the view is at its top and no refresh is running;
		// otherwise -1 blocks the whole gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = isReadyForPull() && !refreshing ? ev.getY() : -1;
		// Only moves of more than a quarter of the threshold below the press are taken from the
		// child, so shorter moves still reach it.
		return downY >= 0 && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > threshold / 4;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returns false when no pull gesture was started, leaving the touch unhandled.
		if (downY < 0) return false;
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			header.setVisibility(VISIBLE);
			header.setText(dy > threshold ? releaseLabel : pullLabel);
			return true;
		case MotionEvent.ACTION_UP:
			downY = -1;
			// A refresh starts only past the threshold and with a listener set; the header then
			// stays visible until onRefreshComplete.
			if (dy > threshold && listener != null) {
				refreshing = true;
				header.setText(refreshingLabel);
				listener.onRefresh();
			} else {
				header.setVisibility(GONE);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture hides the header and never calls the listener.
			downY = -1;
			header.setVisibility(GONE);
			return true;
		}
		return true;
	}
}
