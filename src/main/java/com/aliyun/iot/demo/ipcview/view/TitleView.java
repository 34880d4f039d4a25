package com.aliyun.iot.demo.ipcview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.ipcamera.R;

/**
 * Title bar: a left control, the title and a right control, their words set from XML
 * (leftText, titleText, rightText).
 */
public class TitleView extends LinearLayout {
    private OnViewClick onViewClick;

    public interface OnViewClick {
        void OnLeftClick(View v);

        void OnRightClick(View v);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        TextView left = addText(a.getString(R.styleable.TitleView_leftText), 0);
        addText(a.getString(R.styleable.TitleView_titleText), 1).setGravity(Gravity.CENTER);
        TextView right = addText(a.getString(R.styleable.TitleView_rightText), 0);
        a.recycle();
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClick != null) {
                    onViewClick.OnLeftClick(v);
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClick != null) {
                    onViewClick.OnRightClick(v);
                }
            }
        });
    }

    private TextView addText(String text, float weight) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setPadding(32, 0, 32, 0);
        addView(textView, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }
}
