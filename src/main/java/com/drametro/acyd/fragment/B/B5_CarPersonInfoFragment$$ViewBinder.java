/*
 * Binds the eight owner-detail TextViews of B5_CarPersonInfoFragment from its inflated layout and
 * nulls them again on unbind. Each lookup in bind fails with an error naming the field if its id
 * is missing or the view is not a TextView, and unbind must list exactly the fields bind sets.
 */
package com.drametro.acyd.fragment.B;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drametro.acyd.R;

public class B5_CarPersonInfoFragment$$ViewBinder<T extends B5_CarPersonInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The pairs follow the field declarations, but order has no effect on the result because each id
   * is looked up on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_chezhu, "field 'tv_chezhu'");
    target.tv_chezhu = (TextView) finder.castView(view, R.id.tv_chezhu, "field 'tv_chezhu'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday'");
    target.tv_birthday = (TextView) finder.castView(view, R.id.tv_birthday, "field 'tv_birthday'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
    target.tv_email = (TextView) finder.castView(view, R.id.tv_email, "field 'tv_email'");
    view = finder.findRequiredView(source, R.id.tv_zhengjianleixing, "field 'tv_zhengjianleixing'");
    target.tv_zhengjianleixing = (TextView) finder.castView(view, R.id.tv_zhengjianleixing, "field 'tv_zhengjianleixing'");
    view = finder.findRequiredView(source, R.id.tv_zhengjianhao, "field 'tv_zhengjianhao'");
    target.tv_zhengjianhao = (TextView) finder.castView(view, R.id.tv_zhengjianhao, "field 'tv_zhengjianhao'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  /**
   * After this runs, the fragment's setText calls in success would throw NullPointerException, so
   * the fields are usable only between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.tv_chezhu = null;
    target.tv_sex = null;
    target.tv_phone = null;
    target.tv_birthday = null;
    target.tv_email = null;
    target.tv_zhengjianleixing = null;
    target.tv_zhengjianhao = null;
    target.tv_address = null;
  }
}
