/*
 * Builds one editable row per Part with name, price and description fields, and attaches a text
 * watcher to each field. Every watcher captures its row's Part, so typing updates that Part at
 * once, and the price field turns its text into a double on each change.
 */
package com.drametro.acyd.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.Part;

import java.util.List;

/**
 * The editable parts rows of a repair: name, price and description. Each edit is written straight
 * into its Part, so the screen saves the list it handed in.
 */
public class F3_1_WeiXiuAdapter extends BaseAdapter {
    private Context context;
    private List<Part> parts;

    public F3_1_WeiXiuAdapter(Context context, List<Part> parts) {
        this.context = context;
        this.parts = parts;
    }

    @Override
    public int getCount() {
        return parts.size();
    }

    @Override
    public Object getItem(int position) {
        return parts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row each time: the list is shown at full height, so every row exists once, and a
     * watcher never writes into another row's Part.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Part part = parts.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_f3_1_order_detail, parent, false);
        EditText et_part_name = (EditText) view.findViewById(R.id.et_lingjian_name);
        EditText et_part_price = (EditText) view.findViewById(R.id.et_lingjian_price);
        EditText et_part_descripe = (EditText) view.findViewById(R.id.et_lingjian_disc);
        et_part_name.setText(part.getPart_name());
        // A price of 0 is left out, so an unset price shows as an empty field rather than "0.0";
        // any other value shows as String.valueOf gives it, e.g. 12.0 as "12.0".
        if (part.getRepair_price() != 0) {
            et_part_price.setText(String.valueOf(part.getRepair_price()));
        }
        et_part_descripe.setText(part.getPart_descripe());
        // The watchers are added only after the three setText calls, so filling the fields from
        // the Part does not fire them and write the same values back.
        et_part_name.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                part.setPart_name(s.toString());
            }
        });
        et_part_price.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Each change re-parses the whole field: "12." gives 12.0, while "" or "abc"
                    // throw NumberFormatException, so the catch stores 0.
                    part.setRepair_price(Double.parseDouble(s.toString()));
                } catch (NumberFormatException e) {
                    part.setRepair_price(0);
                }
            }
        });
        et_part_descripe.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                part.setPart_descripe(s.toString());
            }
        });
        return view;
    }

    /**
     * Gives empty bodies to the two TextWatcher callbacks the rows do not use, so each field's
     * watcher only writes afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}
