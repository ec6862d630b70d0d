/*
 * Binds each account-history entry to a list row: a formatted timestamp, a signed amount coloured
 * by direction, the remaining usable balance and a remark. One flag, set from outside, switches
 * every row between showing points and showing money.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.AccountRecordBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountRecordAdapter extends CommonAdapter<AccountRecordBean.ResultBean> {

    /**
     * When true, rows show the integral string with a sign chosen by type; when false, the sign is
     * chosen by fundMode. Defaults to false.
     */
    private boolean integralMode;

    public AccountRecordAdapter(Context context, int layoutId, List<AccountRecordBean.ResultBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Read on each convert call, so rows already drawn keep their old display until the list
     * rebinds them.
     */
    public void setIntegralMode(boolean integralMode) {
        this.integralMode = integralMode;
    }

    @Override
    protected void convert(ViewHolder holder, AccountRecordBean.ResultBean resultBean, int position) {
        // A new formatter is built per row; createTime is taken as epoch milliseconds and shown in
        // the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.setText(R.id.tv_item_my_account_time, sdf.format(new Date(resultBean.createTime)));
        TextView tvIncome = holder.getView(R.id.tv_item_my_account_income);
        if (integralMode) {
            // Type 0 counts as a gain (plus sign, blue); any other type counts as a deduction.
            if (resultBean.type == 0) {
                tvIncome.setTextColor(mContext.getResources().getColor(R.color.color_00a9ff));
                // integral is a decimal string that is parsed and then truncated toward zero, so
                // "12.9" shows as +12; a null or non-numeric string throws.
                int integral = (int) Double.parseDouble(resultBean.integral);
                tvIncome.setText("+" + integral);
            } else {
                tvIncome.setTextColor(mContext.getResources().getColor(R.color.color_main));
                int integral = (int) Double.parseDouble(resultBean.integral);
                tvIncome.setText("-" + integral);
            }
        } else if (resultBean.fundMode == 1) {
            tvIncome.setTextColor(mContext.getResources().getColor(R.color.color_00a9ff));
            tvIncome.setText("+" + (int) resultBean.inAmount);
        } else {
            tvIncome.setTextColor(mContext.getResources().getColor(R.color.color_main));
            tvIncome.setText("-" + (int) resultBean.outAmount);
        }
        // The usable balance is also truncated to a whole number before being shown.
        holder.setText(R.id.tv_item_my_account_available, (int) resultBean.usableSum + "");
        holder.setText(R.id.tv_item_my_account_remark, resultBean.logDesc);
    }

}
