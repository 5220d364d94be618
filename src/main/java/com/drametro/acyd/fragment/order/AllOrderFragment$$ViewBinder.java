/*
 * Binds the four views of the order-list layout into an AllOrderFragment: bind() finds each id in
 * source and casts it to the type of the matching field, and unbind() nulls the same four fields.
 */
package com.drametro.acyd.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.drametro.acyd.R;

public class AllOrderFragment$$ViewBinder<T extends AllOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from
    // source, so all four fields are set once bind() returns.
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
   * After this the fragment holds none of the four views it was given in bind().
   */
  @Override public void unbind(T target) {
    target.ll_order_list = null;
    target.tv_order_list_size = null;
    target.recycleview_order = null;
    target.ll_order_list_empty = null;
  }
}
