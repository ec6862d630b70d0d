/*
 * A quantity picker: a minus button, an editable amount and a plus button. Every change goes
 * through clamp, so the amount stays between 1 and max. Button clicks and typing go through paths
 * that call the listener only when the amount actually changed. setAmount and setMaxValue update
 * the field without calling it. The settingText flag marks the widget's own writes to the field,
 * so afterTextChanged does not treat them as typing.
 */
package com.norberen.wlgclient.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norberen.wlgclient.R;

/**
 * Minus button, amount and plus button. The amount stays between 1 and the maximum. Changes made
 * by the user (buttons or typing) go to the AmountChangeListener; setAmount does not report.
 */
public class AmountButton extends LinearLayout implements View.OnClickListener, TextWatcher {

    public interface AmountChangeListener {
        void onAmountChange(int count, int position);
    }

    private final TextView minusView;
    private final EditText amountView;
    private final TextView plusView;

    /**
     * Starts at 1, the lowest amount clamp allows, and the maximum starts unbounded.
     */
    private int amount = 1;
    private int max = Integer.MAX_VALUE;
    private int position;
    /**
     * True only while showAmount writes the field, so afterTextChanged skips that write.
     */
    private boolean settingText;
    private AmountChangeListener listener;

    public AmountButton(Context context) {
        this(context, null);
    }

    public AmountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_amount_button, this, true);
        minusView = findViewById(R.id.tv_widget_amount_button_minus);
        amountView = findViewById(R.id.et_widget_amount_button_amount);
        plusView = findViewById(R.id.tv_widget_amount_button_plus);
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        amountView.addTextChangedListener(this);
        showAmount();
    }

    /** Sets the amount, kept within 1 and the maximum. */
    public void setAmount(int amount) {
        this.amount = clamp(amount);
        showAmount();
    }

    /** Sets the amount of the list row at position, which the listener is then told. */
    public void setAmount(int amount, int position) {
        this.position = position;
        // The position is stored first so that later listener calls carry the new row.
        setAmount(amount);
    }

    /** The amount as the field shows it: empty while the user has cleared it. */
    public String getAmount() {
        return amountView.getText().toString();
    }

    /** Sets the maximum; an amount above it is lowered to it. */
    public void setMaxValue(int max) {
        this.max = max;
        // Re-clamps the current amount against the new maximum. For example, amount 8 with a new
        // max of 5 becomes 5.
        setAmount(amount);
    }

    public int getMax() {
        return max;
    }

    public void setonAmountChangeListener(AmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == minusView) {
            changeByUser(amount - 1);
        } else if (v == plusView) {
            changeByUser(amount + 1);
        }
    }

    /**
     * The listener is told only of a real change. With the amount already at 1, a tap on minus
     * clamps back to 1 and reports nothing.
     */
    private void changeByUser(int newAmount) {
        int old = amount;
        amount = clamp(newAmount);
        showAmount();
        if (amount != old && listener != null) {
            listener.onAmountChange(amount, position);
        }
    }

    private int clamp(int value) {
        // The maximum is applied before the floor, so a max below 1 still gives 1. For example,
        // max 0 and value 0 give 1.
        if (value > max) {
            value = max;
        }
        return value < 1 ? 1 : value;
    }

    private void showAmount() {
        settingText = true;
        amountView.setText(String.valueOf(amount));
        // Keeps the cursor after the last digit.
        amountView.setSelection(amountView.length());
        settingText = false;
        minusView.setEnabled(amount > 1);
        plusView.setEnabled(amount < max);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A cleared field is left empty, and the stored amount is kept until digits are typed
        // again.
        if (settingText || s.length() == 0) {
            return;
        }
        int typed;
        try {
            typed = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // Text that does not parse as an int, such as a number too long for one, is taken as
            // the maximum.
            typed = max;
        }
        int old = amount;
        amount = clamp(typed);
        // Only a value changed by clamping is written back. With max 5, typing 9 gives amount 5
        // and the field shows 5. A value already in range leaves the field alone, so typing is not
        // disturbed.
        if (amount != typed) {
            showAmount();
        } else {
            minusView.setEnabled(amount > 1);
            plusView.setEnabled(amount < max);
        }
        if (amount != old && listener != null) {
            listener.onAmountChange(amount, position);
        }
    }
}
