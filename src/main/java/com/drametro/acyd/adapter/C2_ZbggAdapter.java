/*
 * Binds a list of Message notices into item_c2_zbgg rows through SuperBaseAdapter. convert fills
 * the title, content and publish-time views for one row. It also makes the whole row hand that
 * Message to UIController.toOtherActivity with C4_GgDetailActivity. The list passed to the
 * constructor is kept by reference and backs getItemCount, so later changes to it show once the
 * adapter is notified.
 */
package com.drametro.acyd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.drametro.acyd.R;
import com.drametro.acyd.activity.C.C4_GgDetailActivity;
import com.drametro.acyd.bean.Message;
import com.drametro.acyd.commonUtil.commom.RecyclerOnItemClick;
import com.drametro.acyd.commonUtil.controller.UIController;

import java.util.List;

public class C2_ZbggAdapter extends SuperBaseAdapter<Message> {
    private Context context;
    /**
     * Same list object that is given to the superclass; getItemCount reads its size directly.
     */
    private List<Message> messageList;
    private RecyclerOnItemClick onItemClickListener;

    public void setOnItemClickListener(RecyclerOnItemClick listener) {
        this.onItemClickListener = listener;
    }

    public C2_ZbggAdapter(Context context, List<Message> messageList) {
        super(context, messageList);
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Message item, final int position) {
        // The click listener is replaced on every bind, so a recycled row always opens the Message
        // it currently shows, captured here as the final item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIController.toOtherActivity(context, C4_GgDetailActivity.class,item);
            }
        });
        TextView tv_zbgg_title_item = holder.getView(R.id.tv_zbgg_title_item);
        TextView tv_zbgg_time_item = holder.getView(R.id.tv_zbgg_time_item);
        TextView tv_zbgg_content_item = holder.getView(R.id.tv_zbgg_content_item);
        tv_zbgg_title_item.setText(item.getNotice_title());
        tv_zbgg_content_item.setText(item.getNotice_text());
        tv_zbgg_time_item.setText(item.getPublic_at());
    }

    @Override
    protected int getItemViewLayoutId(int position, Message item) {
        // Every position uses this one layout, so the list has a single view type.
        return R.layout.item_c2_zbgg;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

}
