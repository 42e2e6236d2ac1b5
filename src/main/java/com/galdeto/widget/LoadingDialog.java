/*
 * Dialog that shows a caller-chosen layout together with a loading message. The constructor only
 * stores the layout id, and onCreate applies it and looks up message. Because of that order,
 * setText works only after the dialog has been created.
 */
package com.galdeto.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galdeto.wywldj.R;

/**
 *提示等待对话框
 */
public class LoadingDialog extends Dialog
{
    /**
     * 上下文对象 、布局引用 、 信息文本展示
     */
    private Context context;
    private int Id;
    private TextView message;

    public LoadingDialog(Context context, int style, int layout)
    {
        super(context, style);

        //获取上下文对象 、布局引用
        this.context = context;
        Id = layout;

        //ActivityDialog 要绑定到 Activit上
        if (this.context instanceof Activity)
        {
            setOwnerActivity((Activity) context);
        }

    }
    /**
     * 生命周期 初始化调用
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //确定展示的布局
        setContentView(Id);

        //显示
        message=(TextView) findViewById(R.id.message_loading);
    }
    /**
     * 设置提示消息
     * @param tip
     */
    public void setText(String tip){
        // Needs a TextView with id message_loading in the layout given to the constructor.
        message.setText(tip);
    }

}
