/*
 * Shows one scroll wheel filled with a fixed list of 31 Chinese region names and reports when the
 * user stops scrolling it. After inflation, onFinishInflate loads the names into the wheel and
 * selects the first one. The wheel's end-of-selection callback posts a message to the handler,
 * which then calls the registered OnSelectingListener with true. The listener learns only that a
 * selection ended, so the chosen text has to be read from the public yearPicker.
 */
package com.galdeto.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.yuyue.AreaPartinfo;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class WheerIssuePicker extends LinearLayout {
    /**
     * Public so callers can read the chosen entry directly, because the callback does not pass it
     * on.
     */
    public ScrollerNumberPicker yearPicker;
    private OnSelectingListener onSelectingListener;

    /**
     * The only message code the handler acts on; any other what value is ignored.
     */
    private static final int REFRESH_VIEW = 0x001;

    private ConfigApplication mApplication;
    private List<AreaPartinfo> arealist = new ArrayList<AreaPartinfo>();
    private List<String> arealiststr= new ArrayList<String>();

    /**
     * Callback invoked when the user finishes a selection
     */
    public interface OnSelectingListener {
        public void selected(boolean selected);
    }


    private Context context;

    public WheerIssuePicker(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
    }

    public WheerIssuePicker(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated into this view itself, so the wheel inside it can be found on the
        // next line by its id.
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker_one, this);
        yearPicker = (ScrollerNumberPicker) findViewById(R.id.area);
        // Cleared first so that a second inflation does not append the names twice.
        arealiststr.clear();
        arealiststr.add("安徽");
        arealiststr.add("北京");
        arealiststr.add("福建");
        arealiststr.add("甘肃");
        arealiststr.add("广东");
        arealiststr.add("广西");
        arealiststr.add("贵州");
        arealiststr.add("海南");
        arealiststr.add("河北");
        arealiststr.add("黑龙江");
        arealiststr.add("河南");
        arealiststr.add("湖北");
        arealiststr.add("湖南");
        arealiststr.add("江苏");
        arealiststr.add("江西");
        arealiststr.add("吉林");
        arealiststr.add("辽宁");
        arealiststr.add("内蒙古");
        arealiststr.add("宁夏");
        arealiststr.add("青海");
        arealiststr.add("山东");
        arealiststr.add("上海");
        arealiststr.add("山西");
        arealiststr.add("陕西");
        arealiststr.add("四川");
        arealiststr.add("天津");
        arealiststr.add("新疆");
        arealiststr.add("西藏");
        arealiststr.add("云南");
        arealiststr.add("浙江");
        arealiststr.add("重庆");

        // The cast works only because arealiststr was created as an ArrayList.
        yearPicker.setData((ArrayList<String>) arealiststr);
        // Index 0 selects the first name in the list.
        yearPicker.setDefault(0);

        yearPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                // Posting through the handler delivers the listener call on the handler's thread,
                // after the wheel's callback has returned.
                handler.sendMessage(msg);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }


    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * this view.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:
                    // If no listener is set, the message is dropped; the argument is always true.
                    if (WheerIssuePicker.this.onSelectingListener != null) onSelectingListener.selected(true);
                    break;

                default:
                    break;
            }
        }
    };

}
