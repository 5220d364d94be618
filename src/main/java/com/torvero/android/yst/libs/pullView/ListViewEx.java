/*
 * Fills the RefreshBase frame with a ListView that has no divider and a transparent cache hint,
 * and allows a pull only when the list is scrolled fully to its top.
 */
package com.torvero.android.yst.libs.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that loads more when pulled down at its top. */
public class ListViewEx extends RefreshBase<ListView> {
	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context);
		lv.setDivider(null);
		lv.setCacheColorHint(0);
		return lv;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView lv = getRefreshableView();
		// An empty list counts as ready; otherwise the first row must be showing and must not be
		// partly scrolled above the top edge.
		return lv.getFirstVisiblePosition() == 0 && (lv.getChildCount() == 0 || lv.getChildAt(0).getTop() >= 0);
	}
}
