/*
 * Connects the login screen's views to fields on the activity and sends clicks on five of those
 * views to the activity's single onClick method. bind looks up each id in source, casts the view
 * and stores it in the matching field. For clickable views it also attaches a debouncing listener
 * that calls target.onClick with the tapped view. unbind clears the seven stored fields, so target
 * may use them only between bind and unbind.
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

public class A1_LoginActivity$$ViewBinder<T extends A1_LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so a layout without any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'et_login_phone'");
    target.et_login_phone = finder.castView(view, R.id.et_login_phone, "field 'et_login_phone'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'et_login_pwd'");
    target.et_login_pwd = finder.castView(view, R.id.et_login_pwd, "field 'et_login_pwd'");
    view = finder.findRequiredView(source, R.id.checkbox_login, "field 'checkbox_login'");
    target.checkbox_login = finder.castView(view, R.id.checkbox_login, "field 'checkbox_login'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    // The debouncing listener ignores a tap that arrives while an earlier debounced tap is still
    // pending, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'onClick'");
    target.tv_forget_pwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sms, "field 'tv_sms' and method 'onClick'");
    target.tv_sms = finder.castView(view, R.id.tv_sms, "field 'tv_sms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The agreement text gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_login_agree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.et_login_phone = null;
    target.et_login_pwd = null;
    target.checkbox_login = null;
    target.btn_login = null;
    target.tv_forget_pwd = null;
    target.tv_sms = null;
    target.tv_register = null;
  }
}
