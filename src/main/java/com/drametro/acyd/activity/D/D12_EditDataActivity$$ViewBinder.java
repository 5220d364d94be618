/*
 * Connects the edit-data layout to its activity. bind looks up five views by id and stores the two
 * title texts and the three image slots in the activity's fields. Clicks on the three image slots
 * and on the title bar's left and right views all go to the single onClick(View), which picks its
 * action by view id. unbind clears the same five fields, but the click listeners stay on the
 * views.
 */
package com.drametro.acyd.activity.D;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class D12_EditDataActivity$$ViewBinder<T extends D12_EditDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each required lookup fails, using the given description, when the
    // id is not in the source layout.
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt'");
    target.title_right_txt = finder.castView(view, R.id.title_right_txt, "field 'title_right_txt'");
    view = finder.findRequiredView(source, R.id.iv_edit_data_license, "field 'iv_edit_data_license' and method 'onClick'");
    target.iv_edit_data_license = finder.castView(view, R.id.iv_edit_data_license, "field 'iv_edit_data_license'");
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_data_cardup, "field 'iv_edit_data_cardup' and method 'onClick'");
    target.iv_edit_data_cardup = finder.castView(view, R.id.iv_edit_data_cardup, "field 'iv_edit_data_cardup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_data_carddown, "field 'iv_edit_data_carddown' and method 'onClick'");
    target.iv_edit_data_carddown = finder.castView(view, R.id.iv_edit_data_carddown, "field 'iv_edit_data_carddown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title's left and right views only need a click handler, so no field is assigned for
    // them.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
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
    target.title_right_txt = null;
    target.iv_edit_data_license = null;
    target.iv_edit_data_cardup = null;
    target.iv_edit_data_carddown = null;
  }
}
