/*
 * Binds Draft orders into item_home rows, filling the same fields as the home list and adding an
 * edit action and coordination of sliding menus. When an IonSlidingViewClickListener is set,
 * convert routes row taps and edit-button taps to it with the holder's current layout position.
 * mMenu tracks at most one open SlidingButtonView. onMenuIsOpen records it, onDownOrMove closes it
 * when another slider is touched, and a row tap while it is open closes it instead of reporting
 * the click. The status code also decides whether each row's slider consumes its touches.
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
import com.drametro.acyd.bean.Draft;
import com.drametro.acyd.commonUtil.commom.Helper;
import com.drametro.acyd.commonUtil.customview.view.SlidingButtonView;

import java.util.List;

public class OrderAdapter extends SuperBaseAdapter<Draft> implements SlidingButtonView.IonSlidingButtonListener {
    private Context context;
    private List<Draft> drafts;
    private LayoutInflater inflater;
    /**
     * Set through setmIDeleteBtnClickListener; this one listener receives both row taps and
     * edit-button taps.
     */
    private IonSlidingViewClickListener mIEditBtnClickListener;
    /**
     * The single row whose menu is open, or null when none is; menuIsOpen reads only this field.
     */
    private SlidingButtonView mMenu = null;


    public interface IonSlidingViewClickListener {
        void onEditBtnCilck(View view, int position);
        void onItemClick(View view,int position);
    }


    public void setmIDeleteBtnClickListener(IonSlidingViewClickListener mIEditBtnClickListener) {
        this.mIEditBtnClickListener = mIEditBtnClickListener;
    }

    public OrderAdapter(Context context, List<Draft> drafts) {
        super(context, drafts);
        this.context = context;
        this.drafts = drafts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Draft draft, final int position) {
        SlidingButtonView item_SlidingButtonView = holder.getView(R.id.item_SlidingButtonView);
        RelativeLayout rl_item_order = holder.getView(R.id.rl_item_order);
        // Same width rule as the home list: the context must be an Activity, and element 0 of
        // Helper.getScreen becomes the content width.
        rl_item_order.getLayoutParams().width = Helper.getScreen((Activity) context)[0];
        TextView tv_customer_name = holder.getView(R.id.tv_customer_name);
        TextView tv_customer_chejiahao = holder.getView(R.id.tv_customer_chejiahao);
        TextView tv_customer_status = holder.getView(R.id.tv_customer_status);
        TextView tv_customer_time = holder.getView(R.id.tv_customer_time);
        ImageView iv_wx = holder.getView(R.id.iv_wx);
        ImageView iv_by = holder.getView(R.id.iv_by);
        TextView mTextView_Edit = holder.getView(R.id.tv_edit);

        //侧滑
        if (mIEditBtnClickListener != null) {
            rl_item_order.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //判断是否有菜单打开
                    if (menuIsOpen()) {
                        // The menu is closed first, then notifyDataSetChanged asks the list to
                        // rebind its rows; the tap itself is not forwarded.
                        closeMenu();
                        notifyDataSetChanged();
                    } else {
                        // getLayoutPosition is read at tap time rather than using the bound
                        // position, so the index matches where the row sits now.
                        int n = holder.getLayoutPosition();
                        mIEditBtnClickListener.onItemClick(v, n);
                    }
                }
            });

            mTextView_Edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int n = holder.getLayoutPosition();
                    mIEditBtnClickListener.onEditBtnCilck(v, n);
                }
            });
        }

        if (draft != null) {
            tv_customer_name.setText(draft.getCustomer_name());
            tv_customer_chejiahao.setText(draft.getCar_frame_num());
            int status = Integer.parseInt(draft.getOrder_status());
            String statusText = null;
            int colors = 0;
            if (status == 1) {
                statusText = "已通过";
                colors = context.getResources().getColor(R.color.color_05cb83);
                // Statuses 1, 2 and 4 consume touches on the slider. Only status 3 passes false,
                // which leaves the SlidingButtonView's own touch handling active.
                item_SlidingButtonView.setOnTouchListener(new TouchListener(true));
            } else if (status == 2) {
                statusText = "待审核";
                colors = context.getResources().getColor(R.color.color_e5aa65);
                item_SlidingButtonView.setOnTouchListener(new TouchListener(true));
            } else if (status == 3) {
                statusText = "未通过";
                colors = context.getResources().getColor(R.color.color_register_red);
                item_SlidingButtonView.setOnTouchListener(new TouchListener(false));
            } else if (status == 4) {
                statusText = "已修改";
                colors = context.getResources().getColor(R.color.color_4aace4);
                item_SlidingButtonView.setOnTouchListener(new TouchListener(true));
            }
            // A status outside 1 to 4 sets no touch listener and keeps whatever a recycled row
            // had. In that case statusText null and colors 0 clear the text and make it
            // transparent.
            tv_customer_status.setTextColor(colors);
            tv_customer_status.setText(statusText);
            // Only the first ten characters are kept; a shorter string throws
            // StringIndexOutOfBoundsException.
            String date = draft.getSend_repair_at().substring(0, 10);
            tv_customer_time.setText(date);
            // A value of 1 shows the icon and 2 hides it; other values keep the previous row's
            // visibility, and non-numeric text throws NumberFormatException.
            int is_keep = Integer.parseInt(draft.getIs_keep());
            if (is_keep == 1) {
                iv_by.setVisibility(View.VISIBLE);
            } else if (is_keep == 2) {
                iv_by.setVisibility(View.GONE);
            }
            int is_repair = Integer.parseInt(draft.getIs_repair());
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

    @Override
    public void onMenuIsOpen(View view) {
        // Only the view is stored; the cast throws ClassCastException if the caller passes
        // anything other than a SlidingButtonView.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // Closes the tracked menu when a touch starts or moves on a different slider; touching the
        // open one keeps it open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Precondition: a menu must be open, since a null mMenu throws NullPointerException here;
        // both callers check menuIsOpen first.
        mMenu.closeMenu();
        // Cleared so that menuIsOpen reports false until onMenuIsOpen records another view.
        mMenu = null;
    }

    /**
     * 判断是否有菜单打开
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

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
