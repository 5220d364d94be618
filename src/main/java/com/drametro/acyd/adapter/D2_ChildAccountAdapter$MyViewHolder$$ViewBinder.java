/*
 * Fills and clears the three TextView fields of D2_ChildAccountAdapter.MyViewHolder for
 * ButterKnife.bind. bind looks each view up by id in source, casts it to the field's type and
 * stores it on the holder. unbind sets the same three fields back to null.
 */
package com.drametro.acyd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drametro.acyd.R;

public class D2_ChildAccountAdapter$MyViewHolder$$ViewBinder<T extends D2_ChildAccountAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_child_account, "field 'tv_child_account'");
    target.tv_child_account = finder.castView(view, R.id.tv_child_account, "field 'tv_child_account'");
    view = finder.findRequiredView(source, R.id.tv_child_account_name, "field 'tv_child_account_name'");
    target.tv_child_account_name = finder.castView(view, R.id.tv_child_account_name, "field 'tv_child_account_name'");
    view = finder.findRequiredView(source, R.id.tv_child_account_phone, "field 'tv_child_account_phone'");
    target.tv_child_account_phone = finder.castView(view, R.id.tv_child_account_phone, "field 'tv_child_account_phone'");
  }

  @Override public void unbind(T target) {
    target.tv_child_account = null;
    target.tv_child_account_name = null;
    target.tv_child_account_phone = null;
  }
}
