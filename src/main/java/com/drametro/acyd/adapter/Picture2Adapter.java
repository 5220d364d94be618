/*
 * Shows upload images as square thumbnails with delete buttons. While isPass is false (editing) a
 * trailing add tile is appended. Images marked as files load from local disk, the rest from
 * HttpCode.URL plus their stored path. When isPass is true, every image loads from the server and
 * none can be deleted. Deleting removes the item from the shared list and refreshes the grid, and
 * getUploadImageList returns that same list to the caller.
 */
package com.drametro.acyd.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drametro.acyd.R;
import com.drametro.acyd.bean.UploadImage;
import com.drametro.acyd.commonUtil.commom.Helper;
import com.drametro.acyd.commonUtil.internet.HttpCode;

import java.io.File;
import java.util.List;

/**
 * 照片的适配器
 */
public class Picture2Adapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<UploadImage> uploadImages;
    private int[] screen;
    /**
     * Defaults to false, which is editing mode. Changing it changes getCount, so the grid only
     * reflects it after a refresh.
     */
    private boolean isPass;

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public Picture2Adapter(Context context, List<UploadImage> uploadImages) {
        this.context = context;
        this.uploadImages = uploadImages;
        inflater = LayoutInflater.from(context);
        screen = Helper.getScreen((Activity) context);
    }

    @Override
    public int getCount() {
        // Example: with 3 images, editing gives 4 cells with the add tile last, and view-only
        // gives 3.
        return !isPass ? uploadImages.size() + 1 : uploadImages.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only below the image count; the add cell has no item behind it.
        return uploadImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored, so every cell is inflated fresh and its listener bound anew.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mInflater.inflate(R.layout.item_picture, null);
        ImageView iv_item_picture = (ImageView) itemView.findViewById(R.id.iv_item_picture);
        ImageView iv_item_picture_delete = (ImageView) itemView.findViewById(R.id.iv_item_picture_delete);

        // The first value from Helper.getScreen, minus 460, is split three ways; 1080 gives (1080
        // - 460) / 3 = 206 px, and height copies width to make the cell square.
        int width = (screen[0] - 460) / 3;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = width;
        lp.height = lp.width;
        // getDimension returns a float in pixels, and the cast truncates it.
        lp.rightMargin = (int) context.getResources().getDimension(R.dimen.px_10);
        lp.topMargin = (int) context.getResources().getDimension(R.dimen.px_10);
        iv_item_picture.setLayoutParams(lp);

        if (!isPass) {
            if (position == getCount()-1) {  // 最后一项显示加号
                iv_item_picture.setImageResource(R.mipmap.tianjia);
                iv_item_picture.setScaleType(ImageView.ScaleType.CENTER);
                iv_item_picture_delete.setVisibility(View.GONE);

                // Last position 9 means nine images are already in the list (count 10), so the
                // tile is hidden and nothing more can be added.
                if (position == 9) {  // 当照片刚好是九张的时候就不显示加号了
                    iv_item_picture.setVisibility(View.GONE);
                }
            } else {
                // isFile chooses between a local path and a path relative to the server URL.
                if (uploadImages.get(position).isFile()) {
                    Glide.with(context).load(new File(uploadImages.get(position).getImage())).into(iv_item_picture);
                } else {
                    Glide.with(context).load(HttpCode.URL + uploadImages.get(position).getImage()).into(iv_item_picture);
                }
                iv_item_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv_item_picture_delete.setVisibility(View.VISIBLE);
                iv_item_picture_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the one captured when this cell was built;
                        // notifyDataSetChanged rebuilds all cells so later cells capture their
                        // shifted positions.
                        uploadImages.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            // In view-only mode the server URL is used whatever isFile says.
            Glide.with(context).load(HttpCode.URL + uploadImages.get(position).getImage()).into(iv_item_picture);
            iv_item_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_item_picture_delete.setVisibility(View.GONE);
        }

        return itemView;
    }

    /**
     * Logs the current size and returns the live list, including any deletions.
     */
    public List<UploadImage> getUploadImageList() {
        Log.e("UploadImage", "" + uploadImages.size());
        return uploadImages;
    }
}
