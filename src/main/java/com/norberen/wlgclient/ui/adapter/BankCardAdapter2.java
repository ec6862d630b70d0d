/*
 * Turns each BankCard into a styled card row. The constructor builds a lookup from bankClass keys
 * to a background drawable and two logo images, and convert picks the entry for each card, falling
 * back to the "default_bank" entry when there is no match. The row also shows the card's name,
 * type, number and owner, and a default-card label whose look and text depend on isdefault. Both
 * tap actions capture the bound card and its position, so their listeners are set again on every
 * bind of a recycled row.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.norberen.wlgclient.ClientApplication;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.BankCard;
import com.norberen.wlgclient.bean.BankCardBackground;
import com.norberen.wlgclient.ui.activity.BankCardListActivity;
import com.norberen.wlgclient.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds each BankCard to a card row, styled by its bankClass key, with set-default and delete
 * actions that only run when mContext is a BankCardListActivity.
 */
public class BankCardAdapter2 extends com.zhy.adapter.abslistview.CommonAdapter<BankCard> {
    /**
     * Built once per adapter and shared by all rows; it holds 16 entries: "default_bank" plus
     * "bg01" through "bg15".
     */
    private Map<String, BankCardBackground> backgrounds = new HashMap<>();

    public BankCardAdapter2(Context context, int layoutId, List<BankCard> datas) {
        super(context, layoutId, datas);
        // Must run before any convert call, because convert reads this map and dereferences the
        // entry it finds.
        fillBackgrounds(backgrounds);
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, final BankCard bankCard, final int position) {
        String bankClass = bankCard.bankClass;

        // A bankClass that is null or not one of the 16 keys gives null here, since a HashMap
        // lookup of an absent key returns null; for example, both "bg16" and null take the default
        // style below.
        BankCardBackground bg = backgrounds.get(bankClass);
        if (bg == null) {
            bg = backgrounds.get("default_bank");
        }

        // All three resources are set on every bind, so a recycled row never keeps the look of the
        // card it showed before.
        holder.setBackgroundRes(R.id.cv_item_bank_card_root, bg.background);
        holder.setImageResource(R.id.iv_item_bank_card_small, bg.smallImg);
        holder.setImageResource(R.id.iv_item_bank_card_big, bg.bigImg);

        holder.setText(R.id.tv_item_bank_card_name, bankCard.bankname);
        holder.setText(R.id.tv_item_bank_card_type, bankCard.cardtype);
        holder.setText(R.id.tv_item_bank_card_No, bankCard.bankNoStr);
        holder.setText(R.id.tv_item_bank_card_owner, "持卡人：" + bankCard.userName);

        final TextView tvDefault = holder.getView(R.id.tv_item_bank_card_default);
        // Only the value 1 counts as default; 0 or any other number shows the set-default control.
        boolean isDefault = bankCard.isdefault == 1;
        if (isDefault) {
            // Removes a checkbox icon that a recycled row may still carry from a non-default card.
            tvDefault.setCompoundDrawables(null, null, null, null);
            tvDefault.setText("默认银行卡");
        } else {
            // setCompoundDrawables draws using the drawable's own bounds, and a freshly loaded
            // drawable has empty bounds. The 13 dp square, passed through DensityUtils.dp2px for
            // both width and height, is what gives the icon a visible size.
            Drawable cbx = mContext.getResources().getDrawable(R.drawable.selector_cbx_round);
            cbx.setBounds(0, 0, DensityUtils.dp2px(ClientApplication.getContext(), 13.0F), DensityUtils.dp2px(ClientApplication.getContext(), 13.0F));
            tvDefault.setCompoundDrawables(cbx, null, null, null);
            tvDefault.setText("设为默认");

        }
        // The selected state mirrors isDefault and is set in both branches, so recycled rows do
        // not carry a stale selection.
        tvDefault.setSelected(isDefault);
        // The click is forwarded even when the card is already the default; the activity receives
        // the card and its list position.
        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof BankCardListActivity) {
                    ((BankCardListActivity) mContext).setDefaultCard(bankCard, position);
                }
            }
        });

        // Delete goes to the activity with the same card and position; the adapter removes nothing
        // from its list itself.
        holder.setOnClickListener(R.id.iv_item_bank_card_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof BankCardListActivity) {
                    ((BankCardListActivity) mContext).deleteCard(bankCard, position);
                }
            }
        });
    }


    // Maps each bank class key to its card background and logos.
    private void fillBackgrounds(Map<String, BankCardBackground> backgrounds) {
        if (backgrounds == null) backgrounds = new HashMap<>();
        BankCardBackground bg = new BankCardBackground();
        bg.background = R.drawable.shape_bg0;
        bg.bigImg = R.drawable.default_bank01;
        bg.smallImg = R.drawable.default_bank;
        // convert falls back to this key, so it must stay in the map. Without it, an unknown
        // bankClass would leave bg null and the background call would throw a
        // NullPointerException.
        backgrounds.put("default_bank", bg);

        // The entries from here on follow one pattern, for NN from 01 to 15: key bgNN uses
        // shape_bgN as the background, bank0NN as the big image and bankNN as the small one.
        BankCardBackground bg01 = new BankCardBackground();
        bg01.background = R.drawable.shape_bg1;
        bg01.bigImg = R.drawable.bank001;
        bg01.smallImg = R.drawable.bank01;
        backgrounds.put("bg01", bg01);

        BankCardBackground bg02 = new BankCardBackground();
        bg02.background = R.drawable.shape_bg2;
        bg02.bigImg = R.drawable.bank002;
        bg02.smallImg = R.drawable.bank02;
        backgrounds.put("bg02", bg02);

        BankCardBackground bg03 = new BankCardBackground();
        bg03.background = R.drawable.shape_bg3;
        bg03.bigImg = R.drawable.bank003;
        bg03.smallImg = R.drawable.bank03;
        backgrounds.put("bg03", bg03);

        BankCardBackground bg04 = new BankCardBackground();
        bg04.background = R.drawable.shape_bg4;
        bg04.bigImg = R.drawable.bank004;
        bg04.smallImg = R.drawable.bank04;
        backgrounds.put("bg04", bg04);

        BankCardBackground bg05 = new BankCardBackground();
        bg05.background = R.drawable.shape_bg5;
        bg05.bigImg = R.drawable.bank005;
        bg05.smallImg = R.drawable.bank05;
        backgrounds.put("bg05", bg05);

        BankCardBackground bg06 = new BankCardBackground();
        bg06.background = R.drawable.shape_bg6;
        bg06.bigImg = R.drawable.bank006;
        bg06.smallImg = R.drawable.bank06;
        backgrounds.put("bg06", bg06);

        BankCardBackground bg07 = new BankCardBackground();
        bg07.background = R.drawable.shape_bg7;
        bg07.bigImg = R.drawable.bank007;
        bg07.smallImg = R.drawable.bank07;
        backgrounds.put("bg07", bg07);

        BankCardBackground bg08 = new BankCardBackground();
        bg08.background = R.drawable.shape_bg8;
        bg08.bigImg = R.drawable.bank008;
        bg08.smallImg = R.drawable.bank08;
        backgrounds.put("bg08", bg08);

        BankCardBackground bg09 = new BankCardBackground();
        bg09.background = R.drawable.shape_bg9;
        bg09.bigImg = R.drawable.bank009;
        bg09.smallImg = R.drawable.bank09;
        backgrounds.put("bg09", bg09);

        BankCardBackground bg10 = new BankCardBackground();
        bg10.background = R.drawable.shape_bg10;
        bg10.bigImg = R.drawable.bank010;
        bg10.smallImg = R.drawable.bank10;
        backgrounds.put("bg10", bg10);

        BankCardBackground bg11 = new BankCardBackground();
        bg11.background = R.drawable.shape_bg11;
        bg11.bigImg = R.drawable.bank011;
        bg11.smallImg = R.drawable.bank11;
        backgrounds.put("bg11", bg11);

        BankCardBackground bg12 = new BankCardBackground();
        bg12.background = R.drawable.shape_bg12;
        bg12.bigImg = R.drawable.bank012;
        bg12.smallImg = R.drawable.bank12;
        backgrounds.put("bg12", bg12);

        BankCardBackground bg13 = new BankCardBackground();
        bg13.background = R.drawable.shape_bg13;
        bg13.bigImg = R.drawable.bank013;
        bg13.smallImg = R.drawable.bank13;
        backgrounds.put("bg13", bg13);

        BankCardBackground bg14 = new BankCardBackground();
        bg14.background = R.drawable.shape_bg14;
        bg14.bigImg = R.drawable.bank014;
        bg14.smallImg = R.drawable.bank14;
        backgrounds.put("bg14", bg14);

        BankCardBackground bg15 = new BankCardBackground();
        bg15.background = R.drawable.shape_bg15;
        bg15.bigImg = R.drawable.bank015;
        bg15.smallImg = R.drawable.bank15;
        backgrounds.put("bg15", bg15);
    }
}
