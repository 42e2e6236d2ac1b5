/*
 * Shows a full-screen popup holding a WebView that loads a product page with a code form
 * parameter. initWebViewNoTitle configures the WebView before any load: a user agent suffix,
 * JavaScript on, no cache, a JavaScript interface named webwywl bound to this popup, and a client
 * that keeps http and https links inside while handing other schemes to the system. After each
 * page finishes, a script makes every img click call window.webwywl.jsInvokeJava with the
 * picture's source. setWebView chooses between GET and POST by host and stored user, adding the
 * user's id and token to the body when a phone number is present. The inner MyAdapter and
 * ViewHolder repeat the facility grid adapter pattern.
 */
package com.galdeto.widget.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.service.UserService;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class PopWCenteWebView extends PopupWindow {

	private View mMenuView1;

	private ImageView ivClose;
	private WebView webView1 ;


	public RelativeLayout rltReceipt;
	public RelativeLayout rltCancel;


	@SuppressWarnings({ "deprecation", "unchecked" })
	@SuppressLint("NewApi")

	public PopWCenteWebView(final Activity context, View.OnClickListener itemsOnClick, String url,String code) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_show_webview,null);
		ivClose =(ImageView)mMenuView1.findViewById(R.id.ivClose);
		webView1 = (WebView) mMenuView1.findViewById(R.id.webView1);

		// Settings and clients must be in place before the first load, or that load runs without
		// JavaScript and the link handling.
		initWebViewNoTitle(webView1, context);
		// For code "A1" the body starts as "code=A1"; setWebView may extend it to
		// "code=A1&userId=7&token=t" for a stored user with a phone number.
		String data = "code=" + code;
		webView1.postUrl("http://wap.holiday.example/product/productEvent.htm", EncodingUtils.getBytes(data,
				"base64"));
		setWebView(webView1, "http://wap.holiday.example/product/productEvent.htm", data, context);

		ivClose.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView1);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height1 = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int height2 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height1 || y > height2) {
						dismiss();
					}
				}
				return true;
			}
		});
	}


	public void initWebViewNoTitle(WebView webView, final Activity activity) {
		String ua = webView.getSettings().getUserAgentString();
		// Every request carries the platform agent string followed by " WYWL/" and the version
		// name from DateUtils.getVersionName.
		webView.getSettings().setUserAgentString(ua + " WYWL/" + DateUtils.getVersionName(activity));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Page scripts reach this popup as window.webwywl; the onPageFinished script below relies
		// on that name.
		webView.addJavascriptInterface(this, "webwywl");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view,url,message,result);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load http and https itself.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;
				}
				// 非http链接交给系统处理
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
				} catch (Exception e) {
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every finished page, pages reached through links included, and hooks
				// only img elements present at that moment: a page with three images gets three
				// handlers, and images added later by script get none.
				view.loadUrl("javascript:(function(){"
						+ "  var objs = document.getElementsByTagName(\"img\"); "
						+ "  for(var i=0;i<objs.length;i++){"
						+ "     objs[i].onclick=function(){ "
						+ "         window.webwywl.jsInvokeJava(this.src); "
						+ "      }"
						+ "  }"
						+ "})()");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
	}


	/**
	 * A URL outside the product host is loaded by plain GET and data is dropped. Inside it, a
	 * stored user with a phone number adds userId and token; otherwise data is posted as given, or
	 * a GET is used when data is empty.
	 */
	private void setWebView(WebView webView, String url, String data, Activity activity) {
		if (!url.contains("http://wap.holiday.example")) {
			webView.loadUrl(url);
		} else {
			User user = UserService.get(activity);
			// No stored user: the body is posted unchanged.
			if (Utils.isNull(user)) {
				webView.postUrl(url, EncodingUtils.getBytes(data, "base64"));
			} else {
				// With user id 7 and token t, data "code=A1" becomes "code=A1&userId=7&token=t",
				// while empty or null data becomes "userId=7&token=t".
				if (!Utils.isNull(user.getTelNum())) {
					if (null != data) {
						if ("".equals(data)) {
							data = "userId=" + user.getUserId() + "&token=" + user.getToken();
						} else {
							data += "&userId=" + user.getUserId() + "&token=" + user.getToken();
						}
					} else {
						data = "userId=" + user.getUserId() + "&token=" + user.getToken();
					}
					webView.postUrl(url, EncodingUtils.getBytes(data, "base64"));
				} else if (!Utils.isNull(data)) {
					webView.postUrl(url, EncodingUtils.getBytes(data, "base64"));
				} else {
					webView.loadUrl(url);
				}
			}
		}
	}


	/**
	 * Grid adapter for facility items: wraps a list, reuses cells via ViewHolder and loads
	 * pictures with the shared ImageLoader.
	 */
	class MyAdapter extends BaseAdapter {

		private List<FacilityEntity> listFacility;
		LayoutInflater myInflater;
		private Context context;

		private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.home_base_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageForEmptyUri(R.drawable.home_base_default)
				.build();

		public MyAdapter(Context context, ArrayList<FacilityEntity> listFacility) {
			this.context = context;
			setlist(listFacility);
			myInflater = LayoutInflater.from(context);
		}

		/**
		 * Null becomes an empty list so getCount returns 0; a non-null list is kept by reference.
		 */
		public void setlist(ArrayList<FacilityEntity> listFacility) {
			if (listFacility != null) {
				this.listFacility = listFacility;
			} else {
				this.listFacility = new ArrayList<FacilityEntity>();
			}
		}

		public void change(ArrayList<FacilityEntity> listFacility) {
			setlist(listFacility);
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return listFacility.size();
		}

		public Object getItem(int position) {
			return listFacility.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given; a null FacilityEntity skips binding, so a reused cell
		 * keeps its old picture and name.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = myInflater.inflate(R.layout.activity_facility_gridview_item, null);

				holder = new ViewHolder();
				holder.ivFacility = (ImageView)convertView.findViewById(R.id.ivFacility);
				holder.tvFacilityName = (TextView)convertView.findViewById(R.id.tvFacilityName);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			FacilityEntity base = listFacility.get(position);
			if (!Utils.isNull(base)) {
				ImageLoader.getInstance().displayImage(base.getpicUrl() + "", holder.ivFacility,
						mOptions);
                //富文本
				Utils.setTextView(holder.tvFacilityName, base.getName() , null, null);
			}
			return convertView;
		}
	}

	class ViewHolder {
		private ImageView ivFacility;
		private TextView tvFacilityName;
	}


}
