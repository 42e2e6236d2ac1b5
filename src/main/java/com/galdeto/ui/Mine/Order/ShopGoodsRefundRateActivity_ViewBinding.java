/*
 * Connects ShopGoodsRefundRateActivity to its layout. The constructor looks up four required views
 * into the activity's fields and attaches a debounced click listener on llCallToService that
 * forwards to the activity's onClick. unbind clears those fields and removes the listener, and it
 * works only once.
 */
package com.galdeto.ui.Mine.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdeto.wywldj.R;

public class ShopGoodsRefundRateActivity_ViewBinding implements Unbinder {
  private ShopGoodsRefundRateActivity target;

  private View llCallToServiceView;

  public ShopGoodsRefundRateActivity_ViewBinding(ShopGoodsRefundRateActivity target) {
    // Uses the window's decor view as the source, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public ShopGoodsRefundRateActivity_ViewBinding(final ShopGoodsRefundRateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type;
    // the quoted text names the field in that error.
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tvRefundTime, "field 'tvRefundTime'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.iv_status_icon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'iv_status_icon'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llCallToService, "method 'onClick'");
    // Kept so unbind can detach the listener from this view.
    llCallToServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShopGoodsRefundRateActivity target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundTime = null;
    target.view_line = null;
    target.iv_status_icon = null;
    target.tv_status = null;

    llCallToServiceView.setOnClickListener(null);
    llCallToServiceView = null;
  }
}
