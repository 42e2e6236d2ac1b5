/*
 * Shows two rows that each open WebViewActivity on a fixed page, one for the service agreement and
 * one for the privacy terms. The row fields are filled by ButterKnife.bind through
 * ServiceAndPrivateActivity_ViewBinding. For that reason bind must run after setContentView and
 * before the listeners are attached, or the lookups fail or the fields are still null.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galdeto.base.BaseActivityNew;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.wywldj.R;

public class ServiceAndPrivateActivity extends BaseActivityNew {

    /**
     * Package-private rather than private so the binding class in the same package can assign
     * them.
     */
    RelativeLayout rltService;
    RelativeLayout rltPrivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_and_privite);
        ButterKnife.bind(this);

        setTitle("\u670d\u52a1\u534f\u8bae\u53ca\u9690\u79c1\u6761\u6b3e");
        //隐私
        rltPrivate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(ServiceAndPrivateActivity.this, WebViewActivity.class);
                intent.putExtra("title", "\u543e\u6e38\u543e\u65c5\u9690\u79c1\u6761\u6b3e");//吾游吾旅隐私条款
                intent.putExtra("webUrl", "https://static.travel.example/wap/agreement/privacy.html");
                startActivity(intent);
                // Called right after startActivity so the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        //服务
        rltService.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(ServiceAndPrivateActivity.this, WebViewActivity.class);
                intent.putExtra("title", "\u7528\u6237\u6ce8\u518c\u670d\u52a1\u534f\u8bae");//用户注册服务协议
                intent.putExtra("webUrl", "http://static.travel.example/wap/user/register/xy/index.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

    }

    /**
     * Empty: this screen handles no messages.
     */
    @Override
    public void getMessage(Message msg) {

    }

    @Override
    public String getPageName() {
        return "ServiceAndPrivateActivity";
    }
}
