/*
 * setContentView wraps the page's view in a vertical LinearLayout under a title bar it builds each
 * time, so titleView exists only after the first setContentView. The bar's back arrow calls
 * clickBack, and the title text follows setTitle whether that is called before or after the
 * content is set.
 */
package com.galdeto.base;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;

/**
 * Base of the newer screens: every page gets a title bar (back arrow and the text given to
 * setTitle) above its layout, and a handler that passes each message to getMessage on the main
 * thread.
 */
public abstract class BaseActivityNew extends BaseActivity {

    /**
     * Created with the page on the thread that builds the activity, so handleMessage runs there.
     * It reaches the page only through the weak reference in PageHandler.
     */
    protected final Handler handler = new PageHandler(this);
    private TextView titleView;

    /**
     * Handles the messages sent to handler.
     */
    public abstract void getMessage(Message msg);

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout root's own layout params are dropped and replaced
        // by the ones set below.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar is 44 dp high. The page view gets height 0 with weight 1, so it takes all the
        // height the bar leaves.
        root.addView(createTitleBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        root.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // Shows a title set before setContentView, when titleView did not exist yet. Each call
        // also builds a new bar and titleView.
        titleView.setText(getTitle());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView, titleView is null, so the title is only stored by super and shown
        // later.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private View createTitleBar() {
        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(getResources().getColor(R.color.color_main));

        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.btn_back_white);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                dp(44), ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(back, backParams);

        titleView = new TextView(this);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, titleParams);
        return bar;
    }

    private int dp(int value) {
        // Converts dp to pixels for this screen's density and truncates the result: 44 dp at
        // density 2.0 gives 88 px, and at 1.5 gives 66 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Holds the page weakly, so a late reply cannot keep a closed page alive; messages for a
     * finished page are dropped.
     */
    private static class PageHandler extends Handler {
        /**
         * The class is static, so it holds no hidden reference to the page; this weak reference is
         * its only link.
         */
        private final WeakReference<BaseActivityNew> page;

        PageHandler(BaseActivityNew activity) {
            page = new WeakReference<BaseActivityNew>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivityNew activity = page.get();
            if (activity != null && !activity.isFinishing()) {
                activity.getMessage(msg);
            }
        }
    }
}
