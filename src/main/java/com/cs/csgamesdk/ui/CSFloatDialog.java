/*
 * Floating menu panel that shows the saved username and avatar, then loads its entries from
 * /h5/api/sdk/v1/menu.php into a ListView through FloatViewDialogAdapter. A tapped entry is routed
 * by funType and menuFunType. Web entries open CSFloatWebview, or a RedbagFragment activity for
 * red bags, and native entries start gift flows. The real-name and phone gift flows first fetch
 * user info, then either claim the gift through getGift or close the menu and open the matching
 * binding dialog. A refresh label takes the list's place when the network check or the entry count
 * calls for it, and tapping it re-runs processLogic.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.adapter.FloatViewDialogAdapter;
import com.cs.csgamesdk.entity.FloatItemResponse;
import com.cs.csgamesdk.entity.FloatViewItem;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnItemSingleClickListener;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.NetWorkUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CSFloatDialog
 * @Description: 浮标类
 */

public class CSFloatDialog extends BaseFloatDialog {
    private Button cs_btn_customer_service;
    private ImageView cs_circle_imageview;
    private TextView cs_float_dialog_username;
    private ImageView cs_imageview_user_settting;
    private ListView lv_float_dialog;
    /**
     * Refresh label. It is shown whenever the list is hidden and hidden when the list is restored.
     */
    private TextView tvRfresh;
    private Context mContext;
    public CSFloatDialog(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected void findViewById() {
        cs_btn_customer_service = (Button) findViewById("cs_btn_customer_service");
        cs_float_dialog_username = (TextView) findViewById("cs_float_dialog_username");
        cs_imageview_user_settting = (ImageView)findViewById("cs_imageview_user_settting");
        cs_circle_imageview = (ImageView)findViewById("cs_circle_imageview");
        lv_float_dialog=(ListView)findViewById("lv_float_dialog");
        tvRfresh=(TextView)findViewById("tv_refresh");
        tvRfresh.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Only a connected type of 1 restores the list and reloads. Any other value leaves
                // the refresh label showing.
                if(NetWorkUtil.getConnectedType(mContext)==1){
                   lv_float_dialog.setVisibility(View.VISIBLE);
                   tvRfresh.setVisibility(View.GONE) ;
                    processLogic();
                }
            }
        });
        // Sets the starting state: a connected type of -1 swaps the list for the refresh label.
        if(NetWorkUtil.getConnectedType(mContext)==-1){
            lv_float_dialog.setVisibility(View.GONE);
            tvRfresh.setVisibility(View.VISIBLE) ;
        }
    }

    @Override
    protected void processLogic() {
        // The username and avatar are set again on every load, including reloads started from the
        // refresh label.
        cs_float_dialog_username.setText((String)SharedPreferenceUtil.getPreference(mContext,"user",""));
        setHeadPortrait(cs_circle_imageview);
        Map<String, Object> params =  new HashMap<>();
        // The "user" preference is also sent as the username parameter. game_id and sid come from
        // the global CSGameSDK.mGameParams.
        params.put("only_unread", "0");
        params.put("game_id", CSGameSDK.mGameParams.getGameId());
        params.put("username",SharedPreferenceUtil.getPreference(mContext,"user",""));
        params.put("sid",CSGameSDK.mGameParams.getDeveloperServer());
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/api/sdk/v1/menu.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag","===返回==="+response);
                final FloatItemResponse  floatItemSettingResponse = JSON.parseObject(response, FloatItemResponse.class);
                // The menu counts as loaded only when status is the string "1". Any other status
                // leaves the list as it was.
                if("1".equals(floatItemSettingResponse.getStatus())){
                    final List<FloatViewItem> floatItems=floatItemSettingResponse.getData();
                    // An empty entry list hides the ListView and shows the refresh label so the
                    // user can retry.
                    if(floatItems.size()>0){
                        FloatViewDialogAdapter floatDialogAdapter=new FloatViewDialogAdapter(mContext,floatItems,CSFloatDialog.this);

                        lv_float_dialog.setAdapter(floatDialogAdapter);
                    }else{
                       lv_float_dialog.setVisibility(View.GONE)  ;
                       tvRfresh.setVisibility(View.VISIBLE);
                    }
                    // Position i indexes the captured floatItems, the same list handed to the
                    // adapter, so each row maps to its entry. A funType other than webviewFun or
                    // nativeFun does nothing.
                    lv_float_dialog.setOnItemClickListener (new OnItemSingleClickListener() {
                        @Override
                        public void onItemSingleClick(AdapterView<?> adapterView, View view, int i, long l) {
                           String  funType=floatItems.get(i).getFunType();
                           if(funType.equals("webviewFun")){
                               // type carries the menuFunType to CSFloatWebview: vipService 4,
                               // hotGame 5, lastNews 6, activity 7, systemNews 8, redbag 9. An
                               // unmatched menuFunType keeps 0 and still opens the web view.
                               int type=0;
                               // username, game_id and sid are appended to the entry's
                               // funMethodOrUrl with HttpUtil.addParamToUrl before it is shown.
                               Map<String, Object> parmas =  new HashMap<>();
                               parmas.put("username",SharedPreferenceUtil.getPreference(mContext, "user", ""));
                               parmas.put("game_id",CSGameSDK.mGameParams.getGameId());
                               parmas.put("sid",CSGameSDK.mGameParams.getDeveloperServer());
                               if(floatItems.get(i).getMenuFunType().equals("vipService")){
                                   type=4;
                               }else if(floatItems.get(i).getMenuFunType().equals("hotGame")){
                                   type=5;
                               }
                               else if(floatItems.get(i).getMenuFunType().equals("lastNews")){
                                   type=6;
                               }
                               else if(floatItems.get(i).getMenuFunType().equals("activity")){
                                   type=7;
                               }
                               else if(floatItems.get(i).getMenuFunType().equals("systemNews")) {
                                   type = 8;
                               }else if(floatItems.get(i).getMenuFunType().equals("redbag")) {
                                   // Red-bag entries start RedbagFragment as an activity. The URL
                                   // goes in the extra redbagUrl without the appended parameters,
                                   // and this menu is not dismissed.
                                   type = 9;
                                   Intent intent = new Intent();
                                   intent.setClass(mContext,RedbagFragment.class);
                                   intent.putExtra("redbagUrl",floatItems.get(i).getFunMethodOrUrl());
                                   mContext.startActivity(intent);
                               }
                                // Type 9 is skipped here because its screen was already started
                                // above.
                                if(type!=9)
                                   goWebview(HttpUtil.addParamToUrl(floatItems.get(i).getFunMethodOrUrl(),parmas),type);

                           }else if(funType.equals("nativeFun")){
                                  // othersGift passes gpId as the group id, while realnameGift and
                                  // phoneGift pass funParams as the gift id. Any other menuFunType
                                  // does nothing.
                                  if(floatItems.get(i).getMenuFunType().equals("othersGift")){
                                     goOtherGift(floatItems.get(i).getGpId());
                                  }else if(floatItems.get(i).getMenuFunType().equals("realnameGift")){
                                     goRealNameGift(floatItems.get(i).getFunParams());
                                  }else if(floatItems.get(i).getMenuFunType().equals("phoneGift")){
                                      goMobileGift(floatItems.get(i).getFunParams());
                                  }
                           }
                        }
                    });

                }

            }

            @Override
            public void onCancel() {

            }
        });
    }
    // 彈到其他礼包列表界面
    private void goOtherGift(String gpId) {
        // Closes the menu, then opens the gift list for the given group id.
        dismiss();
        CSGiftList csGiftList=new CSGiftList(mContext,gpId);
        csGiftList.show();
    }

    /**
     * Fetches user info with the saved session id. If ID_CARD_NUMBER is empty, the menu closes and
     * CSFloatRealnameCertification opens with the gift id. getString throws when the key is
     * missing; that lands in the catch, which only logs, so nothing opens.
     */
    private void goRealNameGift(final String giftId){
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("session_id", SharedPreferenceUtil.getPreference(getContext(),"sid",""));
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.GET_USER_INFO,map,null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String idCard = jsonObject.getString("ID_CARD_NUMBER");
                    if(!TextUtils.isEmpty(idCard)){
                        //如果已经绑定就传递状态到realname 从而可以领取礼包
                        getGift(giftId,"realname");
                    }else{
                        dismiss();
                        CSFloatRealnameCertification csFloatRealnameCertification =new CSFloatRealnameCertification(mContext,giftId);
                        csFloatRealnameCertification.show();
                    }
                } catch (JSONException e) {
                    Log.e("tag", "json解析错误");
                }
            }

            @Override
            public void onCancel() {
                Log.e("tag","请求取消");
            }
        });
    }


    /**
     * Follows the same pattern for phone binding. BIND_CELLPHONE must equal the string "1" to
     * claim with flag "mobile". Any other value closes the menu and opens CSBindMobile in
     * "mobileGift" mode with the gift id.
     */
    private void  goMobileGift(final String giftId){
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("session_id",SharedPreferenceUtil.getPreference(getContext(),"sid",""));
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.GET_USER_INFO,map,null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String is_mobile = jsonObject.getString("BIND_CELLPHONE");

                    if(is_mobile.equals("1")){
                       getGift(giftId,"mobile");
                    }
                    else{
                        dismiss();
                        CSBindMobile csBindMobile =new CSBindMobile(mContext,"mobileGift",giftId);
                        csBindMobile.show();
                    }

                } catch (JSONException e) {
                    Log.e("tag", "json解析错误");
                }
            }
            @Override
            public void onCancel() {
                Log.e("tag","请求取消");
            }
        });
    }

    /**
     * Claims a gift for the current game. status is read with optString, so a missing status goes
     * to the failure branch instead of throwing. "0" passes data.serialNo and the flag to
     * CSGetGiftSuccess, and anything else opens CSGiftFail. Both branches close the menu first.
     */
    private void getGift(String giftId,final String flag){
        Map<String, Object> params =  new HashMap<>();
        params.put("gameId",CSGameSDK.mGameParams.getGameId());
        params.put("giftId",giftId);
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/api/wap/getGift.php", params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject ;
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if("0".equals(status)){
                        dismiss();
                        CSGetGiftSuccess csGetGiftSuccess =new CSGetGiftSuccess(mContext,jsonObject.optJSONObject("data").optString("serialNo"),flag);
                        csGetGiftSuccess.show();
                    }else{
                        dismiss();
                        CSGiftFail csGiftFail =new CSGiftFail(mContext);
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



    @Override
    protected void setListener() {
        // Customer service opens on top without closing the menu, unlike the settings and avatar
        // actions, which close it first.
        cs_btn_customer_service.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                    CSContactServiceDialog dialog = new CSContactServiceDialog(mContext);
                    dialog.show();
                }
        });

        cs_imageview_user_settting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                    dismiss();
                    CSUserSetting csUserSetting = new CSUserSetting(mContext);
                    csUserSetting.show();

            }
        });

        cs_circle_imageview.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                changeHeadPortrait();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_float_dialog");
    }
    //显示webview
    private void goWebview(String url, int type){
        // Every web entry except red bags comes here. It closes the menu, then shows the
        // parameterised URL with its type code.
        dismiss();
        CSFloatWebview csFloatWebview = new CSFloatWebview(mContext,url,type);
        csFloatWebview.show();
    }

    private void changeHeadPortrait(){
        // Closes the menu before opening the avatar change dialog.
        dismiss();
        CSChangeHeadPortrait csChnageHeadPortrait = new CSChangeHeadPortrait(mContext);
        csChnageHeadPortrait.show();
    }

}
