package com.aliyun.iot.demo.ipcview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.philips.ipcamera.R;

/**
 * A prompt with a title, a message and two buttons; either button closes it and calls its method.
 */
public class PromoptDialog extends Dialog {
    private final String title;
    private final String message;
    private final String leftText;
    private final String rightText;
    private final OnViewClick onViewClick;

    public interface OnViewClick {
        void onClickRight();

        void onClickLeft();
    }

    public PromoptDialog(Context context, String title, String message, String leftText, String rightText, OnViewClick onViewClick) {
        super(context);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.onViewClick = onViewClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promopt);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView btnLeft = findViewById(R.id.btn_left);
        btnLeft.setText(leftText);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onViewClick.onClickLeft();
            }
        });
        TextView btnRight = findViewById(R.id.btn_right);
        btnRight.setText(rightText);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onViewClick.onClickRight();
            }
        });
    }
}
