/*
 * Lists a user's participation records with product image, an issue-numbered title, creation time,
 * purchase count and a coloured status line. The status text comes from proRecord.state, while
 * both click handlers route on record.state. The detail button opens AnnounceActivity for state 2
 * and RecordDetailActivity otherwise. The row opens GoodsDetailActivity for state 1,
 * AnnounceActivity for states 2 and 3, and nothing for any other state. appendData adds rows after
 * the existing ones and refreshes.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.UserRecordBean;
import com.norberen.wlgclient.ui.activity.AnnounceActivity;
import com.norberen.wlgclient.ui.activity.GoodsDetailActivity;
import com.norberen.wlgclient.ui.activity.RecordDetailActivity;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class UserRecordAdapter extends CommonAdapter<UserRecordBean.ResultBean> {

    public UserRecordAdapter(Context context, int layoutId, List<UserRecordBean.ResultBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final UserRecordBean.ResultBean record, int position) {
        ImageView iv = holder.getView(R.id.iv_item_user_record_product);
        ImageRequest request = new ImageRequest.Builder()
                .imageView(iv)
                .placeholder(R.drawable.place_holder)
                .url(record.proRecord.imgPath).build();
        ImageLoader.getInstance().loadImage(mContext, request);
        // Builds the title by wrapping proRecordId in the literal prefix and suffix and appending
        // the title, e.g. proRecordId 12 and title "Phone" give "(第12期)Phone".
        holder.setText(R.id.tv_item_user_record_title,
                "(第".concat(String.valueOf(record.proRecordId)).concat("期)").concat(record.title));
        holder.setText(R.id.tv_item_user_record_time, record.createSTime);
        TextView tvHasJoin = holder.getView(R.id.tv_item_user_record_has_join);
        TextView tvStatus = holder.getView(R.id.tv_item_user_record_status);
        tvHasJoin.setText(new HtmlBuilder()
                .appendColoredText("参与人次：", "#858585")
                .appendColoredText(record.buyTimes + "人次", "#F35833")
                .build());
        // States other than 1, 2 and 3 leave sb empty, so the status line shows only its label.
        StringBuilder sb = new StringBuilder();
        int state = record.proRecord.state;
        if (state == 1) {
            sb.append("正在进行");
        } else if (state == 2) {
            sb.append("即将揭晓");
        } else if (state == 3) {
            sb.append("已揭晓");
        }
        holder.setOnClickListener(R.id.btn_item_user_record_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only record.state 2 goes to AnnounceActivity here; states 1, 3 and any other
                // value open RecordDetailActivity, both with proId and PRO_RECORD_ID.
                if (record.state == 2) {
                    intent = new Intent(mContext, AnnounceActivity.class);
                } else {
                    intent = new Intent(mContext, RecordDetailActivity.class);
                }
                intent.putExtra("proId", String.valueOf(record.proId));
                intent.putExtra("PRO_RECORD_ID", String.valueOf(record.proRecordId));
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.rl_item_user_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null for states outside 1 to 3, so the tap does nothing; state 1 sends
                // only proId.
                Intent intent = null;
                switch (record.state) {
                    case 1:
                        intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("proId", String.valueOf(record.proId));
                        break;
                    case 2:
                    case 3:
                        intent = new Intent(mContext, AnnounceActivity.class);
                        intent.putExtra("proId", String.valueOf(record.proId));
                        intent.putExtra("PRO_RECORD_ID", String.valueOf(record.proRecordId));
                        break;
                }
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
        // Label and status value are coloured separately, matching the participation line above.
        tvStatus.setText(new HtmlBuilder()
                .appendColoredText("状态：", "#858585")
                .appendColoredText(sb.toString(), "#F35833")
                .build());
    }

    public void appendData(List<UserRecordBean.ResultBean> records) {
        // Existing rows are kept and the new records are added after them before one refresh of
        // the whole list.
        mDatas.addAll(records);
        notifyDataSetChanged();
    }
}
