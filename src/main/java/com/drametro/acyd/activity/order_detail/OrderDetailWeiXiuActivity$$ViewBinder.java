/*
 * Connects the activity's view fields to the views found by resource id in the given source, and
 * sends clicks on five of those views to the activity's single onClick method. The bind method
 * must run before the activity reads any of these fields. Each lookup uses findRequiredView, which
 * throws instead of returning null when an id is missing from the layout; the quoted text names
 * the field or method for that error. The unbind method later clears the field references.
 */
package com.drametro.acyd.activity.order_detail;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.customview.view.MyListView;

/**
 * 维修信息
 */
public class OrderDetailWeiXiuActivity$$ViewBinder<T extends com.drametro.acyd.activity.order_detail.OrderDetailWeiXiuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each listener below attaches to whichever
    // view was looked up just before it.
    View view;
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    // This view is both stored in a field and used as a click target, so the listener is set on
    // the same view that was just cast.
    view = finder.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt' and method 'onClick'");
    target.title_right_txt = finder.castView(view, R.id.title_right_txt, "field 'title_right_txt'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
    // double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weixiu_tips, "field 'tv_weixiu_tips'");
    target.tv_weixiu_tips = finder.castView(view, R.id.tv_weixiu_tips, "field 'tv_weixiu_tips'");
    view = finder.findRequiredView(source, R.id.tv_weixiu_type, "field 'tv_weixiu_type'");
    target.tv_weixiu_type = finder.castView(view, R.id.tv_weixiu_type, "field 'tv_weixiu_type'");
    // The type row and its name label are separate click targets; onClick handles both ids in the
    // same case.
    view = finder.findRequiredView(source, R.id.ll_weixiu_type, "field 'll_weixiu_type' and method 'onClick'");
    target.ll_weixiu_type = finder.castView(view, R.id.ll_weixiu_type, "field 'll_weixiu_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weixiu_type_name, "field 'tv_weixiu_type_name' and method 'onClick'");
    target.tv_weixiu_type_name = finder.castView(view, R.id.tv_weixiu_type_name, "field 'tv_weixiu_type_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_weixiu_disc, "field 'et_weixiu_disc'");
    target.et_weixiu_disc = finder.castView(view, R.id.et_weixiu_disc, "field 'et_weixiu_disc'");
    view = finder.findRequiredView(source, R.id.recycleview_f3_1_order_detail, "field 'recycleview_f3_1_order_detail'");
    target.recycleview_f3_1_order_detail = finder.castView(view, R.id.recycleview_f3_1_order_detail, "field 'recycleview_f3_1_order_detail'");
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.ll_add = finder.castView(view, R.id.ll_add, "field 'll_add'");
    view = finder.findRequiredView(source, R.id.rl_weixiu_line, "field 'rl_weixiu_line'");
    target.rl_weixiu_line = finder.castView(view, R.id.rl_weixiu_line, "field 'rl_weixiu_line'");
    // The back button is only a click target: no field is assigned, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add-part button is also click-only; onClick adds a blank part for this id.
    view = finder.findRequiredView(source, R.id.tv_f3_0_weixiu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners remain set on the views.
    target.title_center_txt = null;
    target.title_right_txt = null;
    target.tv_weixiu_tips = null;
    target.tv_weixiu_type = null;
    target.ll_weixiu_type = null;
    target.tv_weixiu_type_name = null;
    target.et_weixiu_disc = null;
    target.recycleview_f3_1_order_detail = null;
    target.ll_add = null;
    target.rl_weixiu_line = null;
  }
}
