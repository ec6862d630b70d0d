/*
 * Lists notices with a title and update-time string. Tapping a row opens the notice detail screen
 * with the notice id.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.NoticeBean;
import com.norberen.wlgclient.ui.activity.SystemNoticeDetailActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SystemNoticeAdapter extends CommonAdapter<NoticeBean> {

    public SystemNoticeAdapter(Context context, int layoutId, List<NoticeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final NoticeBean noticeBean, int position) {
        holder.setText(R.id.tv_item_system_notice_title, noticeBean.title);
        holder.setText(R.id.tv_item_system_notice_time, noticeBean.updateSTime);
        // Replaced on every bind, so a recycled row opens the notice it now shows; the final
        // parameter lets the listener capture it.
        holder.setOnClickListener(R.id.rl_item_system_notice_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SystemNoticeDetailActivity.class);
                // Only the id is passed, not the notice object.
                intent.putExtra("notice_id", noticeBean.id);
                mContext.startActivity(intent);
            }
        });
    }
}
