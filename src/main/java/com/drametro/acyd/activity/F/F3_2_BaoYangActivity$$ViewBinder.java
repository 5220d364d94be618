/*
 * Connects an F3_2_BaoYangActivity instance to its layout. bind stores seven views found by id in
 * the activity's fields and sends clicks from four views to its onClick through debouncing
 * listeners. unbind nulls those seven fields again.
 */
package com.drametro.acyd.activity.F;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

/**
 * The type bound lets this binder fill the fields of F3_2_BaoYangActivity or of any subclass of
 * it.
 */
public class F3_2_BaoYangActivity$$ViewBinder<T extends com.drametro.acyd.activity.F.F3_2_BaoYangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description, when the id is missing from source, and
    // castView throws when the view does not match the field's type, so a mismatched layout fails
    // at bind time.
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    // This view is both stored and made clickable, because the activity declares it as a field and
    // also lists it in onClick.
    view = finder.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt' and method 'onClick'");
    target.title_right_txt = finder.castView(view, R.id.title_right_txt, "field 'title_right_txt'");
    // DebouncingOnClickListener drops repeat clicks that arrive before its re-enable runs on the
    // main thread, so a double tap on save calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baoyang_tips, "field 'tv_baoyang_tips'");
    target.tv_baoyang_tips = finder.castView(view, R.id.tv_baoyang_tips, "field 'tv_baoyang_tips'");
    view = finder.findRequiredView(source, R.id.tv_baoyang_type, "field 'tv_baoyang_type'");
    target.tv_baoyang_type = finder.castView(view, R.id.tv_baoyang_type, "field 'tv_baoyang_type'");
    view = finder.findRequiredView(source, R.id.tv_baoyang_type_name, "field 'tv_baoyang_type_name' and method 'onClick'");
    target.tv_baoyang_type_name = finder.castView(view, R.id.tv_baoyang_type_name, "field 'tv_baoyang_type_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_baoyang_disc, "field 'et_baoyang_disc'");
    target.et_baoyang_disc = finder.castView(view, R.id.et_baoyang_disc, "field 'et_baoyang_disc'");
    view = finder.findRequiredView(source, R.id.et_baoyang_price, "field 'et_baoyang_price'");
    target.et_baoyang_price = finder.castView(view, R.id.et_baoyang_price, "field 'et_baoyang_price'");
    // These last two views get a listener only, with no matching field.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_baoyang_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.title_right_txt = null;
    target.tv_baoyang_tips = null;
    target.tv_baoyang_type = null;
    target.tv_baoyang_type_name = null;
    target.et_baoyang_disc = null;
    target.et_baoyang_price = null;
  }
}
