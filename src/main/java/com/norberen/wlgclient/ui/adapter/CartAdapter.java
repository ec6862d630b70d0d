/*
 * Binds cart rows and reports user actions as RxBus events instead of changing the CartBean list.
 * Checkbox or row taps post a ToggleEvent, amount changes post a SelectionEvent and a long press
 * posts a CountEvent, each carrying the row position. The adapter itself never writes to the
 * beans; each bind restores the checkbox from bean.flag and the amount from bean.buyNum. Tapping
 * the image opens GoodsDetailActivity for the item.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.CartBean;
import com.norberen.wlgclient.event.CountEvent;
import com.norberen.wlgclient.event.SelectionEvent;
import com.norberen.wlgclient.event.ToggleEvent;
import com.norberen.wlgclient.ui.activity.GoodsDetailActivity;
import com.norberen.wlgclient.ui.widget.AmountButton;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

import java.util.List;

public class CartAdapter extends com.zhy.adapter.abslistview.CommonAdapter<CartBean> {


    public CartAdapter(Context context, int layoutId, List<CartBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, final CartBean bean, final int position) {
        final TextView checkBox = holder.getView(R.id.cbx_item_cart);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is flipped first and its new state is posted. bean.flag is not changed
                // here, so the next bind shows whatever bean.flag holds at that time.
                checkBox.setSelected(!checkBox.isSelected());
                RxBus.getInstance().post(
                        new ToggleEvent(checkBox.isSelected(), position));
            }
        });
        // Runs on every bind, so a recycled row shows this bean's flag rather than the previous
        // row's state.
        checkBox.setSelected(bean.flag);
        ImageView imageView = holder.getView(R.id.iv_item_cart);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // proId is sent as text; for example, 42 becomes "42".
                intent.putExtra("proId", String.valueOf(bean.proId));
                mContext.startActivity(intent);
            }
        });
        ImageRequest imageRequest = new ImageRequest.Builder().imageView(imageView)
                .url(bean.proRecord.imgPath).placeholder(R.drawable.place_holder).build();
        ImageLoader.getInstance().loadImage(mContext, imageRequest);

        holder.setText(R.id.tv_item_cart_title, "(第" + bean.proRecord.deadline + "期)" +
                bean.proRecord.title);
        // The total is shown as a whole number with ".00" appended, so 100 reads as 100.00.
        holder.setText(R.id.tv_item_cart_price, "价值：￥" + bean.proRecord.total + ".00");
        holder.setProgress(R.id.pb_item_cart, bean.proRecord.hasJoin,
                bean.proRecord.total);
        holder.setText(R.id.tv_item_cart_total, String.valueOf(bean.proRecord.total));
        holder.setText(R.id.tv_item_cart_has_join, String.valueOf(bean.proRecord
                .hasJoin));
        // Remaining shares are total minus hasJoin. With total 100 and hasJoin 37 this shows 63,
        // which also caps the buy amount below.
        holder.setText(R.id.tv_item_cart_left, String.valueOf(bean.proRecord.total -
                bean.proRecord.hasJoin));
        AmountButton increaseButton = holder.getView(R.id.ab_item_cart);
        increaseButton.setMaxValue(bean.proRecord.total - bean.proRecord
                .hasJoin);
        increaseButton.setAmount(bean.buyNum, position);
        increaseButton.setonAmountChangeListener(new AmountButton
                .AmountChangeListener() {
            @Override
            public void onAmountChange(int count, int position) {
                // Sends bean.flag as read when the amount changes, not the checkbox's current
                // selected state.
                RxBus.getInstance().post(new SelectionEvent(count,
                        position, bean.flag));
            }
        });
        holder.setOnLongClickListener(R.id.rl_item_cart_root, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RxBus.getInstance().post(
                        new CountEvent(position));
                // Returning true consumes the long press, so the row's click listener does not
                // also toggle the checkbox.
                return true;
            }
        });
        holder.setOnClickListener(R.id.rl_item_cart_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row acts like a tap on the checkbox.
                checkBox.setSelected(!checkBox.isSelected());
                RxBus.getInstance().post(
                        new ToggleEvent(checkBox.isSelected(), position));
            }
        });
    }

}
