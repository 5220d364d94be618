/*
 * Binds an order-detail activity to its layout. bind finds each required view by resource id in
 * source through the ButterKnife Finder and casts it into the matching field of target. For views
 * that are clicked, it attaches a DebouncingOnClickListener that forwards the tap to
 * target.onClick, so a single method handles every click. unbind nulls the same fields so the
 * activity stops holding the views. bind therefore needs the layout already inflated, since a
 * required id that is absent makes findRequiredView fail with the given description.
 */
package com.drametro.acyd.activity.D.D5;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;

/**
 * T is bounded by D5_OrderDetailActivity so that the writes to its package-visible view fields and
 * the calls to its onClick compile for any subclass too.
 */
public class D5_OrderDetailActivity$$ViewBinder<T extends D5_OrderDetailActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * The single view local is reused for every lookup, so each castView or setOnClickListener has
   * to follow the findRequiredView for the same id before the next lookup replaces it. Each
   * description string names the field and method that the view feeds, and ButterKnife puts it in
   * the error if the view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onClick'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    // The debouncing listener ignores further taps until the main thread has run the reset it
    // posts after a handled tap, so a quick double tap on the back area reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only views whose description includes method 'onClick' get a listener, so the title text is
    // bound as a field and nothing more.
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.title_right_txt1, "field 'title_right_txt1' and method 'onClick'");
    target.title_right_txt1 = finder.castView(view, R.id.title_right_txt1, "field 'title_right_txt1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_txt2, "field 'title_right_txt2' and method 'onClick'");
    target.title_right_txt2 = finder.castView(view, R.id.title_right_txt2, "field 'title_right_txt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The advice panel gets no listener of its own; its visibility is switched by the taps on
    // iv_f3_0_advice and iv_advice.
    view = finder.findRequiredView(source, R.id.ll_advice, "field 'll_advice'");
    target.ll_advice = finder.castView(view, R.id.ll_advice, "field 'll_advice'");
    view = finder.findRequiredView(source, R.id.iv_f3_0_advice, "field 'iv_f3_0_advice' and method 'onClick'");
    target.iv_f3_0_advice = finder.castView(view, R.id.iv_f3_0_advice, "field 'iv_f3_0_advice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_No, "field 'tv_order_No'");
    target.tv_order_No = finder.castView(view, R.id.tv_order_No, "field 'tv_order_No'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    // The frame-number, detection-result and total-price views are bound without listeners; the
    // activity fills and reads them directly.
    view = finder.findRequiredView(source, R.id.et_chejiahao, "field 'et_chejiahao'");
    target.et_chejiahao = finder.castView(view, R.id.et_chejiahao, "field 'et_chejiahao'");
    view = finder.findRequiredView(source, R.id.et_jiance_result, "field 'et_jiance_result'");
    target.et_jiance_result = finder.castView(view, R.id.et_jiance_result, "field 'et_jiance_result'");
    view = finder.findRequiredView(source, R.id.et_total_price, "field 'et_total_price'");
    target.et_total_price = finder.castView(view, R.id.et_total_price, "field 'et_total_price'");
    view = finder.findRequiredView(source, R.id.tv_songxiu_time, "field 'tv_songxiu_time'");
    target.tv_songxiu_time = finder.castView(view, R.id.tv_songxiu_time, "field 'tv_songxiu_time'");
    // The whole time row, not just its text, is made clickable, so a tap anywhere in the row opens
    // the time picker in onClick.
    view = finder.findRequiredView(source, R.id.ll_songxiu_time, "field 'll_songxiu_time' and method 'onClick'");
    target.ll_songxiu_time = finder.castView(view, R.id.ll_songxiu_time, "field 'll_songxiu_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_songxiu_time_select, "field 'tv_songxiu_time_select'");
    target.tv_songxiu_time_select = finder.castView(view, R.id.tv_songxiu_time_select, "field 'tv_songxiu_time_select'");
    view = finder.findRequiredView(source, R.id.tv_weixiu_time, "field 'tv_weixiu_time'");
    target.tv_weixiu_time = finder.castView(view, R.id.tv_weixiu_time, "field 'tv_weixiu_time'");
    view = finder.findRequiredView(source, R.id.ll_weixiu_time, "field 'll_weixiu_time' and method 'onClick'");
    target.ll_weixiu_time = finder.castView(view, R.id.ll_weixiu_time, "field 'll_weixiu_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weixiu_time_select, "field 'tv_weixiu_time_select'");
    target.tv_weixiu_time_select = finder.castView(view, R.id.tv_weixiu_time_select, "field 'tv_weixiu_time_select'");
    view = finder.findRequiredView(source, R.id.tv_finish_time, "field 'tv_finish_time'");
    target.tv_finish_time = finder.castView(view, R.id.tv_finish_time, "field 'tv_finish_time'");
    view = finder.findRequiredView(source, R.id.ll_finish_time, "field 'll_finish_time' and method 'onClick'");
    target.ll_finish_time = finder.castView(view, R.id.ll_finish_time, "field 'll_finish_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish_time_select, "field 'tv_finish_time_select'");
    target.tv_finish_time_select = finder.castView(view, R.id.tv_finish_time_select, "field 'tv_finish_time_select'");
    view = finder.findRequiredView(source, R.id.tv_nopass_reason, "field 'tv_nopass_reason'");
    target.tv_nopass_reason = finder.castView(view, R.id.tv_nopass_reason, "field 'tv_nopass_reason'");
    // Both service buttons forward to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_f3_0_weixiu, "field 'btn_f3_0_weixiu' and method 'onClick'");
    target.btn_f3_0_weixiu = finder.castView(view, R.id.btn_f3_0_weixiu, "field 'btn_f3_0_weixiu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_f3_0_baoyang, "field 'btn_f3_0_baoyang' and method 'onClick'");
    target.btn_f3_0_baoyang = finder.castView(view, R.id.btn_f3_0_baoyang, "field 'btn_f3_0_baoyang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are looked up only to attach listeners and are not stored in any field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_car_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_advice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the 23 fields that bind assigned. The click listeners stay on the views, which
   * still hold the target through their closures.
   */
  @Override public void unbind(T target) {
    target.title_left = null;
    target.title_center_txt = null;
    target.title_right_txt1 = null;
    target.title_right_txt2 = null;
    target.ll_advice = null;
    target.iv_f3_0_advice = null;
    target.tv_order_No = null;
    target.tv_order_status = null;
    target.et_chejiahao = null;
    target.et_jiance_result = null;
    target.et_total_price = null;
    target.tv_songxiu_time = null;
    target.ll_songxiu_time = null;
    target.tv_songxiu_time_select = null;
    target.tv_weixiu_time = null;
    target.ll_weixiu_time = null;
    target.tv_weixiu_time_select = null;
    target.tv_finish_time = null;
    target.ll_finish_time = null;
    target.tv_finish_time_select = null;
    target.tv_nopass_reason = null;
    target.btn_f3_0_weixiu = null;
    target.btn_f3_0_baoyang = null;
  }
}
