/*
 * Connects the forgot-password screen's views to fields on the target activity and forwards clicks
 * from the code button, the next button and title_left to its onClick. Each view is looked up as
 * required by id and cast to its field type, and clicks pass through a debouncing listener. unbind
 * nulls the five fields set by bind.
 */
package com.drametro.acyd.activity.A;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class A3_ForgetPwdActivity$$ViewBinder<T extends A3_ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    // findRequiredView throws if the id is missing from source; the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.et_forget_phone, "field 'et_forget_phone'");
    target.et_forget_phone = finder.castView(view, R.id.et_forget_phone, "field 'et_forget_phone'");
    view = finder.findRequiredView(source, R.id.et_forget_code, "field 'et_forget_code'");
    target.et_forget_code = finder.castView(view, R.id.et_forget_code, "field 'et_forget_code'");
    view = finder.findRequiredView(source, R.id.btn_forget_code, "field 'btn_forget_code' and method 'onClick'");
    target.btn_forget_code = finder.castView(view, R.id.btn_forget_code, "field 'btn_forget_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // This view is stored in a field and also given a click listener, since its description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_forget_pwd_next, "field 'btn_forget_pwd_next' and method 'onClick'");
    target.btn_forget_pwd_next = finder.castView(view, R.id.btn_forget_pwd_next, "field 'btn_forget_pwd_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // title_left gets only a listener and no field, so unbind does not touch it.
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
   * Must follow bind; afterwards the activity holds no view references.
   */
  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.et_forget_phone = null;
    target.et_forget_code = null;
    target.btn_forget_code = null;
    target.btn_forget_pwd_next = null;
  }
}
