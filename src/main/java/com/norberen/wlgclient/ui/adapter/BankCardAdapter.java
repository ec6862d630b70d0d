package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.BankCard;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;
import com.zhy.a.a.a_2;
import com.zhy.a.a.c_2;

import java.util.List;

public class BankCardAdapter extends a_2<BankCard> {
    public BankCardAdapter(Context context, int layoutId, List<BankCard> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void a(c_2 holder, BankCard bankCard, int position) {
        // The same variable is reused for the bank logo below, so the check state has to be set
        // before it is reassigned.
        ImageView iv = (ImageView) holder.a(R.id.iv_item_withdraw_bank_card_cbx);

        iv.setSelected(bankCard.selected);

        iv = (ImageView) holder.a(R.id.iv_item_withdraw_bank);
        ImageRequest request = new ImageRequest.Builder()
                .imageView(iv)
                .url(bankCard.bankUrl)
                .build();
        ImageLoader.getInstance().loadImage(b, request);
        // Three fields are joined with two spaces each.
        holder.a(R.id.tv_item_withdraw_bank_info, bankCard.userName + "  "
                + bankCard.bankNoStr + "  "
                + bankCard.cardtype);
        // Only isdefault equal to 1 counts as default.
        holder.a(R.id.tv_item_withdraw_bank_default, bankCard.isdefault == 1);
    }
}
