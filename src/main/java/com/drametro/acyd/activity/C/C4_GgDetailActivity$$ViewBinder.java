/*
 * Binds the screen title, the announcement title and the announcement body into the activity's
 * fields, and sends title_left taps, debounced, to the no-argument onClick. unbind clears the
 * three fields.
 */
package com.drametro.acyd.activity.C;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class C4_GgDetailActivity$$ViewBinder<T extends C4_GgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.tv_gg_title, "field 'tv_gg_title'");
    target.tv_gg_title = finder.castView(view, R.id.tv_gg_title, "field 'tv_gg_title'");
    // castView returns the field's own type, which is TextView in the activity, so the view behind
    // this id must be a TextView or a subclass of it.
    view = finder.findRequiredView(source, R.id.web_gg_detail, "field 'web_gg_detail'");
    target.web_gg_detail = finder.castView(view, R.id.web_gg_detail, "field 'web_gg_detail'");
    // title_left gets only a listener and no field, so it is absent from unbind.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_center_txt = null;
    target.tv_gg_title = null;
    target.web_gg_detail = null;
  }
}
