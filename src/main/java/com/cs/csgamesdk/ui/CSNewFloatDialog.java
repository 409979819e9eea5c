/*
 * Builds a floating menu dialog that fetches its entries from the server and routes each tapped
 * entry to a web page, a red-packet screen or one of several gift dialogs. After views are bound,
 * a marquee request fills the scrolling text. The menu response is split into a horizontal row of
 * at most four items and a vertical grid holding the rest. Both grids hand clicks to jumpUI, which
 * picks a destination from the item's fun type and menu fun type. Almost every route dismisses
 * this dialog before showing the next one. For gifts, user info is checked first, and getGift is
 * called only once the account meets the gift's requirement.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.adapter.GridViewHorizontalAdapter;
import com.cs.csgamesdk.adapter.GridViewVerticalAdapter;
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
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSNewFloatDialog extends BaseFloatDialog {
    /*新版悬浮窗*/

    private Context mContext;
    private ImageView cs_btn_customer_service, cs_imageview_user_settting;
    private ImageView cs_circle_imageview;
    private TextView cs_float_dialog_username;
    private GridView gv_horizontal,gv_vertical;
    private TextView tv_run_text;
    /**
     * Items for the horizontal row. It is filled in the menu response callback and read by that
     * row's click listener, so a click's position indexes into this same list.
     */
    private ArrayList<FloatViewItem> gv_h_data = new ArrayList<>();

    public CSNewFloatDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected void findViewById() {
        cs_float_dialog_username = (TextView) findViewById("cs_float_dialog_username");
        cs_imageview_user_settting = (ImageView) findViewById("cs_imageview_user_settting");
        cs_circle_imageview = (ImageView) findViewById("cs_circle_imageview");
        gv_horizontal = (GridView) findViewById("gridview_horizontal");
        gv_vertical = (GridView) findViewById("gridview_vertical");
        tv_run_text=(TextView)findViewById("tv_run_text");
        // The marquee request starts as soon as the text view is looked up, so the scrolling
        // notice loads in parallel with the menu request made later.
        getRunContent(tv_run_text);
    }

    @Override
    protected void processLogic() {
        gv_horizontal.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {

                // Guards against clicks that arrive before the menu response has filled the list.
                if (gv_h_data.size() > 0) {
                    jumpUI(gv_h_data.get(position).getFunType(), gv_h_data, position);
                }
            }
        });


        // The stored username defaults to an empty string, so the label is blank rather than null
        // when no user is saved.
        cs_float_dialog_username.setText((String) SharedPreferenceUtil.getPreference(mContext, "user", ""));
        setHeadPortrait(cs_circle_imageview);

        Map<String,Object> params = new HashMap<>();
        params.put("only_unread", "0");
        params.put("game_id",CSGameSDK.mGameParams.getGameId());
        params.put("username",SharedPreferenceUtil.getPreference(mContext, "user", ""));
        // "sid" here is the developer server from the game params, not the session id that the
        // gift requests send as "session_id".
        params.put("sid",CSGameSDK.mGameParams.getDeveloperServer());
        //浮动窗口类型设置
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api/sdk/v1/menu.php", params, null,  new CSMasterHttpCallBack() {

            @Override
            public void onResponse(String response) {
                Log.e("tag", "===返回===" + response);
                FloatItemResponse floatItemResponse = JSON.parseObject(response, FloatItemResponse.class);
                // Only a status of the string "1" is treated as success. Any other status leaves
                // both grids without adapters or item listeners.
                if ("1".equals(floatItemResponse.getStatus())) {
                    final List<FloatViewItem> floatItems = floatItemResponse.getData();

                    if (floatItems.size() > 0) {
                        for (int i = 0; i < floatItems.size(); i++) {
                            // Items are taken in response order: the first four whose menu
                            // position is "1" go to the horizontal row. For example, six such
                            // items put items 1 to 4 in the row, and items 5 and 6 fall through to
                            // the vertical grid.
                            if (floatItems.get(i).getMenuPosition().equals("1") && gv_h_data.size() < 4) {
                                gv_h_data.add(floatItems.get(i));
                            }
                        }

                        //横滚动view
                        if (gv_h_data.size() > 0) {
                            GridViewHorizontalAdapter gridViewAdapter = new GridViewHorizontalAdapter(mContext, gv_h_data, CSNewFloatDialog.this);
                            gv_horizontal.setAdapter(gridViewAdapter);
                        }

                        //去掉横滚动view存在的数据
                        floatItems.removeAll(gv_h_data);

                        int screenDirect = CommonUtil.getScreenDirection(getContext());
                        // A screen direction of 1 forces a single-column vertical grid. Other
                        // directions keep the column count set by the layout.
                        if (screenDirect == 1) {
                            gv_vertical.setNumColumns(1);
                        }
                        //竖列表tab view
                        GridViewVerticalAdapter floatDialogAdapter = new GridViewVerticalAdapter(mContext, floatItems, CSNewFloatDialog.this);
                        gv_vertical.setAdapter(floatDialogAdapter);
                    }
                    gv_vertical.setOnItemClickListener(new OnItemSingleClickListener() {
                        @Override
                        public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position is looked up in floatItems after the row's items were
                            // removed, which matches the list given to the vertical adapter.
                            String mFunType = floatItems.get(position).getFunType();
                            jumpUI(mFunType, floatItems, position);

                        }
                    });
                }

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Closes the menu and opens the gift list for the given gift pack id.
     */
    private void goOtherGift(String gpId){
        dismiss();
        CSGiftList csGiftList=new CSGiftList(mContext,gpId);
        csGiftList.show();
    }

    /**
     * Reads the user's info with the stored session id. A non-empty ID card number means the
     * account is already verified, so the gift is claimed at once with flag "realname". Otherwise
     * the real-name certification dialog opens with the gift id, so the claim can continue there.
     * If the key is missing, getString throws, the error is only logged, and nothing is shown.
     */
    private void goRealNameGift(final String giftId){
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", SharedPreferenceUtil.getPreference(getContext(), "sid", ""));
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.GET_USER_INFO, map, null,  new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String idCard=json.getString("ID_CARD_NUMBER");
                    if(!TextUtils.isEmpty(idCard)){
                        getGift(giftId,"realname");
                    }else {
                        dismiss();
                        CSFloatRealnameCertification csRealNameCertification=new CSFloatRealnameCertification(mContext,giftId);
                        csRealNameCertification.show();
                    }

                } catch (JSONException e) {
                    Log.e("tag", "json解析错误");
                }
            }

            @Override
            public void onCancel() {
                Log.e("tag", "请求取消");
            }
        });

    }

    /**
     * 绑定手机领取
     */
    private void goMobileGift(final String giftId) {
        Map<String, Object> map = new HashMap<>();
        map.put("session_id", SharedPreferenceUtil.getPreference(getContext(), "sid", ""));
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.GET_USER_INFO, map, null,  new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String bindMobile = json.getString("BIND_CELLPHONE");
                    // The bound flag is compared as the string "1". Any other value opens the
                    // bind-phone dialog in "mobileGift" mode, carrying the gift id.
                    if (bindMobile.equals("1")) {
                        getGift(giftId,"mobile");
                    } else {
                        dismiss();
                        CSBindMobile csBindMobile = new CSBindMobile(mContext, "mobileGift",giftId);
                        csBindMobile.show();
                    }

                } catch (JSONException e) {
                    Log.e("tag", "json解析错误");
                }
            }

            @Override
            public void onCancel() {
                Log.e("tag", "请求取消");
            }
        });
    }

    /**
     * Claims a gift for the current game. The flag ("realname" or "mobile") is passed to the
     * success dialog unchanged. Either outcome closes this menu first. A JSON parse error closes
     * nothing and shows nothing.
     */
    private void getGift(String giftId,final String flag){
        Map<String, Object> params = new HashMap<>();
        params.put("gameId",CSGameSDK.mGameParams.getGameId());
        params.put("giftId",giftId);
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext, "/h5/api/wap/getGift.php",
                params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.optString("status");
                    // Unlike the menu and marquee calls, this endpoint signals success with status
                    // "0". The serial number is read with opt calls, so a missing "data" object
                    // throws a NullPointerException rather than a JSONException.
                    if("0".equals(status)){
                        dismiss();
                        CSGetGiftSuccess cs_getGiftSuccess = new CSGetGiftSuccess(mContext, jsonObject.optJSONObject("data").optString("serialNo"),flag);
                        cs_getGiftSuccess.show();
                    }else {
                        dismiss();
                        CSGiftFail csGiftFail=new CSGiftFail(mContext);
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
     * 初始化监听
     */
    @Override
    protected void setListener() {

        // The settings and avatar buttons both replace this dialog with another, rather than
        // stacking on top of it.
        cs_imageview_user_settting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                CSUserSetting csUserSetting = new CSUserSetting(mContext);
                csUserSetting.show();
            }
        });
        cs_circle_imageview.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                changeHeadPortrait();
            }
        });

    }

    @Override
    protected void loadLayout() {
        // The layout is looked up by resource name, not by a generated id.
        setContentView("cs_floatview_layout");
    }

    // 生成WebDialog
    private void goWebview(String url, int type) {
        dismiss();
        CSFloatWebview dialog_float_webview = new CSFloatWebview(mContext, url, type);
        dialog_float_webview.show();
    }

    private void changeHeadPortrait() {
        dismiss();
        CSChangeHeadPortrait csChnageHeadPortrait = new CSChangeHeadPortrait(mContext);
        csChnageHeadPortrait.show();
    }

    //根据以下条件跳转界面
    private void jumpUI(String mFunType, List<FloatViewItem> floatItems, int position) {
        // Web entries get the user, game, server and role as URL parameters. Role keys are always
        // added, as empty strings when no role info is set, so the page always receives the same
        // set of keys.
        if (mFunType.equals("webviewFun")) {
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("username", SharedPreferenceUtil.getPreference(mContext, "user", ""));
            parmas.put("game_id", CSGameSDK.mGameParams.getGameId());
            parmas.put("gameid", CSGameSDK.mGameParams.getGameId());
            parmas.put("sid", CSGameSDK.mGameParams.getDeveloperServer());

            if (CSGameSDK.mRoleInfo != null) {
                parmas.put("role_name", CSGameSDK.mRoleInfo.getRoleName());
                parmas.put("role_id", CSGameSDK.mRoleInfo.getRoleId());
                parmas.put("role_level", CSGameSDK.mRoleInfo.getRoleLevel());
            } else {
                parmas.put("role_name", "");
                parmas.put("role_id", "");
                parmas.put("role_level", "");
            }

            // Maps the menu fun type to a web dialog type. For example, "hotGame" gives 5, so
            // goWebview is called with the item's URL plus parameters and type 5. A fun type that
            // matches none of these leaves type 0, and the web dialog still opens with that type.
            int type = 0;
            if (floatItems.get(position).getMenuFunType().equals("vipService")) {
                type = 4;
            } else if (floatItems.get(position).getMenuFunType().equals("hotGame")) {
                type = 5;
            } else if (floatItems.get(position).getMenuFunType().equals("lastNews")) {
                type = 6;
            } else if (floatItems.get(position).getMenuFunType().equals("activity")) {
                type = 7;
            } else if (floatItems.get(position).getMenuFunType().equals("systemNews")) {
                type = 8;
            } else if (floatItems.get(position).getMenuFunType().equals("redbag")) {
                // A red packet opens RedbagFragment as an activity, with the raw URL and without
                // the added parameters. Type 9 then skips the web dialog, and this menu is not
                // dismissed on this route.
                type = 9;
                //跳转红包界面
                Intent intent = new Intent();
                intent.setClass(mContext, RedbagFragment.class);
                intent.putExtra("redbagUrl", floatItems.get(position).getFunMethodOrUrl());
                mContext.startActivity(intent);
            } else if (floatItems.get(position).getMenuFunType().equals("myGame")) {
                type = 10;
            } else if (floatItems.get(position).getMenuFunType().equals("activity")) {
                type = 11;
            } else if (floatItems.get(position).getMenuFunType().equals("customUrl")) {
                type = 12;
            } else if (floatItems.get(position).getMenuFunType().equals("vipGift")) {
                type = 13;
            }
            if (type != 9) {
                goWebview(HttpUtil.addParamToUrl(floatItems.get(position).getFunMethodOrUrl(), parmas), type);
            }

        } else if (mFunType.equals("nativeFun")) {
            // A native entry with an unknown menu fun type does nothing.
            if (floatItems.get(position).getMenuFunType().equals("othersGift")) {
                goOtherGift(floatItems.get(position).getGpId());
            } else if (floatItems.get(position).getMenuFunType().equals("realnameGift")) {
                goRealNameGift(floatItems.get(position).getFunParams());
            } else if (floatItems.get(position).getMenuFunType().equals("phoneGift")) {
                goMobileGift(floatItems.get(position).getFunParams());
            }else if(floatItems.get(position).getMenuFunType().equals("authGift")){
                // Here the gift dialog is shown before this menu is dismissed, the reverse of the
                // order used by the other routes.
                CSGiftsDialog gifts =new CSGiftsDialog(mContext);
                gifts.show();
                dismiss();
            }

        }
    }

    /**
     * 滚动公告接口请求
     */
    private void getRunContent(final TextView textView){
        Map<String,Object> map=new HashMap<>();
        map.put("game_id", CSGameSDK.mGameParams.getGameId());
        map.put("username",SharedPreferenceUtil.getPreference(mContext, "user", ""));
        map.put("show_position","loginBox");
        // Asks for the marquee text shown at "loginBox" for this game and user. On status 1 the
        // message replaces the text view's content, and otherwise the text is left unchanged.
        CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/api/sdk/v1/login_marquee.php?",map,null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json=new JSONObject(response);
                    // getInt also accepts a numeric string such as "1". A status that is missing
                    // or not numeric throws, and the error is only printed.
                    int status=json.getInt("status");
                    if(status==1){
                        JSONObject data=json.getJSONObject("data");
                        textView.setText(data.getString("message"));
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
}
