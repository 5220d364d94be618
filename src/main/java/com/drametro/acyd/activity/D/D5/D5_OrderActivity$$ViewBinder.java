/*
 * Wires the cached-order list screen to its layout for ButterKnife. bind() looks up three views by
 * id in the source and casts each into the matching field of the target. It also sends debounced
 * clicks on the back button to target.onClick(). unbind() clears those three fields again.
 */
package com.drametro.acyd.activity.D.D5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.drametro.acyd.R;

public class D5_OrderActivity$$ViewBinder<T extends D5_OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.recycleview_order, "field 'recycleview_order'");
    target.recycleview_order = finder.castView(view, R.id.recycleview_order, "field 'recycleview_order'");
    view = finder.findRequiredView(source, R.id.ll_draft_empty, "field 'll_draft_empty'");
    target.ll_draft_empty = finder.castView(view, R.id.ll_draft_empty, "field 'll_draft_empty'");
    // The back button is looked up only to attach the listener, so it has no field and unbind()
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_center_txt = null;
    target.recycleview_order = null;
    target.ll_draft_empty = null;
  }
}
