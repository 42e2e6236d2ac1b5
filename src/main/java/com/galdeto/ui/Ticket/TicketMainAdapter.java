/*
 * Lists the tickets of one scenic spot and drives two bottom popups for a chosen ticket. getView
 * binds each TicketListContent to a recycled row. A tap on the row opens the detail popup, and a
 * tap on the booking area hands the item to activity.jumpBook. The detail popup and the guarantee
 * popup open each other by dismissing the current one and building the other from scratch. Every
 * popup dims the activity window through bgAlpha(0.5f) when shown, and its dismiss listener calls
 * bgAlpha(1f). The adapter shares list, activity and mSceneryList across all rows and popups.
 */
package com.galdeto.ui.Ticket;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdeto.config.ConfigData;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

public class TicketMainAdapter extends BaseAdapter {


    /**
     * Rows are indexed by position. Click handlers read list.get(position) when clicked, not when
     * bound, so changes to this list after binding change which item gets booked or shown.
     */
    private List<Scenery.Data.TicketListContent> list;
    private TicketMain activity;
    /**
     * Only its sceneryImg is read, as the header image of every ticket's detail popup.
     */
    private Scenery.Data mSceneryList;

    /**
     * Keeps the caller's list reference, so the caller must call notifyDataSetChanged after
     * changing that list.
     */
    TicketMainAdapter(TicketMain activity, List<Scenery.Data.TicketListContent> list, Scenery.Data mSceneryList) {
        this.activity = activity;
        this.list = list;
        this.mSceneryList = mSceneryList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row layout is inflated only when no recycled view is offered. Its child views are
        // looked up once and cached in a ViewHolder through setTag, and a recycled view reuses
        // them through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.scenic_ticket_list_item, null, false);
            holder = new ViewHolder();
            holder.tv_ticket_list_name = (TextView) convertView.findViewById(R.id.tv_ticket_list_name);
            holder.tv_yuanjia = (TextView) convertView.findViewById(R.id.tv_yuanjia);
            holder.tv_bookDesc = (TextView) convertView.findViewById(R.id.tv_bookDesc);
            holder.tv_ruleDesc = (TextView) convertView.findViewById(R.id.tv_ruleDesc);
            holder.tv_ticket_price = (TextView) convertView.findViewById(R.id.tv_ticket_price);
            holder.rl_ticket_list_item = (RelativeLayout) convertView.findViewById(R.id.rl_ticket_list_item);
            holder.ll_bookRightNow = (LinearLayout) convertView.findViewById(R.id.ll_bookRightNow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each field is set in both branches. A recycled row would otherwise keep the previous
        // ticket's text when this ticket's value is missing.
        if (!Utils.isNull(list.get(position).ticketName)) {
            holder.tv_ticket_list_name.setText(list.get(position).ticketName);
        } else {
            holder.tv_ticket_list_name.setText("");
        }
        // For example, an originalPrice of "98" shows as "¥98起" with a line through it. The
        // strike-through goes on the view's own paint, so it stays on that recycled view, but
        // empty text draws nothing.
        if (!Utils.isNull(list.get(position).originalPrice)) {
            // 原价
            holder.tv_yuanjia.setText("¥" + list.get(position).originalPrice + "起");
            // 中划线
            holder.tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_yuanjia.setText("");
        }
        if (!Utils.isNull(list.get(position).bookDesc)) {
            holder.tv_bookDesc.setText(list.get(position).bookDesc);
        } else {
            holder.tv_bookDesc.setText("");
        }
        if (!Utils.isNull(list.get(position).ruleDesc)) {
            holder.tv_ruleDesc.setText(list.get(position).ruleDesc);
        } else {
            holder.tv_ruleDesc.setText("");
        }
        if (!Utils.isNull(list.get(position).price)) {
            holder.tv_ticket_price.setText(list.get(position).price);
        } else {
            holder.tv_ticket_price.setText("");
        }
        // New listeners are attached on every bind so they capture this call's position and not
        // the one the recycled view was first built for.
        holder.rl_ticket_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 /*
				  *
				  * 弹窗
				  */
                showPopwindowTicketInfo(position);
            }
        });
        holder.ll_bookRightNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The booking area skips the popups and passes the raw list item straight to the
                // activity.
                activity.jumpBook(list.get(position));
            }
        });

        return convertView;

    }

    /**
     * Holds the child views of one row so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        private TextView tv_ticket_list_name;
        private TextView tv_yuanjia;
        private TextView tv_bookDesc;
        private TextView tv_ruleDesc;
        private TextView tv_ticket_price;
        private LinearLayout ll_bookRightNow;
        private RelativeLayout rl_ticket_list_item;
    }

    /**
     * 弹出商品详情弹窗
     */
    private void showPopwindowTicketInfo(final int position) {
        // The popup is inflated anew on every call, so no view or WebView state carries over
        // between openings.
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.popwindow_ticket_info, null);
        ImageView ivImg = (ImageView) contentView.findViewById(R.id.iv_img);// 图文详情图片
        ImageView ivBack = (ImageView) contentView.findViewById(R.id.iv_back);// 返回
        TextView tvName = (TextView) contentView
                .findViewById(R.id.tvName);// 名称
        TextView tvKefu = (TextView) contentView
                .findViewById(R.id.tv_kefu);// 客服
        TextView tvPrice = (TextView) contentView.findViewById(R.id.tvPrice);// 价格
        TextView tvSales = (TextView) contentView.findViewById(R.id.tvSales);// 销量
        Button btBuyNow = (Button) contentView.findViewById(R.id.bt_buyNow);// 立即购买
        HorizontalScrollView bestContainer = (HorizontalScrollView) contentView.findViewById(R.id.my_hsv);// 保证
        LinearLayout llGuarantee = (LinearLayout) contentView.findViewById(R.id.llGuarantee);// 保证跳转
        LinearLayout llGallery = (LinearLayout) contentView.findViewById(R.id.ll_gallery);// 保证文字
        WebView wvDetail = (WebView) contentView.findViewById(R.id.wv_detail);// 图文详情webView

        // ------------------------------------------重新设置webView的高度------------------------------------------
        int screenHeight = activity.getWindowManager().getDefaultDisplay()
                .getHeight();
        // The cast needs the WebView's parent in the popup layout to be a LinearLayout, or it
        // throws ClassCastException. The height is half the screen, for example 1920 px gives 960
        // px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wvDetail.getLayoutParams();
        layoutParams.height = screenHeight / 2;
        wvDetail.setLayoutParams(layoutParams);
        // --------------------------------------------------------------------------------------------

        // ---------------------------------popWindows关闭----------------------------------------
        // 产品详情
        final PopupWindow popupWindowDetail = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置外部可点击
        popupWindowDetail.setFocusable(true);
        // 设置弹出窗体可点击
        popupWindowDetail.setBackgroundDrawable(new BitmapDrawable());
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it, and that also runs the dismiss listener that
        // undims the window.
        popupWindowDetail.setOutsideTouchable(true);
        popupWindowDetail.setTouchable(true);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        popupWindowDetail.setAnimationStyle(R.style.AnimBottom);
        // Dimming happens before the popup shows. Every way the popup closes goes through dismiss,
        // and the listener below restores full opacity.
        bgAlpha(0.5f);
        // 设置popWindow进入屏幕的视图位置
        popupWindowDetail.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // popWindow消失监听方法
        popupWindowDetail.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {// 当popupwindow消失时，重新设置
                // 遮罩透明度为1
                bgAlpha(1f);
            }
        });
        // ---------------------------------popWindows关闭----------------------------------------

        // 加载图文详情数据
        activity.initWebViewCache(wvDetail, activity);
        // The ticket is chosen only by this query string; for example ticketId 12 gives
        // "?ticketid=12" appended to the detail page address.
        String url = "?ticketid=" + list.get(position).ticketId;
        wvDetail
                .loadUrl("http://wap.travel-app.example/html/ticket/indexBook.html"
                        + url);

        // --------------------------------------保证部分数据加载-----------------------------------------
        if (!Utils.isNull(list.get(position).assuranceList)
                && list.get(position).assuranceList.size() > 0) {
            // One tag view per assurance entry is inflated against llGallery without attaching,
            // then added. Each tag's TextView carries its index as a tag. The guarantee strip is
            // shown only when the list is non-null and non-empty.
            for (int i = 0; i < list.get(position).assuranceList.size(); i++) {
                View bestView = LayoutInflater.from(activity).inflate(
                        R.layout.horizontalscrollview_item_assurance,
                        llGallery, false);
                TextView tvGuarantee = (TextView) bestView
                        .findViewById(R.id.tvGuarantee);
                tvGuarantee.setText(list.get(position).assuranceList.get(i));
                tvGuarantee.setTag(i);
                llGallery.addView(bestView);
            }
            llGuarantee.setVisibility(View.VISIBLE);
        } else {
            llGuarantee.setVisibility(View.GONE);
        }
        // ------------------------------------------------------------------------------------------

        // 设置参数
        if (!Utils.isNull(mSceneryList.sceneryImg)) {
            // The image belongs to the scenic spot, not the ticket, so all tickets show the same
            // one.
            Glide.with(activity).load(mSceneryList.sceneryImg).into(ivImg);

        }
        // Unlike the row binding, missing values leave the popup layout's default text, which is
        // safe because the popup is freshly inflated.
        if (!Utils.isNull(list.get(position).ticketName)) {
            tvName.setText(list.get(position).ticketName);
        }
        if (!Utils.isNull(list.get(position).price)) {
            tvPrice.setText(list.get(position).price);
        }
        if (!Utils.isNull(list.get(position).salesVolume)) {
            tvSales.setText("已售" + list.get(position).salesVolume);
        }
        // 设置点击事件
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindowDetail.dismiss();
            }
        });
        // The strip, the scroll container and the gallery all lead to the guarantee popup.
        // Dismissing first runs bgAlpha(1f), and the new popup then dims again to 0.5.
        llGuarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindowDetail.dismiss();
                showPopwindowGuarantee(position);
            }
        });

        // 文字跳转到保证界面
        bestContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindowDetail.dismiss();
                showPopwindowGuarantee(position);
            }
        });

        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindowDetail.dismiss();
                showPopwindowGuarantee(position);
            }
        });


        // Passes a fixed host joined with ConfigData.TEL_KEFU to DateUtils.JumpAll; the same call
        // appears in the guarantee popup.
        tvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调打电话
                DateUtils.JumpAll(activity, "http://wap.travel-app.example" + ConfigData.TEL_KEFU);
            }
        });
        // Buying from the popup leaves the popup open; only the activity's jumpBook handles the
        // item.
        btBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                activity.jumpBook(list.get(position));
            }
        });

    }

    /**
     * 弹出保证弹窗
     */
    private void showPopwindowGuarantee(final int position) {
        // Built like the detail popup, but it loads one fixed page for every ticket, and the price
        // is its only per-ticket field.
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.popwindow_ticket_guarantee, null);
        ImageView ivClose = (ImageView) contentView
                .findViewById(R.id.iv_close);// 关闭
        ImageView ivBack = (ImageView) contentView.findViewById(R.id.iv_back);// 返回
        TextView tvKefu = (TextView) contentView
                .findViewById(R.id.tv_kefu);// 客服
        TextView tvPrice = (TextView) contentView.findViewById(R.id.tvPrice);// 价格
        Button btBuyNow = (Button) contentView.findViewById(R.id.bt_buyNow);// 立即购买
        WebView wvGuarantee = (WebView) contentView
                .findViewById(R.id.wv_guarantee);// 图文详情webView

        // ------------------------------------------重新设置webView的高度------------------------------------------
        int screenHeight = activity.getWindowManager().getDefaultDisplay()
                .getHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wvGuarantee.getLayoutParams();
        // The guarantee WebView takes a third of the screen height, for example 1920 px gives 640
        // px. The parent must again be a LinearLayout for the cast.
        layoutParams.height = screenHeight / 3;
        wvGuarantee.setLayoutParams(layoutParams);
        // --------------------------------------------------------------------------------------------

        // ---------------------------------popWindows关闭----------------------------------------
        // 产品详情
        final PopupWindow popupWindowGuarantee = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置外部可点击
        popupWindowGuarantee.setFocusable(true);
        // 设置弹出窗体可点击
        popupWindowGuarantee.setBackgroundDrawable(new BitmapDrawable());
        popupWindowGuarantee.setOutsideTouchable(true);
        popupWindowGuarantee.setTouchable(true);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        popupWindowGuarantee.setAnimationStyle(R.style.AnimBottom);
        bgAlpha(0.5f);
        // 设置popWindow进入屏幕的视图位置
        popupWindowGuarantee.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // popWindow消失监听方法
        popupWindowGuarantee
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {// 当popupwindow消失时，重新设置
                        // 遮罩透明度为1
                        bgAlpha(1f);
                    }
                });
        // ---------------------------------popWindows关闭----------------------------------------

        // 加载图文详情数据
        activity.initWebViewCache(wvGuarantee, activity);
        // No ticket id is sent, so every ticket shows the same guarantee content.
        wvGuarantee.loadUrl("http://wap.travel-app.example/html/ticket/indexService.html");

        if (!Utils.isNull(list.get(position).price)) {
            tvPrice.setText(list.get(position).price);
        }

        // 设置点击事件
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindowGuarantee.dismiss();
            }
        });
        // Back returns to the detail popup by rebuilding it, which inflates it again and reloads
        // its WebView and assurance tags for the same position.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindowGuarantee.dismiss();
                showPopwindowTicketInfo(position);
            }
        });

        tvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调打电话
                DateUtils.JumpAll(activity, "http://wap.travel-app.example" + ConfigData.TEL_KEFU);
            }
        });

        btBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                activity.jumpBook(list.get(position));
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void bgAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. The dim flag is only ever added here,
        // and a call with 1f undoes the effect through alpha alone.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
