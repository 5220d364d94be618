/*
 * Connects the first registration screen's views to fields on the activity and sends clicks on
 * three views to its onClick method. bind stores the title, the address selector, the three text
 * inputs and the photo grid in fields. The back button and the submit button get only click
 * listeners, while the address selector gets both a field and a listener. unbind clears the six
 * stored fields.
 */
package com.drametro.acyd.activity.A;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.customview.view.MyGridView;

public class A2_1_RegisterActivity$$ViewBinder<T extends A2_1_RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    // The address selector is both stored and clickable, because onClick opens the region picker
    // from it and later reads its text to check whether a region was chosen.
    view = finder.findRequiredView(source, R.id.tv_address_select, "field 'tv_address_select' and method 'onClick'");
    target.tv_address_select = finder.castView(view, R.id.tv_address_select, "field 'tv_address_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_statition_name, "field 'et_statition_name'");
    target.et_statition_name = finder.castView(view, R.id.et_statition_name, "field 'et_statition_name'");
    view = finder.findRequiredView(source, R.id.et_user_real_name, "field 'et_user_real_name'");
    target.et_user_real_name = finder.castView(view, R.id.et_user_real_name, "field 'et_user_real_name'");
    view = finder.findRequiredView(source, R.id.et_ID_card, "field 'et_ID_card'");
    target.et_ID_card = finder.castView(view, R.id.et_ID_card, "field 'et_ID_card'");
    view = finder.findRequiredView(source, R.id.recyclerView_picture, "field 'recyclerView_picture'");
    target.recyclerView_picture = finder.castView(view, R.id.recyclerView_picture, "field 'recyclerView_picture'");
    // The back and submit views are looked up only to attach listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Each listener here is debounced, so a quick double tap on submit reaches onClick once.
    view = finder.findRequiredView(source, R.id.btn_register1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Listeners are left on the views; only the six field references are cleared.
   */
  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.tv_address_select = null;
    target.et_statition_name = null;
    target.et_user_real_name = null;
    target.et_ID_card = null;
    target.recyclerView_picture = null;
  }
}
