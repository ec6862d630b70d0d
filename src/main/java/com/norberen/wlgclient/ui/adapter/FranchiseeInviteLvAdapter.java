/*
 * Supplies a ListView with invite rows built from a list of InviteInfo, choosing between two row
 * layouts by each item's type. getView inflates a layout only when no recycled view arrives, keeps
 * a ButterKnife-bound holder in the view's tag, and fills that holder from the item. An item whose
 * type is not 0 stands for the empty state and shows a fixed message instead of data. The list is
 * kept by reference, so the adapter reads whatever that list holds at each call.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.InviteInfo;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 加盟商-好友邀请-邀请详情
 */

public class FranchiseeInviteLvAdapter extends BaseAdapter {
    private List<InviteInfo> inviteInfos;
    private Context context;

    public FranchiseeInviteLvAdapter(List<InviteInfo> inviteInfos, Context context) {
        this.inviteInfos = inviteInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list draws nothing instead of failing.
        return inviteInfos == null ? 0 : inviteInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return inviteInfos == null ? 0 : inviteInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, content and empty, and the ListView keeps a separate recycle pool
        // for each view type. That is why the holder cast on a convertView's tag below always
        // matches its branch.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is an invite row; every other type is the empty-state row.
        return inviteInfos.get(position).type == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteInfo inviteInfo = inviteInfos.get(position);
        final int type = inviteInfo.type;
        if (type == 0) {
            // 加载内容
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_franchisee_invite, parent, false);
                // The holder lives in the tag so a recycled row skips the id lookups; the tag's
                // class depends on getItemViewType returning only content rows to this branch.
                convertView.setTag(new ContentViewHolder(convertView));
            }
            ContentViewHolder viewholder = (ContentViewHolder) convertView.getTag();
            viewholder.mTvItemFranchiseeInviteHasCharge.setText(inviteInfo.isBuy == 0 ? "否" : "是");
            viewholder.mTvItemFranchiseeInviteName.setText(inviteInfo.nickName);
            // A new formatter is built for each row, and createTime is shown in the default time
            // zone with a 24-hour clock and seconds.
            final String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(inviteInfo.createTime);
            viewholder.mTvItemFranchiseeInviteTime.setText(format);
        } else {
            // 为空
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_empty, parent, false);
                convertView.setTag(new EmptyViewHolder(convertView));
            }
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) convertView.getTag();
            // The empty row hides its image and shows only the text message.
            emptyViewHolder.mIvEmpty.setVisibility(View.GONE);
            emptyViewHolder.mTvEmpty.setText("还未邀请好友!");
        }
        return convertView;
    }

    static class ContentViewHolder {
        @BindView(R.id.tv_item_franchisee_invite_name)
        TextView mTvItemFranchiseeInviteName;
        @BindView(R.id.tv_item_franchisee_invite_time)
        TextView mTvItemFranchiseeInviteTime;
        @BindView(R.id.tv_item_franchisee_invite_has_charge)
        TextView mTvItemFranchiseeInviteHasCharge;

        ContentViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    static class EmptyViewHolder {
        @BindView(R.id.iv_empty)
        ImageView mIvEmpty;
        @BindView(R.id.tv_empty)
        TextView mTvEmpty;

        EmptyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
