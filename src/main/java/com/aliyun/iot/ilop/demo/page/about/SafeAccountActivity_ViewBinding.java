/*
 * Binds SafeAccountActivity's views and clicks. It looks up the title bar and the two clickable
 * rows in the source view, keeps the row views so their listeners can be removed later, and routes
 * both rows' clicks to onViewClicked. unbind undoes this once.
 */
package com.aliyun.iot.ilop.demo.page.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.iot.demo.ipcview.view.TitleView;
import com.philips.ipcamera.R;

public class SafeAccountActivity_ViewBinding implements Unbinder {
  private SafeAccountActivity target;

  private View view7f0902c5;

  private View view7f0902c2;

  public SafeAccountActivity_ViewBinding(SafeAccountActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SafeAccountActivity_ViewBinding(final SafeAccountActivity target, View source) {
    this.target = target;

    View view;
    target.fl_titlebar = Utils.findRequiredViewAsType(source, R.id.fl_titlebar, "field 'fl_titlebar'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.ll_modify_password, "method 'onViewClicked'");
    view7f0902c5 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout_account, "method 'onViewClicked'");
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeAccountActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_titlebar = null;

    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
  }
}
