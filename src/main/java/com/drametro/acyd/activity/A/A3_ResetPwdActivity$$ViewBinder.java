/*
 * Looks up the reset-password screen's views by resource id and stores them in the target
 * activity's five fields. It also sends clicks on the submit button and the title's left view to
 * the activity's onClick. bind must run before those fields are read. unbind nulls the same five
 * fields but leaves both click listeners on their views.
 */
package com.drametro.acyd.activity.A;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class A3_ResetPwdActivity$$ViewBinder<T extends A3_ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the source, and
    // castView fails when the view is not the declared type. A layout mismatch therefore surfaces
    // at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = (TextView) finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.et_forget_new_password, "field 'et_forget_new_password'");
    target.et_forget_new_password = (EditText) finder.castView(view, R.id.et_forget_new_password, "field 'et_forget_new_password'");
    view = finder.findRequiredView(source, R.id.checkbox_forget_new_password, "field 'checkbox_forget_new_password'");
    target.checkbox_forget_new_password = (CheckBox) finder.castView(view, R.id.checkbox_forget_new_password, "field 'checkbox_forget_new_password'");
    view = finder.findRequiredView(source, R.id.ll_forget_pwd_new_pwd, "field 'll_forget_pwd_new_pwd'");
    target.ll_forget_pwd_new_pwd = (LinearLayout) finder.castView(view, R.id.ll_forget_pwd_new_pwd, "field 'll_forget_pwd_new_pwd'");
    view = finder.findRequiredView(source, R.id.btn_forget_pwd_submit, "field 'btn_forget_pwd_submit' and method 'onClick'");
    target.btn_forget_pwd_submit = (Button) finder.castView(view, R.id.btn_forget_pwd_submit, "field 'btn_forget_pwd_submit'");
    // DebouncingOnClickListener collapses rapid repeat taps into a single doClick, so one tap on
    // submit starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // title_left has no field on the activity. It is looked up only to attach the listener, which
    // is why unbind has nothing to clear for it.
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
   * Only the fields are cleared; the listeners set in bind stay attached and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.et_forget_new_password = null;
    target.checkbox_forget_new_password = null;
    target.ll_forget_pwd_new_pwd = null;
    target.btn_forget_pwd_submit = null;
  }
}
