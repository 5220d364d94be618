/*
 * Binds the child-account list screen's title text, add icon, list view and empty placeholder into
 * the activity's fields. Clicks on the add icon and the title's left item go to the activity's
 * onClick. Those fields are null until bind has run and again after unbind.
 */
package com.drametro.acyd.activity.D;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.drametro.acyd.R;

public class D2_ChildAccountActivity$$ViewBinder<T extends com.drametro.acyd.activity.D.D2_ChildAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    // The add icon is both stored and wired to onClick, which uses it to open the add page.
    view = finder.findRequiredView(source, R.id.title_right_image2, "field 'title_right_image2' and method 'onClick'");
    target.title_right_image2 = finder.castView(view, R.id.title_right_image2, "field 'title_right_image2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // findRequiredView throws if the id is missing from source, so each of these views must exist
    // in the layout.
    view = finder.findRequiredView(source, R.id.recycleview_child_account, "field 'recycleview_child_account'");
    target.recycleview_child_account = finder.castView(view, R.id.recycleview_child_account, "field 'recycleview_child_account'");
    view = finder.findRequiredView(source, R.id.ll_child_account_empty, "field 'll_child_account_empty'");
    target.ll_child_account_empty = finder.castView(view, R.id.ll_child_account_empty, "field 'll_child_account_empty'");
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the stored fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.title_right_image2 = null;
    target.recycleview_child_account = null;
    target.ll_child_account_empty = null;
  }
}
