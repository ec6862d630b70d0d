/*
 * Lists system messages. Every row gets the same system icon and type label, plus its own title
 * and creation time. Tapping a row opens the message detail screen and passes the whole item.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.MessageBean;
import com.norberen.wlgclient.ui.activity.MessageDetailActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean.ResultBean> {

    public MessageAdapter(Context context, int layoutId, List<MessageBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MessageBean.ResultBean resultBean, int position) {
        holder.setImageResource(R.id.iv_item_message, R.drawable.news_system);
        holder.setText(R.id.tv_item_message_type, mContext.getString(R.string.sys_msg));
        holder.setText(R.id.tv_item_message_title, resultBean.title);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createTime is taken as epoch milliseconds; a new formatter is built per row and uses the
        // default time zone.
        holder.setText(R.id.tv_item_message_time, sdf.format(new Date(resultBean.createTime)));
        // The listener is replaced on every bind, so a recycled row opens the message it currently
        // shows. resultBean is final so the listener can capture it.
        holder.setOnClickListener(R.id.rl_item_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                // The item itself is sent as an extra, so its type must be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("MSG_ITEM", resultBean);
                mContext.startActivity(intent);
            }
        });
    }

}
