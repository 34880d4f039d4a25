/*
 * A title bar that attaches click handlers by child position. setOnViewClick must be called after
 * the children are inflated; it sends taps on the first child to OnLeftClick and taps on the last
 * child to OnRightClick.
 */
package com.aliyun.iot.demo.ipcview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Title bar laid out in XML: its first child is the left control, its last the right one.
 */
public class TitleView extends LinearLayout {

    public interface OnViewClick {
        void OnLeftClick(View v);

        void OnRightClick(View v);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewClick(final OnViewClick onViewClick) {
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick.OnLeftClick(v);
            }
        });
        // With a single child, the first and last index are the same, so this listener replaces
        // the left one.
        getChildAt(getChildCount() - 1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick.OnRightClick(v);
            }
        });
    }
}
