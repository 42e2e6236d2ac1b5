/*
 * Binds the order detail screen's views to the fields of an ActivityOrderDetailNewActivity and
 * sends clicks on three of them to its onClick. The constructor looks up each view by id under a
 * source view and casts it to the field's type. It also keeps the three clickable views in its own
 * fields so that unbind can detach their listeners later. unbind clears every bound field on the
 * target and may run only once; a second call throws IllegalStateException because target is
 * already null. Binding must happen after the layout is set, because each lookup is required and
 * throws if the id is absent.
 */
package com.galdeto.ui.Mine.Order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

/**
 * Binding object for one activity instance; holds the target until unbind releases it.
 */
public class ActivityOrderDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private ActivityOrderDetailNewActivity target;

  /**
   * The click views are remembered here because unbind clears the target's fields before it
   * removes the listeners, so those fields cannot be used for that step.
   */
  private View qbWhiteView;
  private View qbGreenView;
  private View llClickItemView;

  /**
   * Uses the window's decor view as the search root, so the whole activity layout is searched; the
   * activity's content view must already be set.
   */
  public ActivityOrderDetailNewActivity_ViewBinding(ActivityOrderDetailNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains these ids, so the same target can be bound against a view
   * other than the window.
   */
  public ActivityOrderDetailNewActivity_ViewBinding(final ActivityOrderDetailNewActivity target,
      View source) {
    this.target = target;

    // Reused holder for the three views that need both a field and a click listener.
    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvRouteNum = Utils.findRequiredViewAsType(source, R.id.tvRouteNum, "field 'tvRouteNum'", TextView.class);
    target.tvPrdPrice = Utils.findRequiredViewAsType(source, R.id.tvPrdPrice, "field 'tvPrdPrice'", TextView.class);
    target.rvPayInfo = Utils.findRequiredViewAsType(source, R.id.rvPayInfo, "field 'rvPayInfo'", RecyclerView.class);
    target.llPayInfo = Utils.findRequiredViewAsType(source, R.id.llPayInfo, "field 'llPayInfo'", LinearLayout.class);
    target.tvlx = Utils.findRequiredViewAsType(source, R.id.tvlx, "field 'tvlx'", TextView.class);
    target.tvCkName = Utils.findRequiredViewAsType(source, R.id.tvCkName, "field 'tvCkName'", TextView.class);
    target.tvCkPhone = Utils.findRequiredViewAsType(source, R.id.tvCkPhone, "field 'tvCkPhone'", TextView.class);
    target.tvCkNum = Utils.findRequiredViewAsType(source, R.id.tvCkNum, "field 'tvCkNum'", TextView.class);
    target.tvTraveleNo = Utils.findRequiredViewAsType(source, R.id.tvTraveleNo, "field 'tvTraveleNo'", TextView.class);
    target.tvTraveleName = Utils.findRequiredViewAsType(source, R.id.tvTraveleName, "field 'tvTraveleName'", TextView.class);
    target.lytShowTraveListView = Utils.findRequiredViewAsType(source, R.id.lytShowTraveListView, "field 'lytShowTraveListView'", LinearLayout.class);
    target.customListView = Utils.findRequiredViewAsType(source, R.id.customListView, "field 'customListView'", ListViewForScrollView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", ImageView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.ivHint, "field 'ivHint'", ImageView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.rltPayTime = Utils.findRequiredViewAsType(source, R.id.rltPayTime, "field 'rltPayTime'", LinearLayout.class);
    target.tvUserRemark = Utils.findRequiredViewAsType(source, R.id.tvUserRemark, "field 'tvUserRemark'", TextView.class);
    target.rltUserRemark = Utils.findRequiredViewAsType(source, R.id.rltUserRemark, "field 'rltUserRemark'", LinearLayout.class);
    target.tvAdminRemark = Utils.findRequiredViewAsType(source, R.id.tvAdminRemark, "field 'tvAdminRemark'", TextView.class);
    target.rltAdminRemark = Utils.findRequiredViewAsType(source, R.id.rltAdminRemark, "field 'rltAdminRemark'", LinearLayout.class);
    // Click targets are fetched once as a plain View and then cast for the field, so the same
    // object gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.qb_white, "field 'qb_white' and method 'onClick'");
    target.qb_white = Utils.castView(view, R.id.qb_white, "field 'qb_white'", QMUIRoundButton.class);
    qbWhiteView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on, and the three click targets share one onClick, which has
        // to tell them apart by id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qb_green, "field 'qb_green' and method 'onClick'");
    target.qb_green = Utils.castView(view, R.id.qb_green, "field 'qb_green'", QMUIRoundButton.class);
    qbGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_qb_button = Utils.findRequiredViewAsType(source, R.id.ll_qb_button, "field 'll_qb_button'", QMUILinearLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'rlAll'", RelativeLayout.class);
    target.iv_order_img = Utils.findRequiredViewAsType(source, R.id.iv_order_img, "field 'iv_order_img'", ImageView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
    target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
    target.rltShowTraveListView = Utils.findRequiredViewAsType(source, R.id.rltShowTraveListView, "field 'rltShowTraveListView'", RelativeLayout.class);
    // ll_click_item is bound the same way as the two buttons and goes to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_click_item, "field 'll_click_item' and method 'onClick'");
    target.ll_click_item = Utils.castView(view, R.id.ll_click_item, "field 'll_click_item'", LinearLayout.class);
    llClickItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second call fails at the
    // check instead of touching cleared fields.
    ActivityOrderDetailNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views bound above.
    target.tvOrderStatus = null;
    target.tvRouteNum = null;
    target.tvPrdPrice = null;
    target.rvPayInfo = null;
    target.llPayInfo = null;
    target.tvlx = null;
    target.tvCkName = null;
    target.tvCkPhone = null;
    target.tvCkNum = null;
    target.tvTraveleNo = null;
    target.tvTraveleName = null;
    target.lytShowTraveListView = null;
    target.customListView = null;
    target.ivShow = null;
    target.ivHint = null;
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.tvPayTime = null;
    target.rltPayTime = null;
    target.tvUserRemark = null;
    target.rltUserRemark = null;
    target.tvAdminRemark = null;
    target.rltAdminRemark = null;
    target.qb_white = null;
    target.qb_green = null;
    target.ll_qb_button = null;
    target.rlAll = null;
    target.iv_order_img = null;
    target.tv_order_name = null;
    target.tv_order_start_time = null;
    target.tv_order_end_time = null;
    target.rltShowTraveListView = null;
    target.ll_click_item = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity through them.
    qbWhiteView.setOnClickListener(null);
    qbWhiteView = null;
    qbGreenView.setOnClickListener(null);
    qbGreenView = null;
    llClickItemView.setOnClickListener(null);
    llClickItemView = null;
  }
}
