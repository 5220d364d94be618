/*
 * Binds the title text and the list view into the activity's fields and sends taps on title_left
 * to the no-argument onClick. The debouncing listener lets rapid repeated taps call it only once.
 * unbind clears the two fields.
 */
package com.drametro.acyd.activity.C;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.drametro.acyd.R;

public class C2_ZbggActivity$$ViewBinder<T extends C2_ZbggActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.recycleview_zbgg, "field 'recycleview_zbgg'");
    target.recycleview_zbgg = finder.castView(view, R.id.recycleview_zbgg, "field 'recycleview_zbgg'");
    // Only a listener is bound for title_left, with no field, so unbind does not touch it.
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
    target.recycleview_zbgg = null;
  }
}
