/*
 * Binds the views of the order detail layout to the fields of an F4_OderDetailActivity and sends
 * clicks on eight views to its single onClick(View) method. bind looks up each view by id, casts
 * it to the field's type and stores it on the target. Where a click handler is declared, it also
 * attaches a listener that forwards to target.onClick. unbind nulls the same twenty fields that
 * bind assigns, so it must run only after bind.
 */
package com.drametro.acyd.activity.F;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.customview.view.MyGridView;

// Generated code from Butter Knife. Do not modify!
public class F4_OderDetailActivity$$ViewBinder<T extends F4_OderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from the source, and castView throws if the view's
   * class does not match the field. The quoted text names the field or method in that error
   * message, so a missing or wrong view fails here, at bind time, and not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must follow the
    // findRequiredView it belongs to, before the next lookup overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onClick'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    // Butter Knife's debouncing listener ignores a click that arrives before the main thread
    // re-enables clicks after the previous one. This keeps a quick double tap from calling onClick
    // twice, for example starting two uploads from Save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener, like this title text, are only stored; the activity sets
    // their text and visibility itself.
    view = finder.findRequiredView(source, R.id.title_center_txt, "field 'title_center_txt'");
    target.title_center_txt = finder.castView(view, R.id.title_center_txt, "field 'title_center_txt'");
    view = finder.findRequiredView(source, R.id.title_right_txt1, "field 'title_right_txt1' and method 'onClick'");
    target.title_right_txt1 = finder.castView(view, R.id.title_right_txt1, "field 'title_right_txt1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_txt2, "field 'title_right_txt2' and method 'onClick'");
    target.title_right_txt2 = finder.castView(view, R.id.title_right_txt2, "field 'title_right_txt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_guanxi, "field 'tv_guanxi'");
    target.tv_guanxi = finder.castView(view, R.id.tv_guanxi, "field 'tv_guanxi'");
    view = finder.findRequiredView(source, R.id.tv_quyu, "field 'tv_quyu'");
    target.tv_quyu = finder.castView(view, R.id.tv_quyu, "field 'tv_quyu'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.tv_chejiahao, "field 'tv_chejiahao'");
    target.tv_chejiahao = finder.castView(view, R.id.tv_chejiahao, "field 'tv_chejiahao'");
    // Both radio buttons forward to onClick, which toggles the extra person fields in ll and the
    // view_empty_pic spacer depending on which button was tapped.
    view = finder.findRequiredView(source, R.id.rbtn_myself, "field 'rbtn_myself' and method 'onClick'");
    target.rbtn_myself = finder.castView(view, R.id.rbtn_myself, "field 'rbtn_myself'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_other, "field 'rbtn_other' and method 'onClick'");
    target.rbtn_other = finder.castView(view, R.id.rbtn_other, "field 'rbtn_other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.et_song, "field 'et_song'");
    target.et_song = finder.castView(view, R.id.et_song, "field 'et_song'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'et_id_card'");
    target.et_id_card = finder.castView(view, R.id.et_id_card, "field 'et_id_card'");
    view = finder.findRequiredView(source, R.id.et_get_person, "field 'et_get_person'");
    target.et_get_person = finder.castView(view, R.id.et_get_person, "field 'et_get_person'");
    // tv_quyu_select is stored and also clickable; the stored reference is later written to when a
    // region is picked.
    view = finder.findRequiredView(source, R.id.tv_quyu_select, "field 'tv_quyu_select' and method 'onClick'");
    target.tv_quyu_select = finder.castView(view, R.id.tv_quyu_select, "field 'tv_quyu_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView_picture, "field 'recyclerView_picture'");
    target.recyclerView_picture = finder.castView(view, R.id.recyclerView_picture, "field 'recyclerView_picture'");
    view = finder.findRequiredView(source, R.id.view_empty_pic, "field 'view_empty_pic'");
    // No castView is needed because the field's declared type is plain View.
    target.view_empty_pic = view;
    // ll_quyu and iv_carinfo get only a click listener and no field, so the activity can react to
    // them but cannot reach them afterwards.
    view = finder.findRequiredView(source, R.id.ll_quyu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_carinfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, and the activity
   * must not touch any of these fields after this call.
   */
  @Override public void unbind(T target) {
    target.title_left = null;
    target.title_center_txt = null;
    target.title_right_txt1 = null;
    target.title_right_txt2 = null;
    target.tv_tips = null;
    target.tv_status = null;
    target.tv_guanxi = null;
    target.tv_quyu = null;
    target.et_address = null;
    target.tv_chejiahao = null;
    target.rbtn_myself = null;
    target.rbtn_other = null;
    target.ll = null;
    target.et_song = null;
    target.et_phone = null;
    target.et_id_card = null;
    target.et_get_person = null;
    target.tv_quyu_select = null;
    target.recyclerView_picture = null;
    target.view_empty_pic = null;
  }
}
