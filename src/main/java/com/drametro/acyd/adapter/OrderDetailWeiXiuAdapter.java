/*
 * Lists parts as editable rows showing name, repair price and description. getView recycles rows
 * through a ButterKnife-bound ViewHolder and tags each EditText with the position the row
 * currently shows. A touch-up on any field records that position in one of three shared index
 * fields. On every redraw all three fields drop focus, and only the field whose recorded index
 * equals the row's position takes focus back, so the field the user touched keeps the cursor when
 * the list redraws.
 */
package com.drametro.acyd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.Part;

import java.util.List;

public class OrderDetailWeiXiuAdapter extends BaseAdapter {

    private Context context;
    private List<Part> lingJianList;

    public OrderDetailWeiXiuAdapter(Context context, List<Part> lingJianList) {
        this.context = context;
        this.lingJianList = lingJianList;
    }

    @Override
    public int getCount() {
        return lingJianList.size();
    }

    @Override
    public Object getItem(int position) {
        return lingJianList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes when rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_f3_1_order_detail, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            // The tag carries the row position to the touch listener; a recycled row is re-tagged
            // in the else branch, otherwise a touch would report the position it showed before.
            viewHolder.et_lingjian_name.setTag(position);
            viewHolder.et_lingjian_price.setTag(position);
            viewHolder.et_lingjian_disc.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.et_lingjian_name.setTag(position);
            viewHolder.et_lingjian_price.setTag(position);
            viewHolder.et_lingjian_disc.setTag(position);
        }

        // A new listener replaces the old one on each call. Returning false lets the EditText
        // still handle the touch and place its caret.
        viewHolder.et_lingjian_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    indexName = (Integer) v.getTag();  // 获取触摸当前的索引 n=position
                }
                return false;
            }
        });
        viewHolder.et_lingjian_price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    indexPrice = (Integer) v.getTag();  // 获取触摸当前的索引 n=position
                }
                return false;
            }
        });
        viewHolder.et_lingjian_disc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    indexDisc = (Integer) v.getTag();  // 获取触摸当前的索引 n=position
                }
                return false;
            }
        });

        // The guard keeps get(position) from running on an empty list.
        if (lingJianList.size() != 0) {
            viewHolder.et_lingjian_name.setText(lingJianList.get(position).getPart_name());
            viewHolder.et_lingjian_price.setText(String.valueOf(lingJianList.get(position).getRepair_price()));
            viewHolder.et_lingjian_disc.setText(lingJianList.get(position).getPart_descripe());
        }

        // Clearing first stops a recycled row from keeping focus it held for another position.
        viewHolder.et_lingjian_name.clearFocus();  // 重绘前先清除所有焦点
        viewHolder.et_lingjian_price.clearFocus();
        viewHolder.et_lingjian_disc.clearFocus();
        // Example: touching the price field in row 2 sets indexPrice to 2, so only row 2's price
        // field requests focus on redraw; the name and description fields stay cleared unless
        // their own index is also 2.
        if (indexName != -1 && indexName == position) {  // 如果当前的索引是被触摸的索引,则将这个view的焦点拿回来
            viewHolder.et_lingjian_name.requestFocus();
        }
        if (indexPrice != -1 && indexPrice == position) {  // 如果当前的索引是被触摸的索引,则将这个view的焦点拿回来
            viewHolder.et_lingjian_price.requestFocus();
        }
        if (indexDisc != -1 && indexDisc == position) {  // 如果当前的索引是被触摸的索引,则将这个view的焦点拿回来
            viewHolder.et_lingjian_disc.requestFocus();
        }

        return convertView;
    }

    /**
     * ButterKnife fills these fields through the generated ViewBinder, so field names and ids must
     * stay in step with it.
     */
    class ViewHolder {
        @Bind(R.id.ll_add_view)
        LinearLayout ll_add_view;
        @Bind(R.id.et_lingjian_name)
        EditText et_lingjian_name;
        @Bind(R.id.et_lingjian_price)
        EditText et_lingjian_price;
        @Bind(R.id.et_lingjian_disc)
        EditText et_lingjian_disc;
    }

    /**
     * -1 means that kind of field has not been touched yet. Each index is shared by all rows and
     * changes only on a touch-up.
     */
    private Integer indexName = -1;
    private Integer indexPrice = -1;
    private Integer indexDisc = -1;
}
