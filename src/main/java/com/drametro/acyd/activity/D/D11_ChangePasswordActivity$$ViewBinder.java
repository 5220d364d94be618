/*
 * Wires the change-password screen's views to its fields and clicks. bind finds each required view
 * in source and casts six of them into fields of target. It attaches listeners to the send-code
 * button, the clear icon, the back control and the submit button, and all of them call the one
 * onClick, which tells them apart by id. unbind nulls the six fields but does not touch the
 * listeners set on the views.
 */
package com.drametro.acyd.activity.D;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class D11_ChangePasswordActivity$$ViewBinder<T extends D11_ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.tv_edit_pwd_phone, "field 'tv_edit_pwd_phone'");
    target.tv_edit_pwd_phone = finder.castView(view, R.id.tv_edit_pwd_phone, "field 'tv_edit_pwd_phone'");
    // The send button is both a field and a click target. The field is what onClick tests with
    // isClickable and what the countdown relabels, while this listener only forwards the tap.
    view = finder.findRequiredView(source, R.id.btn_edit_pwd_send, "field 'btn_edit_pwd_send' and method 'onClick'");
    target.btn_edit_pwd_send = finder.castView(view, R.id.btn_edit_pwd_send, "field 'btn_edit_pwd_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_edit_pwd_code, "field 'et_edit_pwd_code'");
    target.et_edit_pwd_code = finder.castView(view, R.id.et_edit_pwd_code, "field 'et_edit_pwd_code'");
    view = finder.findRequiredView(source, R.id.et_edit_pwd_new, "field 'et_edit_pwd_new'");
    target.et_edit_pwd_new = finder.castView(view, R.id.et_edit_pwd_new, "field 'et_edit_pwd_new'");
    // The clear icon is also both a field and a click target; its field is toggled by the password
    // watcher, and its click empties the new-password box.
    view = finder.findRequiredView(source, R.id.iv_edit_pwd_clear, "field 'iv_edit_pwd_clear' and method 'onClick'");
    target.iv_edit_pwd_clear = finder.castView(view, R.id.iv_edit_pwd_clear, "field 'iv_edit_pwd_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and submit are click-only bindings with no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit_pwd_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.tv_edit_pwd_phone = null;
    target.btn_edit_pwd_send = null;
    target.et_edit_pwd_code = null;
    target.et_edit_pwd_new = null;
    target.iv_edit_pwd_clear = null;
  }
}
