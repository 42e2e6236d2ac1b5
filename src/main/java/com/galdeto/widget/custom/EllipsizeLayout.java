package com.galdeto.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ListView布局暂用控件
 */

public class EllipsizeLayout extends LinearLayout {

 public EllipsizeLayout(Context context) {
  this(context, null);
 }

 public EllipsizeLayout(Context context, AttributeSet attrs) {
  super(context, attrs);
 }

 /**
  * Only for horizontal layouts with an exact width. Shrinks the first ellipsizing TextView by the
  * overflow so its siblings keep their widths. Example: parent 300, children 360 in total, text
  * 200 wide, so the text gets a max width of 140.
  */
 @Override
 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
  if (getOrientation() == HORIZONTAL
    && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
   // Only intercept EXACTLY size now.
   int childCount = getChildCount();
   int ellipsizeWidth = 0;
   boolean exactlyChildFound = false;
   int childTotalWidth = 0;
   TextView ellipsizedView = null;
   for (int i = 0; i < childCount && !exactlyChildFound; i++) {
    View child = getChildAt(i);
    if (child == null || child.getVisibility() == GONE) {
     continue;
    }

    if (child instanceof TextView) {
     TextView textView = (TextView) child;
     // Only intercept the first ellipsized TextView
     if (textView.getEllipsize() != null) {
      if (ellipsizedView == null) {
       ellipsizedView = textView;
       // Measure it as a TextView with 0-MAX_INT width first.
       ellipsizedView.setMaxWidth(Integer.MAX_VALUE);
      } else {
       // More than one ellipsize TextView, do normal behavior
       exactlyChildFound = true;
      }
     }
    }
    // Assumes LinearLayout.LayoutParams, which this layout generates for its children.
    LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
    if (layoutParams.weight > 0) {
     // The layout_weight param works only if the parent's width size is
     // exactly specified, do normal behavior.
     exactlyChildFound = true;
    }
    // The loop stops after the first weighted child or second ellipsizing TextView, so the total
    // may be partial. It is used only when neither was found.
    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
    childTotalWidth += child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
   }
   // Otherwise the TextView keeps the Integer.MAX_VALUE max width set above.
   if (!exactlyChildFound && ellipsizedView != null && childTotalWidth != 0) {
    int parentSize = MeasureSpec.getSize(widthMeasureSpec);
    if (childTotalWidth > parentSize) {
     ellipsizeWidth = ellipsizedView.getMeasuredWidth() - (childTotalWidth - parentSize);
     // Clamped at 0 when the overflow is wider than the text itself.
     ellipsizedView.setMaxWidth(ellipsizeWidth < 0 ? 0 : ellipsizeWidth);
    }
   }
  }
  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
 }
}
