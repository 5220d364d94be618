/*
 * Connects an F3_1_WeiXiuActivity instance to its layout. bind looks up each view by resource id,
 * stores seven of them in the activity's fields, and sends clicks from five views to the
 * activity's single onClick through debouncing listeners. unbind sets the same seven fields back
 * to null.
 */
package com.drametro.acyd.activity.F;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

/**
 * The type bound lets this binder fill the fields of F3_1_WeiXiuActivity or of any subclass of it.
 */
public class F3_1_WeiXiuActivity$$ViewBinder<T extends com.drametro.acyd.activity.F.F3_1_WeiXiuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is absent from source,
    // so a layout without one of these ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    // castView converts the found view to the field's declared type; a type mismatch also throws
    // with the same description.
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt' and method 'onClick'");
    target.title_right_txt = finder.castView(view, R.id.title_right_txt, "field 'title_right_txt'");
    // DebouncingOnClickListener drops repeat clicks that arrive before its re-enable runs on the
    // main thread, so a quick double tap on the save text calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weixiu_tips, "field 'tv_weixiu_tips'");
    target.tv_weixiu_tips = finder.castView(view, R.id.tv_weixiu_tips, "field 'tv_weixiu_tips'");
    view = finder.findRequiredView(source, R.id.tv_weixiu_type, "field 'tv_weixiu_type'");
    target.tv_weixiu_type = finder.castView(view, R.id.tv_weixiu_type, "field 'tv_weixiu_type'");
    view = finder.findRequiredView(source, R.id.tv_weixiu_type_name, "field 'tv_weixiu_type_name' and method 'onClick'");
    target.tv_weixiu_type_name = finder.castView(view, R.id.tv_weixiu_type_name, "field 'tv_weixiu_type_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_weixiu_disc, "field 'et_weixiu_disc'");
    target.et_weixiu_disc = finder.castView(view, R.id.et_weixiu_disc, "field 'et_weixiu_disc'");
    view = finder.findRequiredView(source, R.id.recycleview_f3_1_order_detail, "field 'recycleview_f3_1_order_detail'");
    target.recycleview_f3_1_order_detail = finder.castView(view, R.id.recycleview_f3_1_order_detail, "field 'recycleview_f3_1_order_detail'");
    // This view, and the two after it, get only a click listener; the activity keeps no field for
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixiu_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_f3_0_weixiu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.title_right_txt = null;
    target.tv_weixiu_tips = null;
    target.tv_weixiu_type = null;
    target.tv_weixiu_type_name = null;
    target.et_weixiu_disc = null;
    target.recycleview_f3_1_order_detail = null;
  }
}
