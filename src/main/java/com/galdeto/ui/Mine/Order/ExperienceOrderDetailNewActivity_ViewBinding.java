/*
 * Connects the views of an order-detail screen to fields of the activity and routes clicks on
 * three of them to the activity's onClick. The constructor looks up each view by id under a root
 * view, stores it in the matching target field, and gives the two round buttons and the info row a
 * debouncing listener. Those three clickable views are also kept in this object's own fields so
 * unbind can detach their listeners later. unbind may run only once: it drops the target, nulls
 * every bound field and removes the listeners.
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

public class ExperienceOrderDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value is how unbind detects that
   * the bindings were already cleared.
   */
  private ExperienceOrderDetailNewActivity target;

  /**
   * Kept only so unbind can remove this button's listener without finding the view again.
   */
  private View viewQbWhite;

  private View viewQbGreen;

  private View viewRltInfo;

  /**
   * Uses the window's decor view as the search root, so any id inside the activity's layout can be
   * resolved.
   */
  public ExperienceOrderDetailNewActivity_ViewBinding(ExperienceOrderDetailNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when the id is absent or the view has the wrong type, using the
   * quoted description in the message, so a layout lacking any of these ids fails here.
   */
  public ExperienceOrderDetailNewActivity_ViewBinding(final ExperienceOrderDetailNewActivity target,
      View source) {
    this.target = target;

    // Reused for the three views that need both a lookup and a listener.
    View view;
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvPayStatus'", TextView.class);
    target.tvExpressStatus = Utils.findRequiredViewAsType(source, R.id.tvExpressStatus, "field 'tvExpressStatus'", TextView.class);
    target.tvRouteName = Utils.findRequiredViewAsType(source, R.id.tvRouteName, "field 'tvRouteName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvRouteMember = Utils.findRequiredViewAsType(source, R.id.tvRouteMember, "field 'tvRouteMember'", TextView.class);
    target.tvPrdPrice = Utils.findRequiredViewAsType(source, R.id.tvPrdPrice, "field 'tvPrdPrice'", TextView.class);
    target.rvPayInfo = Utils.findRequiredViewAsType(source, R.id.rvPayInfo, "field 'rvPayInfo'", RecyclerView.class);
    target.llPayInfo = Utils.findRequiredViewAsType(source, R.id.llPayInfo, "field 'llPayInfo'", LinearLayout.class);
    target.tvCkName = Utils.findRequiredViewAsType(source, R.id.tvCkName, "field 'tvCkName'", TextView.class);
    target.tvCkPhone = Utils.findRequiredViewAsType(source, R.id.tvCkPhone, "field 'tvCkPhone'", TextView.class);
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
    // The description names both the field and the method, so a missing view reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.qb_white, "field 'qb_white' and method 'onClick'");
    target.qb_white = Utils.castView(view, R.id.qb_white, "field 'qb_white'", QMUIRoundButton.class);
    viewQbWhite = view;
    // The debouncing listener drops rapid repeat clicks. All three listeners call the same
    // target.onClick, so that method must tell the views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the white button: store the field, remember the view, then attach a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.qb_green, "field 'qb_green' and method 'onClick'");
    target.qb_green = Utils.castView(view, R.id.qb_green, "field 'qb_green'", QMUIRoundButton.class);
    viewQbGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_qb_button = Utils.findRequiredViewAsType(source, R.id.ll_qb_button, "field 'll_qb_button'", QMUILinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'rlAll'", RelativeLayout.class);
    target.tvRouteNum = Utils.findRequiredViewAsType(source, R.id.tvRouteNum, "field 'tvRouteNum'", TextView.class);
    target.rvInsure = Utils.findRequiredViewAsType(source, R.id.rvInsure, "field 'rvInsure'", RecyclerView.class);
    target.llInsure = Utils.findRequiredViewAsType(source, R.id.llInsure, "field 'llInsure'", LinearLayout.class);
    target.iv_order_img = Utils.findRequiredViewAsType(source, R.id.iv_order_img, "field 'iv_order_img'", ImageView.class);
    // This row only gets a click handler and has no field on the activity, so viewRltInfo is the
    // only reference to it here.
    view = Utils.findRequiredView(source, R.id.rltInfo, "method 'onClick'");
    viewRltInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExperienceOrderDetailNewActivity target = this.target;
    // A second unbind reaches this line and throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call is rejected before it reaches the view
    // fields.
    this.target = null;

    // Nulling these fields stops the activity from holding views after unbinding; code that reads
    // them afterwards gets null.
    target.tvPayStatus = null;
    target.tvExpressStatus = null;
    target.tvRouteName = null;
    target.tvStartTime = null;
    target.tvRouteMember = null;
    target.tvPrdPrice = null;
    target.rvPayInfo = null;
    target.llPayInfo = null;
    target.tvCkName = null;
    target.tvCkPhone = null;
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
    target.ivSearch = null;
    target.rlAll = null;
    target.tvRouteNum = null;
    target.rvInsure = null;
    target.llInsure = null;
    target.iv_order_img = null;

    // Each anonymous listener captures the final target, so removing it breaks the chain from view
    // to activity; without this the views would keep the activity reachable.
    viewQbWhite.setOnClickListener(null);
    viewQbWhite = null;
    viewQbGreen.setOnClickListener(null);
    viewQbGreen = null;
    viewRltInfo.setOnClickListener(null);
    viewRltInfo = null;
  }
}
