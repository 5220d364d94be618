/*
 * Wires the change-email screen's views to its fields and its click handling. bind looks up each
 * required view in source and casts it into the matching field of target. It then gives the clear
 * icon, the back control and the submit button listeners that all forward to the single onClick,
 * which tells them apart by view id. unbind clears the three fields.
 */
package com.drametro.acyd.activity.D;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class D10_ChangeEmailActivity$$ViewBinder<T extends D10_ChangeEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.et_edit_mail, "field 'et_edit_mail'");
    target.et_edit_mail = finder.castView(view, R.id.et_edit_mail, "field 'et_edit_mail'");
    // This view is used both as a field and as a click target, so the one looked-up view is cast
    // into the field and then given the listener; findRequiredView fails here when the id is
    // absent from source.
    view = finder.findRequiredView(source, R.id.iv_edit_mail_clear, "field 'iv_edit_mail_clear' and method 'onClick'");
    target.iv_edit_mail_clear = finder.castView(view, R.id.iv_edit_mail_clear, "field 'iv_edit_mail_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back control is bound for clicks only, so it has no field and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit_mail_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.et_edit_mail = null;
    target.iv_edit_mail_clear = null;
  }
}
