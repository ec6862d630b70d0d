/*
 * Lists charge amounts in two row layouts chosen by RewardBean.type. Type 0 is a preset tile
 * showing the amount and any bonus; type 1 is a custom row that switches between a label and an
 * EditText. Binding also tracks state: the selected preset writes presetAmount, the input row
 * writes inputSelected, and a shared TextWatcher keeps inputAmount in step with typing.
 * getSelectedAmount reads these fields, so it is only current after getView has bound the rows
 * involved.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.RewardBean;
import com.norberen.wlgclient.utils.LogUtils;

import java.util.List;

public class RewardAmountAdapter extends BaseAdapter {
    private List<RewardBean> rewards;
    private Context context;
    private boolean inputSelected;
    private int presetAmount;
    /**
     * Zero stands for an empty field; for valid input the watcher keeps it at most 5000.
     */
    private int inputAmount;
    /**
     * Created once, on the first bind with the input row selected, and reused afterwards.
     */
    private TextWatcher amountWatcher;

    public RewardAmountAdapter(List<RewardBean> rewards, Context context) {
        this.rewards = rewards;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rewards == null ? 0 : rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return rewards == null ? null : rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardBean bean = rewards.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // getViewTypeCount returns 2, so the list only hands back a convertView of the same
            // type, and the holder from its tag matches the layout inflated here.
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout
                        .item_charge_amount, parent, false);
                holder.textView = convertView.findViewById(R.id
                        .tv_item_charge_amount);
            } else if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout
                        .item_charge_input_amount, parent, false);
                holder.textView = convertView.findViewById(R.id
                        .tv_item_charge_input_amount);
                holder.editText = convertView.findViewById(R.id
                        .et_item_charge_input_amount);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == 0) {
            // For targetValue 100 and reward 10 this reads "100元", then "(送10乐币)" on a second
            // line; a reward of 0 leaves only "100元".
            holder.textView.setText(bean.targetValue + "元" + (bean.reward ==
                    0 ? "" : "\n(送" + bean.reward + "乐币)"));
            if (bean.selected) {
                LogUtils.logMessage("-->mAmount" + bean.targetValue);
                presetAmount = bean.targetValue;
                holder.textView.setBackgroundResource(R.drawable.pay_bg_on);
                holder.textView.setTextColor(context.getResources().getColor(R
                        .color.color_main));
            } else {
                holder.textView.setBackgroundResource(R.drawable
                        .selector_charge_amount);
                holder.textView.setTextColor(context.getResources().getColor(R
                        .color.color_858585));
            }
        } else if (getItemViewType(position) == 1) {
            inputSelected = bean.selected;
            if (!inputSelected) {
                holder.textView.setVisibility(View.VISIBLE);
                // When unselected, the label shows a hint if inputAmount is 0 and the amount
                // otherwise. The hidden EditText keeps the same value for when it reappears.
                holder.textView.setText(inputAmount == 0 ? "输入金额" :
                        String.valueOf(inputAmount));
                holder.editText.setVisibility(View.GONE);
                holder.editText.setText(inputAmount == 0 ? "" :
                        String.valueOf(inputAmount));
                holder.editText.clearFocus();
            } else {
                // Copies the current typed amount, so presetAmount equals inputAmount while this
                // row is selected.
                presetAmount = inputAmount;
                holder.textView.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.requestFocus();
                holder.editText.setSelection(holder.editText.getText()
                        .toString().length());
                if (amountWatcher == null) {
                    // The watcher writes to the editText of the holder that was present when the
                    // watcher was created.
                    final ViewHolder finalHolder = holder;
                    amountWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int
                                start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (TextUtils.isEmpty(s.toString())) {
                                inputAmount = 0;
                            } else {
                                // Integer.valueOf throws NumberFormatException for text that is
                                // not a valid int, such as text with a decimal point or a value
                                // beyond int range.
                                inputAmount = Integer.valueOf(s.toString());
                            }
                            // Caps the typed amount at 5000.
                            if (inputAmount > 5000) {
                                // Typing 60000 replaces the text with "5000". setText calls
                                // afterTextChanged again, which parses 5000, finds it is not above
                                // the cap and stops.
                                finalHolder.editText.setText("5000");
                                finalHolder.editText.setSelection(finalHolder.editText.getText()
                                        .toString().length());
                                inputAmount = 5000;
                            }
                        }
                    };
                }
                // Removing first keeps the one watcher from being registered twice when the same
                // EditText is bound again, which would run it twice per edit.
                holder.editText.removeTextChangedListener(amountWatcher);
                holder.editText.addTextChangedListener(amountWatcher);
            }
        }
        return convertView;
    }

    public int getSelectedAmount() {
        // Returns the typed amount when the input row was last bound as selected, and otherwise
        // the last preset amount seen.
        return inputSelected ? inputAmount : presetAmount;
    }

    @Override
    public int getItemViewType(int position) {
        // Each type must be 0 or 1 to fit the two view types declared below.
        return rewards == null ? 0 : rewards.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public static class ViewHolder {
        public TextView textView;
        /**
         * Null for type-0 rows, which inflate no EditText.
         */
        public EditText editText;
    }
}
