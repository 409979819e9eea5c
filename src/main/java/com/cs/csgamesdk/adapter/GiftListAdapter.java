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

import com.cs.csgamesdk.entity.Gift;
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

public class GiftListAdapter extends ArrayAdapter<Gift> {
    /**
     * The gift package id, copied into the deep link as gpid.
     */
    private String mGpId;

    public GiftListAdapter(Context context, List<Gift> objects, String gpId) {
        super(context, 0, objects);
        mGpId = gpId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "cs_adapter_gift_list"), parent, false);
            holder.cs_tv_gift_name = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_tv_gift_name"));
            holder.cs_tv_gift_desc = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_tv_gift_desc"));
            holder.cs_tv_receive_gift = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_tv_receive_gift"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Gift gift = getItem(position);
        if (gift != null) {
            holder.cs_tv_gift_name.setText(gift.getName());
            holder.cs_tv_gift_desc.setText(gift.getDesc());
            // Only an isGain of exactly "1" counts as claimed; null or any other value shows the
            // claim button.
            if ("1".equals(gift.getIsGain())) {
                holder.cs_tv_receive_gift.setText("已领");
                holder.cs_tv_receive_gift.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_circle_button_gray"));
                // Clearing the listener matters because rows are recycled; a row that last showed
                // an unclaimed gift would otherwise keep its claim action.
                holder.cs_tv_receive_gift.setOnClickListener(null);
            } else {
                holder.cs_tv_receive_gift.setText("领取");

                holder.cs_tv_receive_gift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String jwtToken = (String) SharedPreferenceUtil.getPreference(getContext(), "cs_jwt_token", "");
                        // Without a token saved under cs_jwt_token, no link is built and only a
                        // failure message appears.
                        if (TextUtils.isEmpty(jwtToken)) {
                            CommonUtil.showMessage(getContext(), "领取失败，请稍后再试");
                        } else {
                            boolean isValid = false;
                            String urlScheme = "gamebox://android?token=" + jwtToken + "&platform=1&gpid=" + mGpId;
                            // The log line replaces the token with *** so the token itself is not
                            // printed.
                            System.out.println(urlScheme.replace(jwtToken, "***"));
                            PackageManager packageManager = getContext().getPackageManager();
                            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlScheme));
                            // queryIntentActivities with flags 0 lists the activities matching the
                            // VIEW action and the gamebox scheme; an empty list means no app can
                            // open the link.
                            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

                            if (!activities.isEmpty()) {
                                isValid = true;
                            }

                            if (isValid) {
                                // NEW_TASK lets startActivity work from the adapter's context even
                                // when that context is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            } else {
                                // The link is saved under csgamebox before the download request,
                                // so it is stored whatever the request returns.
                                CommonUtil.saveGameBoxUrlScheme(urlScheme, "csgamebox");

                                // 请求游戏盒子的下载地址
                                Map<String, Object> params = new HashMap<>();
                                params.put("gameId", CSGameSDK.mGameParams.getGameId());
                                params.put("referer", CSGameSDK.mGameParams.getReferer());
                                params.put("do", "setup");
                                // The sign is the MD5 of the game id with a fixed string appended.
                                params.put("sign", MD5.getMD5(CSGameSDK.mGameParams.getGameId() + "SIGN_SALT_PLACEHOLDER"));

                                CSGameSDKMasterAsyTask.newInstance().doPost(getContext(), "/h5/api/wap/setupItem.php", params, null, new CSMasterHttpCallBack() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onResponse(String results) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(results);
                                            // Success here is a status of "0"; optString also
                                            // turns a numeric 0 into "0", and a missing status
                                            // gives an empty string and therefore the failure
                                            // message.
                                            if ("0".equals(jsonObject.optString("status"))) {
                                                String boxDownload = jsonObject.optJSONObject("data").optString("boxDownload");
                                                if (!TextUtils.isEmpty(boxDownload)) {
                                                    // 使用系统默认浏览器打开链接
                                                    Intent intent = new Intent();
                                                    // This VIEW intent names no target, so the system
                                                    // chooses the app, normally a browser, to open the
                                                    // boxDownload address.
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri content_url = Uri.parse(boxDownload);
                                                    intent.setData(content_url);
                                                    getContext().startActivity(intent);
                                                } else {
                                                    CommonUtil.showMessage(getContext(), "领取失败，请稍后再试");
                                                }
                                            } else {
                                                CommonUtil.showMessage(getContext(), "领取失败，请稍后再试");
                                            }
                                        } catch (JSONException e) {
                                            // Malformed JSON is logged and reported to the user
                                            // with the same failure message as the other branches.
                                            e.printStackTrace();
                                            CommonUtil.showMessage(getContext(), "领取失败，请稍后再试");
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

            }
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView cs_tv_gift_name;
        public TextView cs_tv_gift_desc;
        public TextView cs_tv_receive_gift;
    }
}
