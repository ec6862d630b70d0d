/*
 * Shows a single message passed in through the intent. onCreate binds the views, wires the back
 * arrow, and fills the title, time and content from the MessageBean.ResultBean stored under
 * MSG_ITEM.
 */
package com.norberen.wlgclient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.MessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息详情: shows the message passed by MessageAdapter under MSG_ITEM.
 */
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_message_detail_title)
    TextView mTvMessageDetailTitle;
    @BindView(R.id.tv_message_detail_time)
    TextView mTvMessageDetailTime;
    @BindView(R.id.tv_message_detail_content)
    TextView mTvMessageDetailContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.message_detail_title);
        // getSerializableExtra returns null when the extra is missing. The cast fails only if an
        // object of another class was stored under this key.
        MessageBean.ResultBean message = (MessageBean.ResultBean) getIntent().getSerializableExtra("MSG_ITEM");
        // Without a message, the three text views keep whatever text the layout gives them.
        if (message != null) {
            mTvMessageDetailTitle.setText(message.title);
            // Same format as the message list.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // createTime goes into Date(long), so it is read as milliseconds since the epoch and
            // printed in the device's default time zone. For example, 0 prints 1970-01-01 00:00:00
            // on a device set to UTC.
            mTvMessageDetailTime.setText(sdf.format(new Date(message.createTime)));
            mTvMessageDetailContent.setText(message.content);
        }
    }
}
