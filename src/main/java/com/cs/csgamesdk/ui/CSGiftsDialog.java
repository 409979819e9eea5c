/*
 * Lists gift packs fetched from the server in a floating dialog and lets the user claim one after
 * checking that their account qualifies. processLogic posts the game id, username and jwt token,
 * and on status 0 fills giftsListData from data.list and hands that list to the adapter. The item
 * click listener reads the same list by position and sends "phone" gifts to goMobileGift and
 * "realname" gifts to goRealNameGift. Each of those fetches user info, then either calls getGift
 * or closes this dialog and opens a bind-phone or real-name dialog carrying the gift id. getGift
 * replaces this dialog with a success or failure dialog.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cs.csgamesdk.adapter.CSGiftsAdapter;
import com.cs.csgamesdk.entity.GiftsListData;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnItemSingleClickListener;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.DialogShowUtils;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.widget.CSAppealWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSGiftsDialog extends BaseFloatDialog {
	private ImageView cs_btn_customer_service;
	private ImageView cs_imageview_user_settting;
	private Context mContext;
	private ImageView iv_back_dialog;
	private ListView listView;
	/**
	 * Filled only by the processLogic response; the adapter is given this same list, so a clicked
	 * row position is a valid index into it.
	 */
	private ArrayList<GiftsListData> giftsListData = new ArrayList<>();

	public CSGiftsDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void findViewById() {
		cs_btn_customer_service = (ImageView) findViewById("cs_btn_customer_service");
		cs_imageview_user_settting = (ImageView) findViewById("cs_imageview_user_settting");
		iv_back_dialog = (ImageView) findViewById("iv_back_dialog");

		listView = (ListView) findViewById("lv_float_dialog");

		listView.setOnItemClickListener(new OnItemSingleClickListener() {
			@Override
			public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {

				// Categories other than "phone" and "realname" are ignored, so tapping such a row
				// does nothing.
				if(giftsListData.get(position).getGiftCategory().equals("phone")) {
					goMobileGift(giftsListData.get(position).getId());
				}else if(giftsListData.get(position).getGiftCategory().equals("realname")) {
					goRealNameGift(giftsListData.get(position).getId());
				}

			}
		});
	}

	@Override
	protected void processLogic() {
		// 向服务器提交数据，获取数据
		Map<String, Object> map = new HashMap<>();
		map.put("game_id", CSGameSDK.mGameParams.getGameId());
		map.put("username", SharedPreferenceUtil.getPreference(mContext,"user",""));
		map.put("jwt_token", SharedPreferenceUtil.getPreference(mContext,"cs_jwt_token",""));
		// Only a response with status 0 is used; any other status, or a response that fails to
		// parse, leaves the list empty and only the stack trace is printed.
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api.php?m=Sdk&c=Gift&a=authGift", map, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				Log.e("tag","列表返回："+response);
				try {
					JSONObject json = new JSONObject(response);
					int status = json.getInt("status");

					if(status==0){
						JSONArray jsonArray = json.getJSONObject("data").getJSONArray("list");

						// An empty list skips setAdapter, so the ListView stays blank rather than
						// getting an empty adapter.
						if(jsonArray.length()>0){
							for(int i=0;i<jsonArray.length();i++) {
								JSONObject jb = (JSONObject)jsonArray.get(i);
								GiftsListData giftsData = new GiftsListData();
								giftsData.setId(jb.getString("id") );
								giftsData.setName( jb.getString("name") );
								giftsData.setGiftCategory( jb.getString("giftCategory") );
								// Only id, name and giftCategory are read; a missing key throws
								// JSONException and abandons the whole list, including rows
								// already added.
								giftsListData.add(giftsData);
							}

							// 将数据传递给adapter
							listView.setAdapter(new CSGiftsAdapter(mContext,giftsListData));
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

	@Override
	protected void setListener() {
		// 点击事件
		cs_btn_customer_service.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, CSAppealWebView.class);
				mContext.startActivity(intent);
			}
		});
		cs_imageview_user_settting.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				dismiss();
				CSUserSetting csUserSetting = new CSUserSetting(mContext);
				csUserSetting.show();
			}
		});
		iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				dismiss();
				DialogShowUtils.showFloatView(mContext);
			}
		});

	}

	@Override
	protected void loadLayout() {
		setContentView("cs_gifts_layout");
	}

	/**
	 * 判断是否绑定手机
	 * @param giftId
	 */
	private void goMobileGift(final String giftId){
		//先判断用户是否绑定了手机
		Map<String, Object> map = new HashMap<>();
		// The user-info request is keyed by the session id saved under "sid", read with an
		// empty-string default.
		map.put("session_id", SharedPreferenceUtil.getPreference(getContext(), "sid", ""));
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.GET_USER_INFO, map, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonResult = new JSONObject(response);
					// Only the exact string "1" counts as bound; any other value closes this
					// dialog and opens CSBindMobile with the "mobileGift" tag and the gift id. A
					// missing key is only logged and nothing is shown.
					if (jsonResult.getString("BIND_CELLPHONE").equals("1")){
						// 已绑定手机
						getGift(giftId,"mobile");
					}else{
						//未绑定手机
						dismiss();
						CSBindMobile csBindMobile = new CSBindMobile(mContext,"mobileGift",giftId);
						csBindMobile.show();
					}
				} catch (JSONException e) {
					Log.e("tag","json解析错误");
				}
			}

			@Override
			public void onCancel() {
				Log.e("tag","请求取消");
			}
		});

	}

	// 获取礼包
	private void getGift(final String giftId,final String flag){
		// The flag ("mobile" or "realname") is not sent to the server; it is only passed on to the
		// success dialog.
		Map<String, Object> params = new HashMap<>();
		params.put("gameId", CSGameSDK.mGameParams.getGameId());
		params.put("giftId", giftId);

		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api/wap/getGift.php", params, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.optString("status");
					// optString turns a numeric 0 into "0", so a status of either 0 or "0" counts
					// as success; a missing status gives "" and leads to the failure dialog.
					if ("0".equals(status)) {
						// This dialog is dismissed in both branches before the result dialog
						// opens, so only one dialog is visible at a time.
						dismiss();
						// 获取礼包成功
						CSGetGiftSuccess csGetGiftSuccess = new CSGetGiftSuccess(mContext,jsonObject.optJSONObject("data").optString("serialNo"),flag);
						csGetGiftSuccess.show();
					}else{
						dismiss();
						// 获取礼包失败
						CSGiftFail csGiftFail = new CSGiftFail(mContext);
						csGiftFail.show();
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

	/**
	 * Mirrors goMobileGift, but the check is real-name certification and the fallback dialog is
	 * CSFloatRealnameCertification.
	 */
	private void goRealNameGift(final String giftId){
		//先判断用户是否已实名认证
		Map<String, Object> map = new HashMap<>();
		map.put("session_id", SharedPreferenceUtil.getPreference(getContext(), "sid", ""));
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.GET_USER_INFO, map, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonResult = new JSONObject(response);
					// Any non-empty ID_CARD_NUMBER counts as certified; an empty value opens the
					// certification dialog with the gift id, and a missing key is only logged.
					if (!TextUtils.isEmpty(jsonResult.getString("ID_CARD_NUMBER"))){
						// 实名认证
						getGift(giftId,"realname");
					}else{
						//未实名认证
						dismiss();
						CSFloatRealnameCertification csFloatRealnameCertification = new CSFloatRealnameCertification(mContext,giftId);
						csFloatRealnameCertification.show();
					}
				} catch (JSONException e) {
					Log.e("tag","json解析错误");
				}
			}

			@Override
			public void onCancel() {
				Log.e("tag","请求取消");
			}
		});

	}
}
