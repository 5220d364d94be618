/*
 * Connects the registration screen's views to fields on the target activity and sends clicks from
 * three views to its onClick. bind finds each required view in source by id, casts it to the
 * field's type and stores it. The code button, the register button and title_left also get a
 * debouncing listener that forwards to target.onClick. unbind reverses bind: it nulls every field
 * bind set but leaves the listeners on the views.
 */
package com.drametro.acyd.activity.A;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class A2_2_RegisterActivity$$ViewBinder<T extends A2_2_RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the
    // view's type does not match the field; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'et_register_phone'");
    target.et_register_phone = finder.castView(view, R.id.et_register_phone, "field 'et_register_phone'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'et_register_password'");
    target.et_register_password = finder.castView(view, R.id.et_register_password, "field 'et_register_password'");
    view = finder.findRequiredView(source, R.id.checkbox_register_password, "field 'checkbox_register_password'");
    target.checkbox_register_password = finder.castView(view, R.id.checkbox_register_password, "field 'checkbox_register_password'");
    view = finder.findRequiredView(source, R.id.et_register_code, "field 'et_register_code'");
    target.et_register_code = finder.castView(view, R.id.et_register_code, "field 'et_register_code'");
    view = finder.findRequiredView(source, R.id.btn_register_code, "field 'btn_register_code' and method 'onClick'");
    target.btn_register_code = finder.castView(view, R.id.btn_register_code, "field 'btn_register_code'");
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register2, "field 'btn_register2' and method 'onClick'");
    target.btn_register2 = finder.castView(view, R.id.btn_register2, "field 'btn_register2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // title_left is bound only for its click, so there is no field for it here and nothing to
    // clear in unbind.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same seven fields bind assigned, so the activity no longer holds view references
   * after this call.
   */
  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.et_register_phone = null;
    target.et_register_password = null;
    target.checkbox_register_password = null;
    target.et_register_code = null;
    target.btn_register_code = null;
    target.btn_register2 = null;
  }
}
