/*
 * Fills a vertical grid of floating-window menu items with a title, a description, a Glide-loaded
 * icon and a message tip view. The row layout is picked from the screen orientation when a cell is
 * first inflated: the vv variant in portrait and the v variant otherwise. Holders are cached in
 * each view's tag as in the other adapters. A private helper can fetch a service avatar into a
 * given ImageView and remember its address in preferences.
 */
package com.cs.csgamesdk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cs.csgamesdk.entity.FloatViewItem;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.view.CircleImageView;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.MyTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮窗适配器
 *
 */
public class GridViewVerticalAdapter extends ArrayAdapter<FloatViewItem> {

	public Context mContext;// 上下文
	public Dialog mDailog;// 窗口

	public GridViewVerticalAdapter(Context context,List<FloatViewItem> items, Dialog dialog) {
		super(context,0, items);
		this.mContext = context;
		this.mDailog = dialog;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			//根据横竖屏不同样式
			if(CommonUtil.getScreenDirection(getContext())==Configuration.ORIENTATION_PORTRAIT){
				convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),"cs_floatview_new_vv_item"), parent, false);
			}else{
				convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),"cs_floatview_new_v_item"), parent, false);
			}
			
			viewHolder.cs_float_tv_title = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_floatview_v_title"));
			viewHolder.cs_float_tv_desc = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_floatview_v_desc"));
			viewHolder.cs_float_iv_icon = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "iv_floatview_v_icon"));
			// This single tip view is driven both by the vipService unread value and by the item's
			// marker.
			viewHolder.cs_msg_service_tip = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_service_msg_tip"));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		FloatViewItem item = getItem(position);
		
		if(item != null){
			viewHolder.cs_float_tv_title.setText(item.getName());
			viewHolder.cs_float_tv_desc.setText(item.getDesc());
			// Glide is bound to getContext(), the context the adapter was built with.
			Glide.with(getContext()).load(item.getIcon()).into(viewHolder.cs_float_iv_icon);
            //消息提示
			if(item.getMenuFunType().equals("vipService") && !item.getUnread().equals("0")){ 
					viewHolder.cs_msg_service_tip.setVisibility(View.VISIBLE);
			}
			// TextUtils.isEmpty treats null and "" alike; a non-empty marker shows the tip, and an
			// empty one sets it to GONE, which also clears a tip left visible on a recycled cell.
			if (!TextUtils.isEmpty(item.getMarker())) {
				viewHolder.cs_msg_service_tip.setVisibility(View.VISIBLE);
			} else {
				viewHolder.cs_msg_service_tip.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Posts game_id, the username preference and sid to vipkefu.php. On status 1 with a non-empty
	 * data.headImg, it loads that image into headImg and saves the address under the service_icon
	 * preference.
	 */
	private void doRequestServiceIcon(final ImageView headImg){
		Map<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("game_id",CSGameSDK.mGameParams.getGameId());
		parmas.put("username", SharedPreferenceUtil.getPreference(mContext, "user", ""));
		parmas.put("sid",CSGameSDK.mGameParams.getDeveloperServer());
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api/sdk/v1/vipkefu.php", parmas, null,
				new CSMasterHttpCallBack() {
					
					@Override
					public void onResponse(String json) {
						try {
							JSONObject jsonRes = new JSONObject(json);
							// getInt, getJSONObject and getString throw JSONException when a key
							// is missing or has the wrong type; the catch below only prints it,
							// leaving the image and preference unchanged.
							if (jsonRes.getInt("status") == 1){
								if (!TextUtils.isEmpty(jsonRes.getJSONObject("data").getString("headImg"))) {
									Glide.with(mContext).load(jsonRes.getJSONObject("data").getString("headImg")).into(headImg);
									SharedPreferenceUtil.savePreference(mContext, "service_icon", jsonRes.getJSONObject("data").getString("headImg"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onCancel() {
						
					}
				});
	}

	private class ViewHolder {
		public TextView cs_float_tv_title;
		public TextView cs_float_tv_desc;
		public ImageView cs_float_iv_icon;
		public CircleImageView cs_service_icon;
		public FrameLayout cs_service_msg;
		public MyTextView myTextView;
		public TextView cs_msg_service_tip;
	}

}
