/*
 * Wires the maintenance-edit screen to its layout for ButterKnife. bind() looks up eight views by
 * id and casts each into the matching target field. It attaches a debounced click listener to four
 * views, and each listener forwards the clicked view to target.onClick(View), which tells them
 * apart by id. unbind() nulls the eight fields.
 */
package com.drametro.acyd.activity.D.D5;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class D5_OrderDetailBaoYangActivity$$ViewBinder<T extends D5_OrderDetailBaoYangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    // One lookup serves both the field and the listener, so the Save text is bound and made
    // clickable through the same view.
    view = finder.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt' and method 'onClick'");
    target.title_right_txt = finder.castView(view, R.id.title_right_txt, "field 'title_right_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baoyang_tips, "field 'tv_baoyang_tips'");
    target.tv_baoyang_tips = finder.castView(view, R.id.tv_baoyang_tips, "field 'tv_baoyang_tips'");
    view = finder.findRequiredView(source, R.id.tv_baoyang_type, "field 'tv_baoyang_type'");
    target.tv_baoyang_type = finder.castView(view, R.id.tv_baoyang_type, "field 'tv_baoyang_type'");
    // The type row and the type name text both forward here, and onClick() handles their two ids
    // in one case, so either one starts the type request.
    view = finder.findRequiredView(source, R.id.ll_baoyang_type, "field 'll_baoyang_type' and method 'onClick'");
    target.ll_baoyang_type = finder.castView(view, R.id.ll_baoyang_type, "field 'll_baoyang_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_baoyang_disc, "field 'et_baoyang_disc'");
    target.et_baoyang_disc = finder.castView(view, R.id.et_baoyang_disc, "field 'et_baoyang_disc'");
    view = finder.findRequiredView(source, R.id.tv_baoyang_type_name, "field 'tv_baoyang_type_name' and method 'onClick'");
    target.tv_baoyang_type_name = finder.castView(view, R.id.tv_baoyang_type_name, "field 'tv_baoyang_type_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_baoyang_price, "field 'et_baoyang_price'");
    target.et_baoyang_price = finder.castView(view, R.id.et_baoyang_price, "field 'et_baoyang_price'");
    // The back button gets only a listener and no field, so unbind() has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; the listeners set in bind()
    // stay on the views themselves.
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
