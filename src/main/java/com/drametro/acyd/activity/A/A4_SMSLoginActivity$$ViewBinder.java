/*
 * Looks up the SMS-login screen's views by resource id and stores five of them in the target
 * activity's fields. It sends clicks on the send-code button, the login button and the title's
 * left view to the activity's single onClick, which tells them apart by id. bind must run before
 * the fields are read. unbind nulls the fields but leaves the three listeners attached.
 */
package com.drametro.acyd.activity.A;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class A4_SMSLoginActivity$$ViewBinder<T extends A4_SMSLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView/castView pair fails with the quoted description if the id is missing
    // or the view has another type.
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = (TextView) finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.et_sms_phone, "field 'et_sms_phone'");
    target.et_sms_phone = (EditText) finder.castView(view, R.id.et_sms_phone, "field 'et_sms_phone'");
    view = finder.findRequiredView(source, R.id.et_sms_code, "field 'et_sms_code'");
    target.et_sms_code = (EditText) finder.castView(view, R.id.et_sms_code, "field 'et_sms_code'");
    // btn_sms_send is both a field and a click source. The activity toggles its clickable state
    // while a code countdown runs.
    view = finder.findRequiredView(source, R.id.btn_sms_send, "field 'btn_sms_send' and method 'onClick'");
    target.btn_sms_send = (Button) finder.castView(view, R.id.btn_sms_send, "field 'btn_sms_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The debouncing listener folds rapid double taps on login into one call.
    view = finder.findRequiredView(source, R.id.btn_sms_login_submit, "field 'btn_sms_login_submit' and method 'onClick'");
    target.btn_sms_login_submit = (Button) finder.castView(view, R.id.btn_sms_login_submit, "field 'btn_sms_login_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // title_left is looked up only for its listener and gets no field.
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
   * Clears only the fields; the views keep their listeners.
   */
  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.et_sms_phone = null;
    target.et_sms_code = null;
    target.btn_sms_send = null;
    target.btn_sms_login_submit = null;
  }
}
