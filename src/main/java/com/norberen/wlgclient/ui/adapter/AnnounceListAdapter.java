/*
 * Binds announcement rows for records in two states: state 3 shows the announced panel with
 * winner, value, time and participant count, while state 2 shows a running countdown with title
 * and value. A per-position start time in countdownStartTimes lets a recycled row resume its
 * countdown instead of restarting it from the server value. Every click target opens
 * AnnounceActivity with the same proId and PRO_RECORD_ID string extras. A finished countdown posts
 * a CartUpdateEvent on RxBus for other subscribers.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.AnnounceListBean;
import com.norberen.wlgclient.event.CartUpdateEvent;
import com.norberen.wlgclient.ui.activity.AnnounceActivity;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class AnnounceListAdapter extends CommonAdapter<AnnounceListBean.ResultBean> {

    // Time at which each position was first bound, used to correct the server countdown
    private final SparseArray<Long> countdownStartTimes = new SparseArray<>();

    public AnnounceListAdapter(Context context, int layoutId, List<AnnounceListBean.ResultBean> list) {
        super(context, layoutId, list);
    }

    /**
     * Start times are keyed by position, not by record, so when the list's contents change this
     * must be cleared, or a new record at an old position inherits that position's elapsed time.
     */
    public void clearStartTimes() {
        countdownStartTimes.clear();
    }

    @Override
    protected void convert(ViewHolder holder, final AnnounceListBean.ResultBean record, final int position) {
        // The first bind of a position stores the current time and later binds reuse it, so delta
        // is the time elapsed since that first bind and is 0 on the first bind.
        Long startTime = countdownStartTimes.get(position);
        if (startTime == null) {
            startTime = System.currentTimeMillis();
            countdownStartTimes.append(position, startTime);
        }
        // Example: a row first bound at 1000 ms and rebound at 11000 ms gets a delta of 10000 ms.
        long delta = System.currentTimeMillis() - startTime;
        ImageView iv = holder.getView(R.id.iv_item_announce_list);
        ImageRequest request = new ImageRequest.Builder().url(record.imgPath).imageView(iv)
                .placeholder(R.drawable.place_holder).build();
        ImageLoader.getInstance().loadImage(mContext, request);
        holder.setOnClickListener(R.id.rl_item_announce_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AnnounceActivity.class);
                intent.putExtra("proId", String.valueOf(record.proId));
                intent.putExtra("PRO_RECORD_ID", String.valueOf(record.id));
                mContext.startActivity(intent);
            }
        });
        // Only states 3 and 2 are handled; a row with any other state keeps whatever panel
        // visibility and text its recycled view last had.
        if (record.state == 3) {
            holder.setVisible(R.id.ll_item_announce_list_announced, true);
            holder.setVisible(R.id.ll_item_announce_list_to_be_announced, false);
            holder.setText(R.id.tv_item_announce_list_winner, "获奖者：" + record.user.nickName);
            // The value is shown as total with a fixed ".00" appended, not formatted from a
            // decimal.
            holder.setText(R.id.tv_item_announce_list_announced_price, "价值：￥" + record.total + ".00");
            holder.setText(R.id.tv_item_announce_list_announced_time, "揭晓时间：" + record.lotteryTime);
            TextView tvHasJoin = holder.getView(R.id.tv_item_announce_list_has_join);
            tvHasJoin.setText(new HtmlBuilder()
                    .appendColoredText("本期参与：", "#858585")
                    .appendColoredText(record.number + "人次", "#F35833")
                    .build());
            holder.setOnClickListener(R.id.btn_item_announce_list_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AnnounceActivity.class);
                    intent.putExtra("proId", String.valueOf(record.proId));
                    intent.putExtra("PRO_RECORD_ID", String.valueOf(record.id));
                    mContext.startActivity(intent);
                }
            });
        } else if (record.state == 2) {
            holder.setVisible(R.id.ll_item_announce_list_announced, false);
            holder.setVisible(R.id.ll_item_announce_list_to_be_announced, true);
            holder.setText(R.id.tv_item_announce_list_title, record.title);
            holder.setText(R.id.tv_item_announce_list_price, "价值：￥" + record.total + ".00");
            CountdownView countdownView = holder.getView(R.id.cdv_item_announce_list);
            // Subtracting delta keeps the displayed time continuous across rebinds: with a
            // countdown of 60000 and a delta of 10000, the view restarts at 50000 ms rather than
            // 60000.
            countdownView.start(record.countdown - delta);
            // The listener is set again on every bind; when the countdown ends it only posts an
            // event and does not change this row itself.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView countdownView) {
                    RxBus.getInstance().post(new CartUpdateEvent());
                }
            });
            holder.setOnClickListener(R.id.ll_item_announce_list_countDown, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AnnounceActivity.class);
                    intent.putExtra("proId", String.valueOf(record.proId));
                    intent.putExtra("PRO_RECORD_ID", String.valueOf(record.id));
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
