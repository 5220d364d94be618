/*
 * Wires the views of an OrderFragment's layout into its fields and routes their clicks to its
 * onClick. bind looks up each id through the Finder, casts the view to the field's type and stores
 * it on the target, then attaches a debouncing listener where that view also triggers onClick.
 * unbind clears the same fields afterwards. It fills fields for five tab labels, five indicator
 * views, the title bar and the content frame, while the five ll_order rows get only a listener.
 */
package com.drametro.acyd.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

/**
 * Generic over T so the same binder serves subclasses of OrderFragment too; because it assigns the
 * target's fields directly, those fields must not be private.
 */
public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws when an id is absent from source, and the
   * quoted text names the field or method in that error. The one view variable is reused, so each
   * listener is attached right after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = (RelativeLayout) finder.castView(view, R.id.title_left, "field 'title_left'");
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = (TextView) finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    // This view is both a field and a click source, so it is cast for the field and then gets a
    // listener; title_right below is handled the same way.
    view = finder.findRequiredView(source, R.id.title_right_image2, "field 'title_right_image2' and method 'onClick'");
    target.title_right_image2 = (ImageView) finder.castView(view, R.id.title_right_image2, "field 'title_right_image2'");
    // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = (LinearLayout) finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quanbu, "field 'quanbu'");
    target.quanbu = (TextView) finder.castView(view, R.id.quanbu, "field 'quanbu'");
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    // The indicator views need no cast because these fields are declared as plain View.
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.shenhe, "field 'shenhe'");
    target.shenhe = (TextView) finder.castView(view, R.id.shenhe, "field 'shenhe'");
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.no_pass, "field 'no_pass'");
    target.no_pass = (TextView) finder.castView(view, R.id.no_pass, "field 'no_pass'");
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.xiugai, "field 'xiugai'");
    target.xiugai = (TextView) finder.castView(view, R.id.xiugai, "field 'xiugai'");
    view = finder.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view4 = view;
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = (TextView) finder.castView(view, R.id.pass, "field 'pass'");
    view = finder.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view5 = view;
    view = finder.findRequiredView(source, R.id.order_fragment, "field 'order_fragment'");
    target.order_fragment = (FrameLayout) finder.castView(view, R.id.order_fragment, "field 'order_fragment'");
    // The five ll_order rows are looked up only to attach listeners; no field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_order_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_shenhe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_no_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_xiugai, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_pass, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, so the fragment no longer references views of a layout
   * that is being torn down.
   */
  @Override public void unbind(T target) {
    target.title_left = null;
    target.title_center_txt = null;
    target.title_right_image2 = null;
    target.title_right = null;
    target.quanbu = null;
    target.view1 = null;
    target.shenhe = null;
    target.view2 = null;
    target.no_pass = null;
    target.view3 = null;
    target.xiugai = null;
    target.view4 = null;
    target.pass = null;
    target.view5 = null;
    target.order_fragment = null;
  }
}
