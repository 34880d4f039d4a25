/*
 * An alert with two buttons that share one listener: the positive (right) button calls
 * onClickRight and any other button calls onClickLeft. As with AlertDialog buttons, the dialog
 * closes on either click.
 */
package com.aliyun.iot.demo.ipcview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A prompt with a title, a message and two buttons; either button closes it and calls its method.
 */
public class PromoptDialog extends AlertDialog {

    public interface OnViewClick {
        void onClickRight();

        void onClickLeft();
    }

    public PromoptDialog(Context context, String title, String message, String leftText, String rightText, final OnViewClick onViewClick) {
        super(context);
        setTitle(title);
        setMessage(message);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the negative and positive buttons are set, so the else branch handles only
                // the left button.
                if (which == BUTTON_POSITIVE) {
                    onViewClick.onClickRight();
                } else {
                    onViewClick.onClickLeft();
                }
            }
        };
        setButton(BUTTON_NEGATIVE, leftText, listener);
        setButton(BUTTON_POSITIVE, rightText, listener);
    }
}
