/*
 * Share dialog that inflates the "com_cs_share" layout and finds three icons. Only the first icon
 * gets a click listener, which passes fixed text to ShareUtils.shareText with the "WX" target. The
 * other BaseDialog hooks are left empty.
 */
package com.yd.master.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cs.csgamesdk.util.ResourceUtil;
import com.yd.master.utils.ShareUtils;

public class CSMasterrShareDialog extends BaseDialog{

	private Context mContext;
	private ImageView wx;
	private ImageView pyq;
	private ImageView qq;

	public CSMasterrShareDialog(Context context) {
		super(context, 1.0f);
		mContext  = context;
	}
	
	@Override
	protected void findViewById() {
		wx = (ImageView)findViewById(ResourceUtil.getId(mContext, "img_wx"));
		pyq = (ImageView)findViewById(ResourceUtil.getId(mContext, "img_pyq"));
		qq = (ImageView)findViewById(ResourceUtil.getId(mContext, "img_qq"));
		
		// Of the three icons, only wx is given a listener in this class.
		wx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//分享文字
				ShareUtils.shareText(mContext,"WX", "测试风向功能呢");
			}
		});
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void loadLayout() {
		setContentView(ResourceUtil.getLayoutId(mContext, "com_cs_share"));
	}

}
