/*
 * Connects the four view fields of ShenheOrderFragment to views looked up by id in the given
 * source, and clears them again. bind finds each view, requiring it to exist, then casts it to the
 * field's type; unbind sets the same four fields to null.
 */
package com.drametro.acyd.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.drametro.acyd.R;

public class ShenheOrderFragment$$ViewBinder<T extends com.drametro.acyd.fragment.order.ShenheOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of another type makes the lookup fail with the quoted field name in its
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_order_list, "field 'll_order_list'");
    target.ll_order_list = finder.castView(view, R.id.ll_order_list, "field 'll_order_list'");
    view = finder.findRequiredView(source, R.id.tv_order_list_size, "field 'tv_order_list_size'");
    target.tv_order_list_size = finder.castView(view, R.id.tv_order_list_size, "field 'tv_order_list_size'");
    view = finder.findRequiredView(source, R.id.recycleview_order, "field 'recycleview_order'");
    target.recycleview_order = finder.castView(view, R.id.recycleview_order, "field 'recycleview_order'");
    view = finder.findRequiredView(source, R.id.ll_order_list_empty, "field 'll_order_list_empty'");
    target.ll_order_list_empty = finder.castView(view, R.id.ll_order_list_empty, "field 'll_order_list_empty'");
  }

  /**
   * The fields are null afterwards, so using them before the next bind fails.
   */
  @Override public void unbind(T target) {
    target.ll_order_list = null;
    target.tv_order_list_size = null;
    target.recycleview_order = null;
    target.ll_order_list_empty = null;
  }
}
