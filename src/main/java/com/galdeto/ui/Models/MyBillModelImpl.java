/*
 * Posts a bill list request and relays its outcome to a billListListener. userId and token are
 * always sent, while currentPage and limit are sent only when present. The listener hears onStart
 * before sending and onFailure on a transport error. When the reply parses, it gets onSuccess with
 * a ResultBillListEntity for code "200", or onLoginFailure with the code and message for any other
 * code.
 */
package com.galdeto.ui.Models;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.entity.product.bill.ResultBillListEntity;
import com.galdeto.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBillModelImpl implements MyBillModel {
	@Override
	public void getBillList(String userId, String token, String prdType, String currentPage, String limit, final billListListener m) {
		//添加参数
		Map<String,String> map = new HashMap<String,String>();
		map.put("userId", userId);
		map.put("token", token);
		// currentPage and limit are left out of the request when Utils.isNull reports them empty,
		// so passing null omits paging.
		if (!Utils.isNull(currentPage)){
			map.put("currentPage",currentPage);
		}
		if (!Utils.isNull(limit)){
			map.put("limit",limit);
		}

		//发送post请求
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/account/pageDjbFlow.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {
				m.onStart();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				//当连接失败时需要执行的代码
				m.onFailure(arg1, arg0);


			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("获取账单列表成功result="+arg0.result);

				//成功后的操作
				try {

					JSONObject re = new JSONObject(arg0.result);
					String code = re.getString("code");

					// On "200" the whole body, not just a data field, is parsed into
					// ResultBillListEntity.
					if (code != null && code.equals("200")) {

						Gson gson = new Gson();
						ResultBillListEntity result = gson.fromJson(arg0.result, ResultBillListEntity.class);
						m.onSuccess(result);

					} else {
						//登陆异常
						String message = re.getString("message");
						// Every non-200 code goes to onLoginFailure together with the server's
						// message.
						m.onLoginFailure(code,message);

					}

				} catch (JSONException e) {
					// A JSONException (body not JSON, or missing code or message) is only printed,
					// so the listener gets no callback for that response.
					e.printStackTrace();
				}

			}
		});
	}
	/**
	 * 账单列表请求的回调
	 */
	public interface billListListener {
		void onSuccess(ResultBillListEntity resultBillListEntity);

		void onLoginFailure(String code,String message);

		void onStart();

		void onFailure(String s, Exception e);
	}

}
