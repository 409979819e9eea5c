/*
 * Lists gift packages for the pack id given at construction, each row with a name, a description
 * and a claim button. Rows whose status is "1" get a grey "received" button with no click handler.
 * Other rows get "claim", whose click builds a deep link from the stored JWT token and the pack
 * id. If an installed activity resolves that link, it is started in a new task. Otherwise the link
 * is saved and a signed POST asks the server for a download address, which is then opened with a
 * VIEW intent; any failure along either path shows the same retry-later message.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cs.csgamesdk.entity.GiftInfo;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftsAdapter extends ArrayAdapter<GiftInfo> {
	
	/**
	 * Pack id from the constructor, appended as the gpid query parameter of the deep link.
	 */
	private String mGpId;
	public GiftsAdapter(Context context, List<GiftInfo> gifts, String gpId) {
		super(context,0, gifts);
		this.mGpId = gpId;
	}
	
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
		    viewHolder = new ViewHolder();
		    convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),"cs_adapter_gift_list"), parent, false);
		    viewHolder.cs_tv_gift_name = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_tv_gift_name"));
		    viewHolder.cs_tv_gift_desc = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_tv_gift_desc"));
		    viewHolder.cs_tv_receive_gift = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_tv_receive_gift"));
		    convertView.setTag(viewHolder);
		}else{
		    viewHolder = (ViewHolder) convertView.getTag();
		}
		GiftInfo gift = getItem(position);
		if(gift != null){
			viewHolder.cs_tv_gift_name.setText(gift.getName());
			viewHolder.cs_tv_gift_desc.setText(gift.getContent());
			// Status "1" marks an already claimed gift; setting the listener to null matters
			// because a recycled row may still carry a claim listener bound for an earlier
			// position.
			if ("1".equals(gift.getStatus())) {
				viewHolder.cs_tv_receive_gift.setText("已领");
				viewHolder.cs_tv_receive_gift.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_circle_button_gray"));
				viewHolder.cs_tv_receive_gift.setOnClickListener(null);
			} else {
				viewHolder.cs_tv_receive_gift.setText("领取");
				viewHolder.cs_tv_receive_gift.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The token is read from shared preferences at click time rather than at
						// bind time; an empty token stops here before any intent or request is
						// built.
						String jwtToken = (String) SharedPreferenceUtil.getPreference(getContext(),"cs_jwt_token","");
						if(TextUtils.isEmpty(jwtToken)){
							CommonUtil.showMessage(getContext(), "领取失败，请稍后再试");
							return;
						}
						String url = "gamebox://android?token="+jwtToken+"&platform=1"+"&gpid="+mGpId;
						// The token text is replaced by *** before printing, so it does not appear
						// in the console output.
						System.out.println(url.replace(jwtToken, "***"));
						final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						PackageManager manager = getContext().getPackageManager();
						// An empty result means no installed activity handles this URL, which
						// selects the download branch below.
						List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
						if (infos.isEmpty()) {
							// 未安装盒子，保存跳转地址并请求下载地址
							CommonUtil.saveGameBoxUrlScheme(url, "csgamebox");
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("gameId", CSGameSDK.mGameParams.getGameId());
							map.put("referer", CSGameSDK.mGameParams.getReferer());//游戏包来源
							map.put("do", "setup");
							// The sign field is the MD5 of the game id concatenated with a fixed
							// string.
							String md5 = MD5.getMD5(CSGameSDK.mGameParams.getGameId() + "SIGN_SECRET_PLACEHOLDER");
							map.put("sign", md5);

							// Posts gameId, referer, do=setup and sign to setupItem.php; only
							// onResponse acts on the reply, and onCancel does nothing.
							CSGameSDKMasterAsyTask.newInstance().doPost(getContext(), "/h5/api/wap/setupItem.php", map, null,
									new CSMasterHttpCallBack() {
										@Override
										public void onResponse(String content) {
											try {
												JSONObject jsonObject = new JSONObject(content);
												// A download starts only when the status is "0" and
												// data.boxDownload is non-empty; any other status,
												// an empty address or unparsable JSON shows the
												// failure message.
												if ("0".equals(jsonObject.optString("status"))) {
													JSONObject data = jsonObject.optJSONObject("data");
													String boxDownload = data.optString("boxDownload");
													if (!TextUtils.isEmpty(boxDownload)) {
														Intent downloadIntent = new Intent();
														downloadIntent.setAction("android.intent.action.VIEW");
														Uri content_url = Uri.parse(boxDownload);
														downloadIntent.setData(content_url);
														// Opens the returned address with a plain VIEW
														// intent, leaving the choice of handler to the
														// system.
														getContext().startActivity(downloadIntent);
													} else {
														CommonUtil.showMessage(getContext(), "领取失败，请稍后再试");
													}
												}else {
													CommonUtil.showMessage(getContext(), "领取失败，请稍后再试");
												}
											} catch (JSONException e) {
												e.printStackTrace();
												CommonUtil.showMessage(getContext(), "领取失败，请稍后再试");
											}
										}

										@Override
										public void onCancel() {

										}

									});

						} else {
							// FLAG_ACTIVITY_NEW_TASK lets this start succeed even when
							// getContext() is not an Activity context.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getContext().startActivity(intent);
						}
					}
				});
			}
		}
		return convertView;
	}
	
	private class ViewHolder{
		public TextView cs_tv_gift_name;
		public TextView cs_tv_gift_desc;
		public TextView cs_tv_receive_gift;
	}
	
}
