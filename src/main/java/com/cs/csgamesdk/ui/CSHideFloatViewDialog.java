/*
 * Asks the user to confirm hiding the floating ball. Confirm dismisses, hides the menu and, if the
 * checkbox is ticked, stores show_float_view_prompt as false. Cancel goes through the overridden
 * cancel(), which shows the ball again.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.FloatMenuManager;

/**
 * 隐藏悬浮球的提示弹窗
 *
 */
public class CSHideFloatViewDialog extends BaseDialog {
	private Context mContext;
	private TextView tv_confirm_hide_float_view;
	private TextView tv_cancel;
	private CheckBox checkbox_hide_float_prompt;
	


	public CSHideFloatViewDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void findViewById() {
		tv_confirm_hide_float_view = (TextView) findViewById("tv_confirm_hide_float_view");
		tv_cancel = (TextView) findViewById("tv_cancel");
		checkbox_hide_float_prompt = (CheckBox)findViewById("checkbox_hide_float_prompt");
		
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		// 点击事件
		// 确认隐藏悬浮球
		tv_confirm_hide_float_view.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				dismiss();
				//隐藏悬浮球
				FloatMenuManager.getInstance().hideFloatMenu();
				// 下次悬浮球的提示是否还要弹出
				if (checkbox_hide_float_prompt.isChecked()) {
					// Nothing is written when the box is unticked, so an earlier false value stays
					// in place.
					SharedPreferenceUtil.savePreference(mContext, "show_float_view_prompt", false);
				} 				
				
			}
		});
		
		// 取消隐藏
		tv_cancel.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Calls cancel() rather than dismiss() so the override below runs and the floating
				// ball comes back.
				CSHideFloatViewDialog.this.cancel();
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_hide_float_view_dialog");
	}


	@Override
	public void cancel() {
		// Confirm uses dismiss(), which does not call cancel(), so the ball is shown again only on
		// the cancel path.
		super.cancel();
		//显示悬浮球
		FloatMenuManager.getInstance().showFloatMenu(mContext);
	}
}
