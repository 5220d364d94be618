/*
 * Binds Draft orders into item_home rows for the home list. convert sets the content area's width
 * from element 0 of Helper.getScreen and fills the customer name and car frame number. It also
 * sets a status label with its own colour, the first ten characters of send_repair_at and two
 * icons. Tapping the content opens F3_0_OrderDetailActivity with the order number. Each row's
 * SlidingButtonView gets a TouchListener built with true, so it consumes every touch that reaches
 * it.
 */
package com.drametro.acyd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.drametro.acyd.R;
import com.drametro.acyd.activity.order_detail.F3_0_OrderDetailActivity;
import com.drametro.acyd.bean.Draft;
import com.drametro.acyd.commonUtil.commom.Helper;
import com.drametro.acyd.commonUtil.commom.RecyclerOnItemClick;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.customview.view.SlidingButtonView;

import java.util.List;

public class HomeOrderAdapter extends SuperBaseAdapter<Draft> {
    private Context context;
    private List<Draft> drafts;
    private LayoutInflater inflater;
    private RecyclerOnItemClick onItemClickListener;

    public void setOnItemClickListener(RecyclerOnItemClick listener) {
        this.onItemClickListener = listener;
    }

    public HomeOrderAdapter(Context context, List<Draft> drafts) {
        super(context, drafts);
        this.context = context;
        this.drafts = drafts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, Draft item, final int position) {
        SlidingButtonView item_SlidingButtonView = holder.getView(R.id.item_SlidingButtonView);
        // Because the listener returns true, events that reach the SlidingButtonView's own touch
        // handling stop there and its onTouchEvent does not run.
        item_SlidingButtonView.setOnTouchListener(new TouchListener(true));
        RelativeLayout rl_item_order = holder.getView(R.id.rl_item_order);
        // The cast requires the adapter's context to be an Activity; any other Context throws
        // ClassCastException here.
        rl_item_order.getLayoutParams().width = Helper.getScreen((Activity) context)[0];
        TextView tv_customer_name = holder.getView(R.id.tv_customer_name);
        TextView tv_customer_chejiahao = holder.getView(R.id.tv_customer_chejiahao);
        TextView tv_customer_status = holder.getView(R.id.tv_customer_status);
        TextView tv_customer_time = holder.getView(R.id.tv_customer_time);
        ImageView iv_wx = holder.getView(R.id.iv_wx);
        ImageView iv_by = holder.getView(R.id.iv_by);

        rl_item_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order number is read from drafts.get(position) at tap time, so it comes from
                // the list as it is then, not from the bound item.
                UIController.toOtherActivity(context, F3_0_OrderDetailActivity.class, drafts.get(position).getOrder_num());
            }
        });

        // With a null item the views keep the text and icons of whatever row this holder showed
        // last.
        if (item != null) {
            tv_customer_name.setText(item.getCustomer_name());
            tv_customer_chejiahao.setText(item.getCar_frame_num());
            // order_status must be numeric. Codes 1 to 4 each set a label and a colour. Any other
            // code leaves statusText null and colors 0, which clears the text and makes the
            // colour fully transparent.
            int status = Integer.parseInt(item.getOrder_status());
            String statusText = null;
            int colors = 0;
            if (status == 1) {
                statusText = "已通过";
                colors = context.getResources().getColor(R.color.color_05cb83);
            } else if (status == 2) {
                statusText = "待审核";
                colors = context.getResources().getColor(R.color.color_e5aa65);
            } else if (status == 3) {
                statusText = "未通过";
                colors = context.getResources().getColor(R.color.color_register_red);
            } else if (status == 4) {
                statusText = "已修改";
                colors = context.getResources().getColor(R.color.color_4aace4);
            }
            tv_customer_status.setTextColor(colors);
            tv_customer_status.setText(statusText);
            // Only the first ten characters are kept; a shorter value throws
            // StringIndexOutOfBoundsException, and a null value throws NullPointerException.
            String date = item.getSend_repair_at().substring(0, 10);
            tv_customer_time.setText(date);
            // is_keep and is_repair must parse as ints. A value of 1 shows the icon and 2 hides
            // it; any other value leaves the visibility from the previous bind.
            int is_keep = Integer.parseInt(item.getIs_keep());
            if (is_keep == 1) {
                iv_by.setVisibility(View.VISIBLE);
            } else if (is_keep == 2) {
                iv_by.setVisibility(View.GONE);
            }
            int is_repair = Integer.parseInt(item.getIs_repair());
            if (is_repair == 1) {
                iv_wx.setVisibility(View.VISIBLE);
            } else if (is_repair == 2) {
                iv_wx.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, Draft item) {
        return R.layout.item_home;
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    /**
     * Touch listener with a fixed answer: onTouch returns flag for every event, true to consume it
     * and false to let the view handle it normally.
     */
    class TouchListener implements View.OnTouchListener {
        private boolean flag;

        public TouchListener(boolean flag) {
            this.flag = flag;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return flag;
        }
    }
}
