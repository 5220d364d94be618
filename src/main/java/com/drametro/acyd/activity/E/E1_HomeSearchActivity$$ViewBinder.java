/*
 * Connects an E1_HomeSearchActivity to its layout. bind looks up each view by id, stores six of
 * them in the activity's fields and routes three clicks to the activity's single onClick method.
 * unbind later nulls those fields. Lookups run in the order written, and findRequiredView fails at
 * the first missing id, reporting the quoted description, so a layout lacking any of these ids
 * cannot bind.
 */
package com.drametro.acyd.activity.E;

import android.view.View;

import butterknife.ButterKnife;

import com.drametro.acyd.R;

public class E1_HomeSearchActivity$$ViewBinder<T extends com.drametro.acyd.activity.E.E1_HomeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_search_history, "field 'll_search_history'");
    target.ll_search_history = finder.castView(view, R.id.ll_search_history, "field 'll_search_history'");
    view = finder.findRequiredView(source, R.id.recycleview_search_history, "field 'recycleview_search_history'");
    target.recycleview_search_history = finder.castView(view, R.id.recycleview_search_history, "field 'recycleview_search_history'");
    // The clear-history button gets both a field and a click listener. DebouncingOnClickListener
    // drops a tap that comes too soon after the previous one, so rapid taps reach onClick only
    // once.
    view = finder.findRequiredView(source, R.id.btn_clear_history, "field 'btn_clear_history' and method 'onClick'");
    target.btn_clear_history = finder.castView(view, R.id.btn_clear_history, "field 'btn_clear_history'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
    target.et_search_content = finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
    view = finder.findRequiredView(source, R.id.iv_edit_search_clear, "field 'iv_edit_search_clear' and method 'onClick'");
    target.iv_edit_search_clear = finder.castView(view, R.id.iv_edit_search_clear, "field 'iv_edit_search_clear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recycleview_search, "field 'recycleview_search'");
    target.recycleview_search = finder.castView(view, R.id.recycleview_search, "field 'recycleview_search'");
    // The cancel text is bound only for its click, so it has no field and unbind has nothing to
    // reset for it.
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are nulled here; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ll_search_history = null;
    target.recycleview_search_history = null;
    target.btn_clear_history = null;
    target.et_search_content = null;
    target.iv_edit_search_clear = null;
    target.recycleview_search = null;
  }
}
