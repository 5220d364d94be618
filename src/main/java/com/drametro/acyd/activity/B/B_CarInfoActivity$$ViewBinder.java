/*
 * Wires the car-info screen's views into the activity's fields and sends taps on the two tab
 * titles and on the left title button to the activity's one onClick, which tells them apart by
 * view id. bind looks up each id in source, fails with the quoted description if the id is
 * missing, casts the view to the field's type and attaches a debouncing listener. unbind clears
 * only the fields.
 */
package com.drametro.acyd.activity.B;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

public class B_CarInfoActivity$$ViewBinder<T extends B_CarInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_info, "field 'tv_car_info' and method 'onClick'");
    target.tv_car_info = finder.castView(view, R.id.tv_car_info, "field 'tv_car_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_car_info, "field 'view_car_info'");
    target.view_car_info = view;
    view = finder.findRequiredView(source, R.id.tv_car_person_info, "field 'tv_car_person_info' and method 'onClick'");
    target.tv_car_person_info = finder.castView(view, R.id.tv_car_person_info, "field 'tv_car_person_info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_car_person_info, "field 'view_car_person_info'");
    target.view_car_person_info = view;
    view = finder.findRequiredView(source, R.id.info_vp, "field 'info_vp'");
    target.info_vp = finder.castView(view, R.id.info_vp, "field 'info_vp'");
    // title_left only gets a listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_car_info = null;
    target.view_car_info = null;
    target.tv_car_person_info = null;
    target.view_car_person_info = null;
    target.info_vp = null;
  }
}
