/*
 * Binds the screen's one title text view into title_center_txt, failing if the layout lacks that
 * id, and clears the field again on unbind.
 */
package com.drametro.acyd.activity.C;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drametro.acyd.R;

public class C2_ZbChatActivity$$ViewBinder<T extends C2_ZbChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
  }

  @Override public void unbind(T target) {
    target.title_center_txt = null;
  }
}
