/*
 * Confirmation screen shown after an exchange, displaying the holder name, phone number, card
 * number and card image passed in as Intent extras. Its "check my card" row opens the VIP card
 * list when the stored user has a phone number, otherwise the login screen. Touches that end far
 * enough down the screen hide the keyboard.
 */
package com.galdeto.ui.Mine.ExChange;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.service.UserService;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyVipCardListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class MyExChangeSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivBack;
    private TextView tvName;
    private TextView tvPhoneNum;
    private TextView tvCardNo;
    private ImageView ivCardPic;
    private RelativeLayout rltCkMyCard;

    private static final int MSG_WHAT_GETVNUM_SUCCESS = 1;
    private static final int MSG_EXCHANGE_SUCCESS = 2;
    private String name;
    private String phoneNum;
    private String cardNo;
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange_success);
        // All four values come only from the starting Intent; no request is made here, and any
        // missing extra arrives as null.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        phoneNum = intent.getStringExtra("phoneNum");
        cardNo = intent.getStringExtra("cardNo");
        picUrl = intent.getStringExtra("picUrl");
        initView();
        initData();
    }

    private void initData() {

        // Runs after initView, because it writes into the views that method looks up.
        Utils.setTextView(tvName,name, null, null);
        Utils.setTextView(tvPhoneNum,phoneNum, null, null);
        Utils.setTextView(tvCardNo,cardNo, null, null);
        ImageLoader.getInstance().displayImage(picUrl, ivCardPic, mOptions);

    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("兑换成功");
        tvRight = (TextView) findViewById(R.id.tvRight);
        // The right-hand title slot is cleared so this screen shows no action there.
        tvRight.setText("");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        tvCardNo = (TextView) findViewById(R.id.tvCardNo);
        ivCardPic = (ImageView) findViewById(R.id.ivCardPic);
        rltCkMyCard = (RelativeLayout) findViewById(R.id.rltCkMyCard);

        ivBack.setOnClickListener(this);
        rltCkMyCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltCkMyCard:
                // A stored phone number is the test for a logged-in user. Both targets use the
                // same slide-in transition.
                if (UserService.get(this).getTelNum() != null) {
                    startActivity(new Intent(this, MyVipCardListActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Uses home_pro_default as the loading and empty-URI placeholder, with memory and disk caching
     * and EXIF orientation applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dy is fixed at 0, so the ACTION_UP check compares the lift point's raw Y coordinate
        // against the top of the view.
        final int dy = 0;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Worked example: lifting at y = 100 gives 100 ≤ 150 and returns without hiding
                // the keyboard. Lifting at y = 400 exceeds 150 and calls hideKeyboard.
                if (Math.abs((int) event.getY() - dy) <= 150) {
                    return false;
                }
                hideKeyboard();
                break;
            default:
                break;
        }
        // Every path returns false, so the touch is reported as not consumed.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "MyExChangeSuccessPage";
    }
}
