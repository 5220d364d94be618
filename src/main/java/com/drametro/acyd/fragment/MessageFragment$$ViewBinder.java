/*
 * Looks up MessageFragment's views in a ButterKnife finder source and stores the title text,
 * title-left container and notice text on the target. It also attaches click listeners to the two
 * message rows, and both forward to target.onClick. bind must run before the fragment touches
 * these fields, and unbind nulls them afterward.
 */
package com.drametro.acyd.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class MessageFragment$$ViewBinder<T extends com.drametro.acyd.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = (TextView) finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = (View) finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = (RelativeLayout) finder.castView(view, R.id.title_left, "field 'title_left'");
    view = (View) finder.findRequiredView(source, R.id.tv_zbgg_msg, "field 'tv_zbgg_msg'");
    target.tv_zbgg_msg = (TextView) finder.castView(view, R.id.tv_zbgg_msg, "field 'tv_zbgg_msg'");
    // These two rows get listeners but no fields, and both call the same onClick, so that method
    // has to tell them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.ll_message_zongbu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_message_zongbu_gonggao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.title_center_txt = null;
    target.title_left = null;
    target.tv_zbgg_msg = null;
  }
}
