/*
 * Binds one bank card row. The checkbox image reflects the card's selected flag and the bank logo
 * loads from bankUrl. The info line joins holder name, card number string and card type with two
 * spaces, and the default label appears only when isdefault is 1.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.BankCard;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class BankCardAdapter extends CommonAdapter<BankCard> {
    public BankCardAdapter(Context context, int layoutId, List<BankCard> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, BankCard bankCard, int position) {
        ImageView iv = holder.getView(R.id.iv_item_withdraw_bank_card_cbx);

        // The selection is shown through the view's selected state; convert only reflects the flag
        // and never changes it.
        iv.setSelected(bankCard.selected);

        iv = holder.getView(R.id.iv_item_withdraw_bank);
        ImageRequest request = new ImageRequest.Builder()
                .imageView(iv)
                .url(bankCard.bankUrl)
                .build();
        ImageLoader.getInstance().loadImage(mContext, request);
        holder.setText(R.id.tv_item_withdraw_bank_info, bankCard.userName + "  "
                + bankCard.bankNoStr + "  "
                + bankCard.cardtype);
        holder.setVisible(R.id.tv_item_withdraw_bank_default, bankCard.isdefault == 1);
    }
}
