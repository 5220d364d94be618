/*
 * Binds the service agreement screen. The title text and the web view go into the activity's
 * fields, and a click on the title bar's left view, debounced against quick repeats, calls the
 * activity's no-argument onClick. unbind clears both fields and leaves the listener on the view.
 */
package com.drametro.acyd.activity.D;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class D17_ServiceActivity$$ViewBinder<T extends D17_ServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.web_service, "field 'web_service'");
    target.web_service = finder.castView(view, R.id.web_service, "field 'web_service'");
    // title_left gets only a listener, since the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_center_txt = null;
    target.web_service = null;
  }
}
