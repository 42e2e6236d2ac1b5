package com.galdeto.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdeto.wywldj.MainActivity;
import com.galdeto.wywldj.R;

public abstract class BaseActivity1 extends FragmentActivity {

	protected static int DEFAULT_HEAD_ID;
	protected static int NO_HEAD_ID = 1;
	public static final int DIALOG_WHAT_ID_RESULT = 1;
	protected ImageView headBackImage;
	protected TextView head_right;
	protected FrameLayout frameBack;
	protected Context mContext;
	private TextView headTile;
	
	private LayoutInflater inflater;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is set, so subclasses call super.onCreate before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		inflater = LayoutInflater.from(this);
	}
	protected void setHeadTileName(String name) {
		// Does nothing until headTile is set; a null or empty name clears the title.
		if (headTile == null) {
			return;
		}
		if (TextUtils.isEmpty(name)) {
			headTile.setText("");
		} else {
			headTile.setText(name);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	
	/**
	 * 获取定义的dialogView
	 */
	private View getDialogView(int id) {
		// An override of the no-arg getReslutView wins; the id variant is consulted only when it
		// returns null.
		View reslutView = getReslutView();
		if (reslutView == null) {
			return getReslutView(id);
		}
		return reslutView;
	}

	public abstract String getPageName();

	protected void kickout() {
	}

	protected View getReslutView() {
		return null;
	}

	protected View getReslutView(int id) {
		return null;
	}

	/**
	 * 关闭软键盘
	 */
	public void closeInput() {
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMgr != null && getCurrentFocus() != null) {
			inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 打开软键盘
	 */
	public void openInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() == null) {
			return;
		}
		imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void clickBack() {
		clickBack(true);
	}

	public void clickBack(boolean needHideProgram) {
		if (needHideProgram) {
			hideKeyboard();
		}
		this.finish();
		// Called right after finish so the slide animation applies to this exit.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	public void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager.isActive()) {
			if (getCurrentFocus() != null) {
				if (!manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
					// Only subclasses that return true from forceHideKeyborad get the toggle when
					// hiding fails.
					if (forceHideKeyborad()) {
						manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					}
				}
			} else {
				// Without a focused view there is no window token, so the keyboard is toggled
				// instead.
				manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}
	}

	public void showKeyboard(View view) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	protected boolean forceHideKeyborad() {
		return false;
	}

	public void showToast(String info) {
		Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only MainActivity is sent to the background here. Super is skipped, so the default back
		// handling that finishes the activity does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK && mContext instanceof MainActivity) {
	            //这个是只隐藏，不关闭程序的核心代码：
	            Intent intent = new Intent(); 
	            intent.setAction(Intent.ACTION_MAIN); 
	            intent.addCategory(Intent.CATEGORY_HOME); 
	            startActivity(intent); 
	            return false;
		} 
		return super.onKeyDown(keyCode, event);  
	}  
}
