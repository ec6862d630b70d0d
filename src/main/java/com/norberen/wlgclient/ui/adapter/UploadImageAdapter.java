/*
 * Shows chosen upload images as thumbnails in a RecyclerView and lets the user delete one after
 * confirming in a dialog. Deleting removes the entry from mDatas, deletes its original and
 * compressed files, reports the new count to the optional listener and refreshes the list.
 * notifyCountChanged does the same reporting and refresh for changes made to the list elsewhere.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.UploadImage;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.io.File;
import java.util.List;

public class UploadImageAdapter extends CommonAdapter<UploadImage> {

    private OnCountChangeListener listener;

    public UploadImageAdapter(Context context, int layoutId, List<UploadImage> list) {
        super(context, layoutId, list);
    }

    public void setListener(OnCountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final UploadImage image, final int position) {
        // The thumbnail is decoded from smallPath on every bind; BitmapFactory.decodeFile returns
        // null when the file can't be decoded.
        holder.setImageBitmap(R.id.iv_item_user_share, BitmapFactory.decodeFile(image.smallPath));
        holder.setOnClickListener(R.id.rl_item_user_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext)
                        .setMessage("确定删除当前图片？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The entry is removed before the listener runs, so onCountChanged
                                // receives the count after deletion, e.g. 3 images become 2.
                                mDatas.remove(position);
                                File originImage = new File(image.uploadSrcPath);
                                File zippedImage = new File(image.smallPath);
                                // Each file is checked on its own, so one being absent doesn't
                                // skip deleting the other.
                                if (originImage.exists()) {
                                    originImage.delete();
                                }
                                if (zippedImage.exists()) {
                                    zippedImage.delete();
                                }
                                if (listener != null) {
                                    listener.onCountChanged(mDatas.size());
                                }
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    public void notifyCountChanged() {
        // With no listener or no data the count is not reported, but the list is still refreshed.
        if (listener != null && mDatas != null) {
            listener.onCountChanged(mDatas.size());
        }
        notifyDataSetChanged();
    }

    public interface OnCountChangeListener {
        void onCountChanged(int newCount);
    }
}
