/*
 * Renders address rows in one of two modes chosen by editMode. In edit mode the default-label view
 * becomes a selection toggle and edit/delete are hidden; otherwise it marks the default address
 * and exposes edit, delete and set-default actions. Selection, deletion and set-default are handed
 * back by position to the host, but only when it is a MyAddressActivity. Editing opens
 * EditAddressActivity with the address as an extra.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.MyAddress;
import com.norberen.wlgclient.ui.activity.EditAddressActivity;
import com.norberen.wlgclient.ui.activity.MyAddressActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MyAddressAdapter extends CommonAdapter<MyAddress.DataBean> {

    private boolean editMode;

    public MyAddressAdapter(Context context, int layoutId, List<MyAddress.DataBean> list) {
        super(context, layoutId, list);
    }

    /**
     * Only rows bound after this call use the new mode; rows already on screen change only after
     * the list is refreshed.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(ViewHolder holder, final MyAddress.DataBean address, final int position) {
        holder.setText(R.id.tv_item_my_address_name, address.name);
        holder.setText(R.id.tv_item_my_address_phone, address.phone);
        // String.concat throws NullPointerException on a null argument, so province, city, area
        // and address must all be non-null; they are joined with no separator.
        holder.setText(R.id.tv_item_my_address_address,
                address.province.concat(address.city).concat(address.area).concat(address.address));
        final TextView tvDefault = holder.getView(R.id.tv_item_my_address_default);
        final boolean defaultAddress = address.isDefault == 1;
        // In edit mode the label's selected state follows isSelected, and a separate marker flags
        // the default address.
        if (editMode) {
            tvDefault.setText("选择地址");
            tvDefault.setSelected(address.isSelected);
            holder.setVisible(R.id.tv_item_my_address_delete, false);
            holder.setVisible(R.id.tv_item_my_address_edit, false);
            if (defaultAddress) {
                holder.setVisible(R.id.tv_item_my_address_isDefault, true);
            } else {
                holder.setVisible(R.id.tv_item_my_address_isDefault, false);
            }
            // This listener is set only in edit mode; the else branch sets its own listener on the
            // same view, so a recycled row never keeps the other mode's action.
            holder.setOnClickListener(R.id.tv_item_my_address_default, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof MyAddressActivity) {
                        ((MyAddressActivity) mContext).selectAddress(position);
                    }
                }
            });
        } else {
            // Outside edit mode the same label's selected state shows whether this is the default
            // address.
            tvDefault.setText(R.string.my_address_default);
            tvDefault.setSelected(defaultAddress);
            holder.setVisible(R.id.tv_item_my_address_delete, true);
            holder.setVisible(R.id.tv_item_my_address_edit, true);
            holder.setOnClickListener(R.id.tv_item_my_address_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EditAddressActivity.class);
                    // Passing the bean directly requires MyAddress.DataBean to be Serializable or
                    // Parcelable.
                    intent.putExtra("ADDRESS_INFO", address);
                    mContext.startActivity(intent);
                }
            });
            holder.setOnClickListener(R.id.tv_item_my_address_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof MyAddressActivity) {
                        ((MyAddressActivity) mContext).deleteAddress(position);
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_item_my_address_default, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof MyAddressActivity) {
                        ((MyAddressActivity) mContext).setDefaultAddress(position);
                    }
                }
            });
        }
        // Tapping the row opens the editor in either mode, including edit mode where the edit
        // button is hidden.
        holder.setOnClickListener(R.id.rl_item_my_address_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditAddressActivity.class);
                intent.putExtra("ADDRESS_INFO", address);
                mContext.startActivity(intent);
            }
        });
    }
}
