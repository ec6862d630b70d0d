package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.MyAddress;
import com.norberen.wlgclient.ui.activity.EditAddressActivity;
import com.norberen.wlgclient.ui.activity.MyAddressActivity;
import com.zhy.a.a.a_2;
import com.zhy.a.a.c_2;

import java.util.List;

/**
 * Binds address rows in two modes: normal mode offers edit, delete and set-default, while edit
 * mode turns the default control into an address picker.
 */
public class MyAddressAdapter extends a_2<MyAddress.DataBean> {

    private boolean editMode;

    public MyAddressAdapter(Context context, int layoutId, List<MyAddress.DataBean> list) {
        super(context, layoutId, list);
    }

    /**
     * Read only during binding, so rows already on screen keep their old mode until the adapter is
     * refreshed.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void a(c_2 holder, final MyAddress.DataBean address, final int position) {
        holder.a(R.id.tv_item_my_address_name, address.name);
        holder.a(R.id.tv_item_my_address_phone, address.phone);
        // The four parts are joined with no separator, and a null in any of them throws
        // NullPointerException from concat.
        holder.a(R.id.tv_item_my_address_address,
                address.province.concat(address.city).concat(address.area).concat(address.address));
        final TextView tvDefault = (TextView) holder.a(R.id.tv_item_my_address_default);
        // Only the value 1 marks the default address; any other value counts as not default.
        final boolean defaultAddress = address.isDefault == 1;
        if (editMode) {
            tvDefault.setText("选择地址");
            tvDefault.setSelected(address.isSelected);
            holder.a(R.id.tv_item_my_address_delete, false);
            holder.a(R.id.tv_item_my_address_edit, false);
            if (defaultAddress) {
                holder.a(R.id.tv_item_my_address_isDefault, true);
            } else {
                holder.a(R.id.tv_item_my_address_isDefault, false);
            }
            // Both branches set a listener on this view because rows are reused; otherwise a
            // recycled row would keep the other mode's action.
            holder.a(R.id.tv_item_my_address_default, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time, and nothing happens unless the
                    // host is a MyAddressActivity.
                    if (b instanceof MyAddressActivity) {
                        ((MyAddressActivity) b).selectAddress(position);
                    }
                }
            });
        } else {
            tvDefault.setSelected(defaultAddress);
            holder.a(R.id.tv_item_my_address_delete, true);
            holder.a(R.id.tv_item_my_address_edit, true);
            holder.a(R.id.tv_item_my_address_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(b, EditAddressActivity.class);
                    intent.putExtra("ADDRESS_INFO", address);
                    b.startActivity(intent);
                }
            });
            holder.a(R.id.tv_item_my_address_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (b instanceof MyAddressActivity) {
                        ((MyAddressActivity) b).deleteAddress(position);
                    }
                }
            });
            holder.a(R.id.tv_item_my_address_default, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (b instanceof MyAddressActivity) {
                        ((MyAddressActivity) b).setDefaultAddress(position);
                    }
                }
            });
        }
        // Tapping the row opens the editor in both modes, unlike the edit button, which is wired
        // only in normal mode.
        holder.a(R.id.rl_item_my_address_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b, EditAddressActivity.class);
                intent.putExtra("ADDRESS_INFO", address);
                b.startActivity(intent);
            }
        });
    }
}
