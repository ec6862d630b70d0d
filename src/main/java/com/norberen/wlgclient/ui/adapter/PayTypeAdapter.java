/*
 * Shows payment options with a selected marker and records the type of the selected option as rows
 * are bound.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.PayTypeBean;

import java.util.List;

public class PayTypeAdapter extends com.zhy.adapter.abslistview.CommonAdapter<PayTypeBean> {
    /**
     * Written only while a selected row is bound, so it holds the last such row's type. It is 0
     * before any bind and keeps its old value when no bound row is selected.
     */
    private int selectedType;

    public PayTypeAdapter(Context context, int layoutId, List<PayTypeBean>
            datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, PayTypeBean bean, int position) {
        ImageView imageView = holder.getView(R.id.iv_item_charge_type_select);

        imageView.setSelected(bean.selected);
        if (bean.selected) {
            selectedType = bean.type;
        }
        holder.setBackgroundRes(R.id.iv_item_charge_type, bean.drawableRes);
    }

    public int getSelectedType() {
        return selectedType;
    }
}
