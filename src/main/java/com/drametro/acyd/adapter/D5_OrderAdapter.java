/*
 * Binds Draft records into item_d5_order rows: customer name, car frame number and repair start
 * time. Two icons are shown or hidden according to is_keep and is_repair. A tap on a row is
 * forwarded with its bound position to the RecyclerOnItemClick set through setOnItemClick, if
 * there is one.
 */
package com.drametro.acyd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.drametro.acyd.R;
import com.drametro.acyd.bean.Draft;
import com.drametro.acyd.commonUtil.commom.RecyclerOnItemClick;

import java.util.List;

public class D5_OrderAdapter extends SuperBaseAdapter<Draft> {
    private Context context;
    private List<Draft> drafts;
    private RecyclerOnItemClick onItemClick;

    public void setOnItemClick(RecyclerOnItemClick listener) {
        this.onItemClick = listener;
    }

    public D5_OrderAdapter(Context context, List<Draft> drafts) {
        super(context, drafts);
        this.context = context;
        this.drafts = drafts;
    }

    @Override
    protected void convert(BaseViewHolder holder, Draft item, final int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_chejiahao = holder.getView(R.id.tv_chejiahao);
        TextView tv_time = holder.getView(R.id.tv_time);
        tv_name.setText(drafts.get(position).getCustomer_name());
        tv_chejiahao.setText(drafts.get(position).getCar_frame_num());
        tv_time.setText(drafts.get(position).getRepair_start_at());
        ImageView iv_wx = holder.getView(R.id.iv_wx);
        ImageView iv_by = holder.getView(R.id.iv_by);
        // is_keep must parse as an int, or parseInt throws NumberFormatException. A value of 1
        // shows iv_by and 2 hides it; any other value leaves whatever visibility the recycled row
        // already had.
        int is_keep = Integer.parseInt(item.getIs_keep());
        if (is_keep == 1) {
            iv_by.setVisibility(View.VISIBLE);
        } else if (is_keep == 2) {
            iv_by.setVisibility(View.GONE);
        }
        // Same rule for is_repair and iv_wx: 1 shows, 2 hides, and other values keep the earlier
        // visibility.
        int is_repair = Integer.parseInt(item.getIs_repair());
        if (is_repair == 1) {
            iv_wx.setVisibility(View.VISIBLE);
        } else if (is_repair == 2) {
            iv_wx.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, the tap does nothing.
                if (onItemClick != null)
                    onItemClick.setOnItemClick(v,position);
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, Draft item) {
        return R.layout.item_d5_order;
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

}
