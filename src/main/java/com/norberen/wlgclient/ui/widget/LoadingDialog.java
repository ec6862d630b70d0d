/*
 * A dialog without a title bar that shows a message set through setMessage and cannot be closed by
 * touching outside it.
 */
package com.norberen.wlgclient.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.norberen.wlgclient.R;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_loading_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background, so only the layout itself is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A touch outside does not close it; the back key can still cancel it, since the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.tv_widget_loading_dialog_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
