/*
 * Binds the change-phone screen's views into a D9_ChangePhoneActivity. bind finds each required id
 * in source, casts it and stores six views in the target's fields: the title, the current-number
 * label, the new-number field, the clear icon, the code field and the send button. Four views
 * forward clicks to target.onClick, which switches on the id. A missing id or a view of the wrong
 * type makes bind throw, and the message names the field or method. unbind nulls the six fields.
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

public class D9_ChangePhoneActivity$$ViewBinder<T extends D9_ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.tv_edit_phone, "field 'tv_edit_phone'");
    target.tv_edit_phone = finder.castView(view, R.id.tv_edit_phone, "field 'tv_edit_phone'");
    view = finder.findRequiredView(source, R.id.et_edit_phone_new, "field 'et_edit_phone_new'");
    target.et_edit_phone_new = finder.castView(view, R.id.et_edit_phone_new, "field 'et_edit_phone_new'");
    // The clear icon needs a field, so the text watcher can show and hide it, and a click route,
    // so tapping it empties the new-number field.
    view = finder.findRequiredView(source, R.id.iv_edit_phone_clear, "field 'iv_edit_phone_clear' and method 'onClick'");
    target.iv_edit_phone_clear = finder.castView(view, R.id.iv_edit_phone_clear, "field 'iv_edit_phone_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_edit_phone_code, "field 'et_edit_phone_code'");
    target.et_edit_phone_code = finder.castView(view, R.id.et_edit_phone_code, "field 'et_edit_phone_code'");
    // The send button is kept as a field because the countdown rewrites its text and its clickable
    // state.
    view = finder.findRequiredView(source, R.id.btn_edit_phone_send, "field 'btn_edit_phone_send' and method 'onClick'");
    target.btn_edit_phone_send = finder.castView(view, R.id.btn_edit_phone_send, "field 'btn_edit_phone_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is bound for clicks only, and its checks live in onClick.
    view = finder.findRequiredView(source, R.id.btn_edit_phone_submit, "method 'onClick'");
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
    target.tv_edit_phone = null;
    target.et_edit_phone_new = null;
    target.iv_edit_phone_clear = null;
    target.et_edit_phone_code = null;
    target.btn_edit_phone_send = null;
  }
}
