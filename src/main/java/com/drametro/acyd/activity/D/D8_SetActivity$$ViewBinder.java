/*
 * Wires the views of a settings screen into a D8_SetActivity after its layout is set. bind looks
 * up each required view by id in source. It stores the title text and the edit-data row in the
 * target's fields and sends clicks on six views to the single target.onClick, which branches on
 * the view id. Each lookup throws if the id is absent from the layout, so all six ids must exist.
 * unbind clears only the two stored fields.
 */
package com.drametro.acyd.activity.D;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class D8_SetActivity$$ViewBinder<T extends D8_SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    // The edit-data row is kept as a field as well as given a click listener, because initViews
    // hides it through that field.
    view = finder.findRequiredView(source, R.id.ll_set_edit_data, "field 'll_set_edit_data' and method 'onClick'");
    target.ll_set_edit_data = finder.castView(view, R.id.ll_set_edit_data, "field 'll_set_edit_data'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap acts once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title-left view and the remaining rows are bound for clicks only; the activity keeps no
    // field for them.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set_change_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set_change_email, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set_change_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_center_txt = null;
    target.ll_set_edit_data = null;
  }
}
