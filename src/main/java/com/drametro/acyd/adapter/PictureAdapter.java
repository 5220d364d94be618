/*
 * Shows local photo files as square thumbnails followed by an add tile, with a limit of 9 photos
 * in order mode and 5 otherwise. getCount adds one cell for the tile and stops at the limit plus
 * one; at that count the tile is hidden. Each cell is inflated fresh, and deleting removes the
 * file from the shared list and refreshes the grid.
 */
package com.drametro.acyd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.commom.Helper;

import java.io.File;
import java.util.List;

/**
 * 照片的适配器
 */
public class PictureAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<File> files;
    /**
     * Chooses the 9-photo limit when true and the 5-photo limit when false; defaults to false.
     */
    private boolean isOrder;

    public void setOrder(boolean order) {
        isOrder = order;
    }

    private int[] screen;

    public PictureAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
        inflater = LayoutInflater.from(context);
        screen = Helper.getScreen((Activity) context);
    }

    @Override
    public int getCount() {
        if (isOrder) {
            // Example: 4 files give 5 cells; 9 files give 10 with the hidden tile at position 9.
            // With 12 files the count stays 10, so files from index 9 onward get no cell.
            return files.size() < 9 ? files.size() + 1 : 10;
        } else {
            return files.size() < 5 ? files.size() + 1 : 6;
        }
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored, so each call builds a new cell.
        View itemView = inflater.inflate(R.layout.item_picture, null);
        ImageView iv_item_picture = (ImageView) itemView.findViewById(R.id.iv_item_picture);
        ImageView iv_item_picture_delete = (ImageView) itemView.findViewById(R.id.iv_item_picture_delete);

        // Same sizing as the other picture grid: (first Helper.getScreen value - 460) / 3, so 1080
        // gives a 206 px square.
        int width = (screen[0] - 460) / 3;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = width;
        lp.height = lp.width;
        lp.rightMargin = (int) context.getResources().getDimension(R.dimen.px_10);
        lp.topMargin = (int) context.getResources().getDimension(R.dimen.px_10);
        iv_item_picture.setLayoutParams(lp);

        // The last cell is always the add tile, never a file.
        if (position == getCount() - 1) {  // 最后一项显示加号
            iv_item_picture.setImageResource(R.mipmap.tianjia);
            iv_item_picture.setScaleType(ImageView.ScaleType.CENTER);
            iv_item_picture_delete.setVisibility(View.GONE);

            if(isOrder){
                if (position == 9) {  // 当照片刚好是九张的时候就不显示加号了
                    iv_item_picture.setVisibility(View.GONE);
                }
            }else{
                if (position == 5) {  // 当照片刚好是五张的时候就不显示加号了
                    iv_item_picture.setVisibility(View.GONE);
                }
            }
        } else {
            Glide.with(context).load(files.get(position)).into(iv_item_picture);
            iv_item_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_item_picture.setAdjustViewBounds(true);
            iv_item_picture_delete.setVisibility(View.VISIBLE);
        }
        // This is also attached on the add tile, but there the delete icon is GONE, so it cannot
        // be clicked.
        iv_item_picture_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when this cell was built, and the refresh rebuilds
                // every cell with updated positions.
                files.remove(position);
                notifyDataSetChanged();
            }
        });
        return itemView;
    }
}
