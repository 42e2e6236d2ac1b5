/*
 * Shows a full-screen privacy consent popup over a dimmed background. The caller's listener
 * receives the go and cancel taps. The consent line marks the bracketed privacy-terms title as a
 * tappable link that opens an in-app web screen, and greys the lead-in text. A touch listener on
 * the root swallows every event, so the popup only closes when the caller's listener or other code
 * calls dismiss.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.wywldj.R;

public class PopupWindowNewSplash extends PopupWindow {
	private View mMenuView1;

	public RelativeLayout rltGo;
	public RelativeLayout rltCancel;

	public TextView tvYuyueType;
	public TextView tvYuyueContent;
	public ImageView ivYuyueType;
	public TextView btnGo;
	public TextView btnCancel;
	public TextView tvXieyi;

	public PopupWindowNewSplash(final Activity context,
			OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// 获取布局文件的View
		mMenuView1 = inflater.inflate(R.layout.popwindow_new_splash, null);

		// 初始化控件
		rltGo = (RelativeLayout) mMenuView1.findViewById(R.id.rltGo);
		// Only rltGo and rltCancel receive the caller's listener; the remaining public views let
		// the caller fill in text and images or attach more listeners.
		rltCancel = (RelativeLayout) mMenuView1.findViewById(R.id.rltCancel);
		tvYuyueType = (TextView) mMenuView1.findViewById(R.id.tvYuyueType);
		tvYuyueContent = (TextView) mMenuView1
				.findViewById(R.id.tvYuyueContent);
		ivYuyueType = (ImageView) mMenuView1.findViewById(R.id.ivYuyueType);
		btnGo = (TextView) mMenuView1.findViewById(R.id.btnGo);
		btnCancel = (TextView) mMenuView1.findViewById(R.id.btnCancel);
		tvXieyi = (TextView) mMenuView1.findViewById(R.id.tvXieyi);

		// 设置按钮监听
		rltGo.setOnClickListener(itemsOnClick);
		rltCancel.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView1);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// This string has 24 characters. The first 14 are lead-in text and indices 14 to 24 are
		// the bracketed privacy-terms title, which is why the spans below use 0 to 14 and 14 to
		// 24. Any wording change shifts both ranges.
		SpannableString clickText = new SpannableString(
				"点击同意即表示您已阅读并同意《星河度假隐私条款》");

		// The span covers indices 14 through 23, the whole title including both brackets.
		clickText.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				// WebViewActivity takes the page heading from the "title" extra and the address
				// from "webUrl".
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title", "星河度假隐私条款");
				intent.putExtra("webUrl",
						"https://static.example/wap/agreement/privacy.html");
				context.startActivity(intent);
				// The slide animation belongs to the activity transition; the popup is not
				// dismissed and remains showing underneath.
				context.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}

			// 此时如果需要改变显示效果，则可使用如下方法
			@Override
			public void updateDrawState(TextPaint ds) {
				// Leaving out the super call also skips the link colour, so the title keeps the
				// TextView's text colour.
				ds.setUnderlineText(false); // 隐藏连接的下划线
				// 可以设置连接的颜色等
			}

		}, 14, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置前景色，也就是文本颜色 前面的是 起始位置，尾部角标位置。
		clickText.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
				0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置要显示的内容
		tvXieyi.setText(clickText);
		// 设置效果，达到我们点击的时候的状态显示效果
		tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());

		// 消费所有触摸事件，点击弹出框外部不会关闭
		mMenuView1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// These bounds and the y position are calculated but play no part in the return
				// value.
				final int screenHeight = mMenuView1.findViewById(
						R.id.pop_layout).getTop();
				final int screenHeight1 = mMenuView1.findViewById(
						R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				event.getAction();
				// True is returned for every event, so taps on the dimmed area neither close the
				// popup nor reach the screen behind it.
				return true;
			}
		});

	}

}
