/*
 * Binds the add-child-account screen's views from the layout into the activity's fields. Clicks on
 * the show-password checkbox, the submit button and the title's left item all go to the activity's
 * single onClick, which tells them apart by view id. The fields are null until bind has run and
 * again after unbind.
 */
package com.drametro.acyd.activity.D;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

/**
 * The class is generic over the activity type so the same code can bind any subclass of
 * D2_AddChildAccountActivity; it writes the activity's package-private fields directly.
 */
public class D2_AddChildAccountActivity$$ViewBinder<T extends com.drametro.acyd.activity.D.D2_AddChildAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from source, and the quoted description goes
   * into the message. A layout missing any of these views therefore fails at bind time, not later
   * with a NullPointerException.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.et_add_child_account_name, "field 'et_add_child_account_name'");
    target.et_add_child_account_name = finder.castView(view, R.id.et_add_child_account_name, "field 'et_add_child_account_name'");
    view = finder.findRequiredView(source, R.id.et_add_child_account_phone, "field 'et_add_child_account_phone'");
    target.et_add_child_account_phone = finder.castView(view, R.id.et_add_child_account_phone, "field 'et_add_child_account_phone'");
    view = finder.findRequiredView(source, R.id.et_add_child_account_password, "field 'et_add_child_account_password'");
    target.et_add_child_account_password = finder.castView(view, R.id.et_add_child_account_password, "field 'et_add_child_account_password'");
    view = finder.findRequiredView(source, R.id.checkbox_add_child_account, "field 'checkbox_add_child_account' and method 'onClick'");
    target.checkbox_add_child_account = finder.castView(view, R.id.checkbox_add_child_account, "field 'checkbox_add_child_account'");
    // The checkbox gets this click listener on top of the checked-change listener set in
    // initViews. The activity's onClick has no case for the checkbox id, so only the
    // checked-change listener affects the password field.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_add_child_account_mail, "field 'et_add_child_account_mail'");
    target.et_add_child_account_mail = finder.castView(view, R.id.et_add_child_account_mail, "field 'et_add_child_account_mail'");
    view = finder.findRequiredView(source, R.id.btn_add_child_account_submit, "field 'btn_add_child_account_submit' and method 'onClick'");
    target.btn_add_child_account_submit = finder.castView(view, R.id.btn_add_child_account_submit, "field 'btn_add_child_account_submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // title_left only gets a listener and is not stored in a field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the stored fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.et_add_child_account_name = null;
    target.et_add_child_account_phone = null;
    target.et_add_child_account_password = null;
    target.checkbox_add_child_account = null;
    target.et_add_child_account_mail = null;
    target.btn_add_child_account_submit = null;
  }
}
