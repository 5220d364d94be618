/*
 * Copies each TextView from the inflated car-info layout into the matching field of
 * B4_CarInfoFragment, and clears the same fields again on unbind. bind walks twenty-four resource
 * ids in one fixed pattern: findRequiredView looks the id up under source, then castView narrows
 * the result to TextView before it is assigned. unbind must mirror bind field for field, so a
 * field added to or removed from the fragment needs a matching pair of lines in bind and a
 * matching line in unbind.
 */
package com.drametro.acyd.fragment.B;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drametro.acyd.R;

/**
 * Butter Knife finds this binder by appending $$ViewBinder to the target class name, so renaming
 * or moving B4_CarInfoFragment without this class breaks binding; it writes the fragment's
 * package-private TextView fields directly, which is why it must sit in the same package.
 */
public class B4_CarInfoFragment$$ViewBinder<T extends B4_CarInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each pair fails at once, with an error built from
   * the quoted field description, if the id is absent under source or the view is not a TextView,
   * so one missing id stops every later field from being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted third argument is only text for that error message; it does not change the
    // lookup, but keeping it equal to the field name makes the error point at the right field.
    view = finder.findRequiredView(source, R.id.tv_pinpai, "field 'tv_pinpai'");
    target.tv_pinpai = (TextView) finder.castView(view, R.id.tv_pinpai, "field 'tv_pinpai'");
    view = finder.findRequiredView(source, R.id.tv_chexi, "field 'tv_chexi'");
    target.tv_chexi = (TextView) finder.castView(view, R.id.tv_chexi, "field 'tv_chexi'");
    view = finder.findRequiredView(source, R.id.tv_chexing, "field 'tv_chexing'");
    target.tv_chexing = (TextView) finder.castView(view, R.id.tv_chexing, "field 'tv_chexing'");
    view = finder.findRequiredView(source, R.id.tv_chejiahao, "field 'tv_chejiahao'");
    target.tv_chejiahao = (TextView) finder.castView(view, R.id.tv_chejiahao, "field 'tv_chejiahao'");
    view = finder.findRequiredView(source, R.id.tv_chepaihao, "field 'tv_chepaihao'");
    target.tv_chepaihao = (TextView) finder.castView(view, R.id.tv_chepaihao, "field 'tv_chepaihao'");
    view = finder.findRequiredView(source, R.id.tv_waiguan, "field 'tv_waiguan'");
    target.tv_waiguan = (TextView) finder.castView(view, R.id.tv_waiguan, "field 'tv_waiguan'");
    view = finder.findRequiredView(source, R.id.tv_niankuan, "field 'tv_niankuan'");
    target.tv_niankuan = (TextView) finder.castView(view, R.id.tv_niankuan, "field 'tv_niankuan'");
    view = finder.findRequiredView(source, R.id.tv_fadongji, "field 'tv_fadongji'");
    target.tv_fadongji = (TextView) finder.castView(view, R.id.tv_fadongji, "field 'tv_fadongji'");
    view = finder.findRequiredView(source, R.id.tv_neishi, "field 'tv_neishi'");
    target.tv_neishi = (TextView) finder.castView(view, R.id.tv_neishi, "field 'tv_neishi'");
    // tv_niankuan2 has its own id, separate from tv_niankuan, so both views must exist in the
    // layout for bind to finish.
    view = finder.findRequiredView(source, R.id.tv_niankuan2, "field 'tv_niankuan2'");
    target.tv_niankuan2 = (TextView) finder.castView(view, R.id.tv_niankuan2, "field 'tv_niankuan2'");
    view = finder.findRequiredView(source, R.id.tv_baoxian, "field 'tv_baoxian'");
    target.tv_baoxian = (TextView) finder.castView(view, R.id.tv_baoxian, "field 'tv_baoxian'");
    view = finder.findRequiredView(source, R.id.tv_xianzhong, "field 'tv_xianzhong'");
    target.tv_xianzhong = (TextView) finder.castView(view, R.id.tv_xianzhong, "field 'tv_xianzhong'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_cheding, "field 'tv_cheding'");
    target.tv_cheding = (TextView) finder.castView(view, R.id.tv_cheding, "field 'tv_cheding'");
    view = finder.findRequiredView(source, R.id.tv_biansuxiang, "field 'tv_biansuxiang'");
    target.tv_biansuxiang = (TextView) finder.castView(view, R.id.tv_biansuxiang, "field 'tv_biansuxiang'");
    view = finder.findRequiredView(source, R.id.tv_yibiaopan, "field 'tv_yibiaopan'");
    target.tv_yibiaopan = (TextView) finder.castView(view, R.id.tv_yibiaopan, "field 'tv_yibiaopan'");
    view = finder.findRequiredView(source, R.id.tv_zhongkongtai, "field 'tv_zhongkongtai'");
    target.tv_zhongkongtai = (TextView) finder.castView(view, R.id.tv_zhongkongtai, "field 'tv_zhongkongtai'");
    view = finder.findRequiredView(source, R.id.tv_guandanhao, "field 'tv_guandanhao'");
    target.tv_guandanhao = (TextView) finder.castView(view, R.id.tv_guandanhao, "field 'tv_guandanhao'");
    view = finder.findRequiredView(source, R.id.tv_shangjianhao, "field 'tv_shangjianhao'");
    target.tv_shangjianhao = (TextView) finder.castView(view, R.id.tv_shangjianhao, "field 'tv_shangjianhao'");
    view = finder.findRequiredView(source, R.id.tv_nianjian, "field 'tv_nianjian'");
    target.tv_nianjian = (TextView) finder.castView(view, R.id.tv_nianjian, "field 'tv_nianjian'");
    view = finder.findRequiredView(source, R.id.tv_pailiang, "field 'tv_pailiang'");
    target.tv_pailiang = (TextView) finder.castView(view, R.id.tv_pailiang, "field 'tv_pailiang'");
    view = finder.findRequiredView(source, R.id.tv_peizhibao, "field 'tv_peizhibao'");
    target.tv_peizhibao = (TextView) finder.castView(view, R.id.tv_peizhibao, "field 'tv_peizhibao'");
    // Ids come from the generated R class, so a renamed id in the layout XML shows up as a compile
    // error here instead of a runtime miss.
    view = finder.findRequiredView(source, R.id.tv_peizhibaoneirong, "field 'tv_peizhibaoneirong'");
    target.tv_peizhibaoneirong = (TextView) finder.castView(view, R.id.tv_peizhibaoneirong, "field 'tv_peizhibaoneirong'");
    view = finder.findRequiredView(source, R.id.tv_car_disc, "field 'tv_car_disc'");
    target.tv_car_disc = (TextView) finder.castView(view, R.id.tv_car_disc, "field 'tv_car_disc'");
  }

  /**
   * Sets every field bound above back to null so the fragment holds no views after its view is
   * torn down; a reply that reaches the fragment's success after this would hit null fields on its
   * setText calls.
   */
  @Override public void unbind(T target) {
    target.tv_pinpai = null;
    target.tv_chexi = null;
    target.tv_chexing = null;
    target.tv_chejiahao = null;
    target.tv_chepaihao = null;
    target.tv_waiguan = null;
    target.tv_niankuan = null;
    target.tv_fadongji = null;
    target.tv_neishi = null;
    target.tv_niankuan2 = null;
    target.tv_baoxian = null;
    target.tv_xianzhong = null;
    target.tv_money = null;
    target.tv_cheding = null;
    target.tv_biansuxiang = null;
    target.tv_yibiaopan = null;
    target.tv_zhongkongtai = null;
    target.tv_guandanhao = null;
    target.tv_shangjianhao = null;
    target.tv_nianjian = null;
    target.tv_pailiang = null;
    target.tv_peizhibao = null;
    target.tv_peizhibaoneirong = null;
    target.tv_car_disc = null;
  }
}
