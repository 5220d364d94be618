/*
 * Wires the view fields and click handler of OrderDetailBaoYangActivity to the views of its
 * inflated layout through ButterKnife. bind looks up each id from the source with the Finder and
 * casts it into the matching field of the target. For four ids it also attaches a listener that
 * forwards the click to the target's single onClick(View). unbind only nulls the eight fields and
 * leaves the listeners on the views.
 */
package com.drametro.acyd.activity.order_detail;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class OrderDetailBaoYangActivity$$ViewBinder<T extends OrderDetailBaoYangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the given description if
    // an id is absent from the layout, so a missing view shows up at bind time rather than as a
    // null field later.
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt' and method 'onClick'");
    target.title_right_txt = finder.castView(view, R.id.title_right_txt, "field 'title_right_txt'");
    // DebouncingOnClickListener drops further clicks until the main thread runs again, so a quick
    // double tap on save yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baoyang_tips, "field 'tv_baoyang_tips'");
    target.tv_baoyang_tips = finder.castView(view, R.id.tv_baoyang_tips, "field 'tv_baoyang_tips'");
    view = finder.findRequiredView(source, R.id.tv_baoyang_type, "field 'tv_baoyang_type'");
    target.tv_baoyang_type = finder.castView(view, R.id.tv_baoyang_type, "field 'tv_baoyang_type'");
    view = finder.findRequiredView(source, R.id.ll_baoyang_type, "field 'll_baoyang_type' and method 'onClick'");
    target.ll_baoyang_type = finder.castView(view, R.id.ll_baoyang_type, "field 'll_baoyang_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_baoyang_disc, "field 'et_baoyang_disc'");
    target.et_baoyang_disc = finder.castView(view, R.id.et_baoyang_disc, "field 'et_baoyang_disc'");
    view = finder.findRequiredView(source, R.id.tv_baoyang_type_name, "field 'tv_baoyang_type_name' and method 'onClick'");
    target.tv_baoyang_type_name = finder.castView(view, R.id.tv_baoyang_type_name, "field 'tv_baoyang_type_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_baoyang_price, "field 'et_baoyang_price'");
    target.et_baoyang_price = finder.castView(view, R.id.et_baoyang_price, "field 'et_baoyang_price'");
    // The back button has no field; it is looked up only to route its click to onClick, which
    // finishes the activity for this id.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared, and title_left has none.
    target.title_center_txt = null;
    target.title_right_txt = null;
    target.tv_baoyang_tips = null;
    target.tv_baoyang_type = null;
    target.ll_baoyang_type = null;
    target.et_baoyang_disc = null;
    target.tv_baoyang_type_name = null;
    target.et_baoyang_price = null;
  }
}
