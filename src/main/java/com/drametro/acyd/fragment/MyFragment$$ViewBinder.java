/*
 * Wires MyFragment to its layout through ButterKnife. Each required view is looked up in the
 * finder source, cast to the field's type and stored on the target. The avatar, the child-account
 * row and six menu rows get click listeners, and all of them forward to the single target.onClick.
 * A missing id or a mismatched view type fails inside bind, so the layout and the field types must
 * stay in step; unbind clears the nine view fields but leaves the listeners attached.
 */
package com.drametro.acyd.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.customview.circle.CircleImageView;

public class MyFragment$$ViewBinder<T extends com.drametro.acyd.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is both a field and a click target. The same looked-up view is cast and stored
    // and also gets a listener, and the description string names both for the failure message.
    view = (View) finder.findRequiredView(source, R.id.header_avatar, "field 'header_avatar' and method 'onClick'");
    target.header_avatar = (CircleImageView) finder.castView(view, R.id.header_avatar, "field 'header_avatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_my_account, "field 'tv_my_account'");
    target.tv_my_account = (TextView) finder.castView(view, R.id.tv_my_account, "field 'tv_my_account'");
    // The child-account row is handled the same way as the avatar, because MyFragment toggles its
    // visibility and also reacts to taps on it.
    view = (View) finder.findRequiredView(source, R.id.ll_my_child_account, "field 'll_my_child_account' and method 'onClick'");
    target.ll_my_child_account = (LinearLayout) finder.castView(view, R.id.ll_my_child_account, "field 'll_my_child_account'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The placeholder is stored without castView because its field is a plain View. MyFragment
    // shows it only while the child-account row is hidden.
    view = (View) finder.findRequiredView(source, R.id.view_my_child_account_empty, "field 'view_my_child_account_empty'");
    target.view_my_child_account_empty = view;
    view = (View) finder.findRequiredView(source, R.id.tv_my_phone, "field 'tv_my_phone'");
    target.tv_my_phone = (TextView) finder.castView(view, R.id.tv_my_phone, "field 'tv_my_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_web_id, "field 'tv_my_web_id'");
    target.tv_my_web_id = (TextView) finder.castView(view, R.id.tv_my_web_id, "field 'tv_my_web_id'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_web_name, "field 'tv_my_web_name'");
    target.tv_my_web_name = (TextView) finder.castView(view, R.id.tv_my_web_name, "field 'tv_my_web_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_huancun, "field 'tv_huancun'");
    target.tv_huancun = (TextView) finder.castView(view, R.id.tv_huancun, "field 'tv_huancun'");
    view = (View) finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = (TextView) finder.castView(view, R.id.tv_version, "field 'tv_version'");
    // From here on the rows are click-only: no field holds them, so only onClick's id switch
    // refers to them.
    view = (View) finder.findRequiredView(source, R.id.ll_my_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cache and version rows open MyFragment's confirmation popup instead of starting an
    // activity.
    view = (View) finder.findRequiredView(source, R.id.ll_huancun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this runs, any reply that reaches MyFragment.success would find these fields null, so
    // views must not be updated once unbound.
    target.header_avatar = null;
    target.tv_my_account = null;
    target.ll_my_child_account = null;
    target.view_my_child_account_empty = null;
    target.tv_my_phone = null;
    target.tv_my_web_id = null;
    target.tv_my_web_name = null;
    target.tv_huancun = null;
    target.tv_version = null;
  }
}
