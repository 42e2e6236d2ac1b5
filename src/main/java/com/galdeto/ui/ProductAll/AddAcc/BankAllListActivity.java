/*
 * Loads the bank list once from onCreate into bankList, which BankAdapter draws and onItemClick
 * reads by position before it sets the result and closes. bankList is the shared state: only the
 * request callback rewrites it, so the adapter must be notified after every change. rltDefault
 * with tvFailure serves as both the error view and the empty view.
 */
package com.galdeto.ui.ProductAll.AddAcc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankEntity;
import com.galdeto.entity.bank.ResultBankList;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses the bank of a card being added or changed. The banks come from the bank list request;
 * the tapped one goes back with result code 1112 and the extras "resultBankName",
 * "resultBankPic" and "resultBankCode".
 */
public class BankAllListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Custom code the caller matches in onActivityResult; a back press that sets no result leaves
     * the default canceled code, which never looks like a choice.
     */
    public static final int RESULT_BANK = 1112;

    private ImageView ivBack;
    private TextView tvTitle;
    private ListView lvBank;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    /**
     * Final, so the adapter and the click handler always see one instance; a reload replaces its
     * contents with clear and addAll and never swaps the reference.
     */
    private final List<BankEntity> bankList = new ArrayList<BankEntity>();
    private BankAdapter bankAdapter;

    /**
     * One option set for every row: the default drawable shows while an image loads and when its
     * URL is empty, and images are cached in memory and on disk so that scrolling does not fetch
     * them again.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_all_list);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("选择银行");
        lvBank = (ListView) findViewById(R.id.lvBank);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        // Attached before the request starts, so the list first shows empty and fills when
        // onSuccess notifies the adapter.
        bankAdapter = new BankAdapter();
        lvBank.setAdapter(bankAdapter);
        lvBank.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
        getBankList();
    }

    private void getBankList() {
        User user = UserService.get(this);
        // The user id and token go with the request; reply code 1017 sends the user to log in
        // again.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/bankList.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(BankAllListActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect picks the message: when it reports true the user is
                        // asked to wait, otherwise to check the network. Either way the dialog
                        // closes and the failure view shows.
                        if (HttpUtil.detect(BankAllListActivity.this)) {
                            UIHelper.show(BankAllListActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BankAllListActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("网络连接失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Closed first, so every path below, including a parse error, ends with
                        // the dialog gone.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // The code is compared as a string: "200" means success, and any other
                            // code shows the server's message.
                            String code = json.getString("code");
                            if ("200".equals(code)) {
                                ResultBankList result = new Gson().fromJson(responseInfo.result, ResultBankList.class);
                                // Clearing before adding keeps a reload from duplicating banks;
                                // when Utils.isNull flags the data, the list stays empty.
                                bankList.clear();
                                if (!Utils.isNull(result.getData())) {
                                    bankList.addAll(result.getData());
                                }
                                bankAdapter.notifyDataSetChanged();
                                // An empty list shows the default view with its no-bank text;
                                // otherwise that view is hidden, which also clears an earlier
                                // failure view.
                                if (bankList.isEmpty()) {
                                    rltDefault.setVisibility(View.VISIBLE);
                                    tvFailure.setText("暂无可选银行");
                                } else {
                                    rltDefault.setVisibility(View.GONE);
                                }
                            } else {
                                Toaster.showLong(BankAllListActivity.this, json.getString("message"));
                                // After the toast, 1017 also hands off to ConfigApplication's
                                // login.
                                if ("1017".equals(code)) {
                                    ConfigApplication.getInstanse().login(BankAllListActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            // On malformed JSON nothing is shown and the list keeps its previous
                            // contents.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bankList directly, which holds because the list has no header and the
        // adapter counts exactly bankList.
        BankEntity bank = bankList.get(position);
        Intent intent = new Intent();
        intent.putExtra("resultBankName", bank.getBankName());
        intent.putExtra("resultBankPic", bank.getBankPicUrl());
        intent.putExtra("resultBankCode", bank.getBankCode());
        // Set before clickBack; e.g. tapping the third row returns the name, picture URL and code
        // of bankList.get(2) under code 1112.
        setResult(RESULT_BANK, intent);
        clickBack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            clickBack();
        }
    }

    private class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a row is inflated only once and both views are rebound on
            // every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(BankAllListActivity.this)
                        .inflate(R.layout.activity_bank_all_list_item, parent, false);
            }
            BankEntity bank = bankList.get(position);
            ImageView ivBankPic = (ImageView) convertView.findViewById(R.id.ivBankPic);
            TextView tvBankName = (TextView) convertView.findViewById(R.id.tvBankName);
            ImageLoader.getInstance().displayImage(bank.getBankPicUrl(), ivBankPic, mOptions);
            setTextView(tvBankName, bank.getBankName(), null, null);
            return convertView;
        }
    }

    @Override
    public String getPageName() {
        return "BankAllListPage";
    }
}
