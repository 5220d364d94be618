/*
 * Binds the four views of one order-detail row into an OrderDetailWeiXiuAdapter.ViewHolder and
 * releases them again. bind looks up each id in the source view and casts it to the field's widget
 * type, and unbind sets the same four fields back to null.
 */
package com.drametro.acyd.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.drametro.acyd.R;

public class OrderDetailWeiXiuAdapter$ViewHolder$$ViewBinder<T extends OrderDetailWeiXiuAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is only used in the error raised when the id cannot be found in
        // the inflated row.
        view = (View) finder.findRequiredView(source, R.id.ll_add_view, "field 'll_add_view'");
        target.ll_add_view = (LinearLayout) finder.castView(view, R.id.ll_add_view, "field 'll_add_view'");

        view = (View) finder.findRequiredView(source, R.id.et_lingjian_name, "field 'et_lingjian_name'");
        target.et_lingjian_name = (EditText) finder.castView(view, R.id.et_lingjian_name, "field 'et_lingjian_name'");

        view = (View) finder.findRequiredView(source, R.id.et_lingjian_price, "field 'et_lingjian_price'");
        target.et_lingjian_price = (EditText) finder.castView(view, R.id.et_lingjian_price, "field 'et_lingjian_price'");

        view = (View) finder.findRequiredView(source, R.id.et_lingjian_disc, "field 'et_lingjian_disc'");
        target.et_lingjian_disc = (EditText) finder.castView(view, R.id.et_lingjian_disc, "field 'et_lingjian_disc'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references leaves the holder unable to touch the row until it is bound
        // again.
        target.ll_add_view = null;
        target.et_lingjian_name = null;
        target.et_lingjian_price = null;
        target.et_lingjian_disc = null;
    }
}
