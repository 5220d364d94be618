/*
 * Binds the four @Bind fields of HomeFragment to views in its layout by id, and clears them again.
 * bind looks up each view with findRequiredView, which fails with the given field description if
 * the id is absent, then casts the view to the field's type. unbind sets the same four fields to
 * null. The views that the fragment finds by hand in its header are not touched here.
 */
package com.drametro.acyd.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.drametro.acyd.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.superrecycleview_home, "field 'superrecycleview_home'");
    target.superrecycleview_home = finder.castView(view, R.id.superrecycleview_home, "field 'superrecycleview_home'");
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view = finder.findRequiredView(source, R.id.title_right_image2, "field 'title_right_image2'");
    target.title_right_image2 = finder.castView(view, R.id.title_right_image2, "field 'title_right_image2'");
  }

  @Override public void unbind(T target) {
    target.superrecycleview_home = null;
    target.title_center_txt = null;
    target.title_left = null;
    target.title_right_image2 = null;
  }
}
