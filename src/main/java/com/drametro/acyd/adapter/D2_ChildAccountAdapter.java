/*
 * Shows sub-account entries in a RecyclerView: nickname, site principal and the principal's phone.
 * onCreateViewHolder inflates item_d2_child_account into a MyViewHolder whose fields ButterKnife
 * binds. onBindViewHolder fills those fields from the list at that position, makes a tap open
 * D2_AddChildAccountActivity for that ChildAccount, and passes a long press to the optional
 * ChildAccountOnItemLongClick. The list is held by reference, so getItemCount and the tap lookups
 * follow later changes to it.
 */
package com.drametro.acyd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.ChildAccount;
import com.drametro.acyd.commonUtil.commom.RecyclerOnItemClick;
import com.drametro.acyd.commonUtil.controller.UIController;

import java.util.List;

/**
 * 子账号Adapter
 */
public class D2_ChildAccountAdapter extends RecyclerView.Adapter<D2_ChildAccountAdapter.MyViewHolder> {
    private List<ChildAccount> childAccounts;
    private LayoutInflater inflater;
    private Context context;
    private RecyclerOnItemClick onItemClickListener;
    /**
     * May stay null; the long-press handler checks for that before calling it.
     */
    private ChildAccountOnItemLongClick onItemLongClick;

    public void setOnItemClickListener(RecyclerOnItemClick listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClick(ChildAccountOnItemLongClick listener) {
        this.onItemLongClick = listener;
    }

    public D2_ChildAccountAdapter(Context context, List<ChildAccount> childAccounts) {
        this.context = context;
        this.childAccounts = childAccounts;
        // Created once here so that each onCreateViewHolder reuses the same inflater.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_d2_child_account, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_child_account.setText(childAccounts.get(position).getNickname());
        holder.tv_child_account_name.setText(childAccounts.get(position).getSite_principal());
        holder.tv_child_account_phone.setText(childAccounts.get(position).getSite_principal_tel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up when the row is tapped, using the position captured at
                // bind time; if the list has shrunk since the last bind, get throws
                // IndexOutOfBoundsException.
                ChildAccount childAccount = childAccounts.get(position);
                UIController.toD2_AddChildAccountActivity(context,childAccount);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClick != null)onItemLongClick.setOnItemLongClick(holder.itemView, position);
                // Consumed, so releasing the finger does not also fire the click listener above.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return childAccounts.size();
    }

    /**
     * Long-press callback that receives the row view and the position it was bound at.
     */
    public interface ChildAccountOnItemLongClick {
        void setOnItemLongClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_child_account)
        TextView tv_child_account;
        @Bind(R.id.tv_child_account_name)
        TextView tv_child_account_name;
        @Bind(R.id.tv_child_account_phone)
        TextView tv_child_account_phone;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder reads the fields, otherwise they are still null.
            ButterKnife.bind(this, itemView);
        }
    }
}
