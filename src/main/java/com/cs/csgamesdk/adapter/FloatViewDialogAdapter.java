/*
 * Binds FloatViewItem entries into rows of the floating menu dialog and wires the VIP service
 * entry to a web page. getView caches views and a badge in a ViewHolder and toggles the
 * service-message frame and the badge by the item's menu function type. For a vipService item with
 * unread messages it also starts doRequestServiceIcon, which fetches the service avatar over HTTP
 * and loads it into the row. Tapping the service-message frame dismisses the dialog given to the
 * constructor and opens a CSFloatWebview for the VIP service message page, with the user, game id
 * and server as query parameters.
 */
package com.cs.csgamesdk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cs.csgamesdk.entity.FloatViewItem;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.HttpUtil;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.CSFloatWebview;
import com.cs.csgamesdk.ui.view.CircleImageView;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.ui.view.badgeview.Badge;
import com.cs.csgamesdk.ui.view.badgeview.QBadgeView;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatViewDialogAdapter extends ArrayAdapter<FloatViewItem> {
    public Context mContext;
    /**
     * The dialog that holds this list; it is dismissed before the service web view is shown.
     */
    public Dialog mDailog;

    public FloatViewDialogAdapter(Context context, List<FloatViewItem> objects,Dialog dailog) {
        super(context, 0, objects);
        mContext = context;
        mDailog = dailog;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "cs_adapter_float_dialog"), parent, false);
            holder.cs_float_tv_title = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_float_tv_title"));
            holder.cs_float_tv_desc = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_float_tv_desc"));
            holder.cs_float_iv_icon = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_float_iv_icon"));
            holder.cs_relativeLayout_float_icon = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_relativeLayout_float_icon"));
            holder.cs_service_msg = (FrameLayout) convertView.findViewById(ResourceUtil.getId(getContext(), "fl_service_msg"));
            holder.cs_msg_service_tip = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_service_msg_tip"));
            holder.cs_service_icon = (CircleImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "iv_service_icon"));
            holder.badge = new QBadgeView(getContext()).bindTarget(holder.cs_relativeLayout_float_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FloatViewItem floatItem = getItem(position);
        if (floatItem != null) {
            holder.cs_float_tv_title.setText(floatItem.getName());
            holder.cs_float_tv_desc.setText(floatItem.getDesc());
            Glide.with(getContext()).load(floatItem.getIcon()).into(holder.cs_float_iv_icon);
            // Reset because rows are recycled; the frame is shown again below only for a
            // vipService item with a non-zero unread count.
            holder.cs_service_msg.setVisibility(View.GONE);
            if (floatItem.getMenuFunType().equals("vipService")){//客服消息
                Log.e("tag","客服信息："+floatItem.getUnread());
                // Unread is compared as a string, so only the exact text "0" hides the count; for
                // example, "3" shows the frame with the text 3.
                if (!floatItem.getUnread().equals("0")){
                    holder.cs_service_msg.setVisibility(View.VISIBLE);
                    doRequestServiceIcon(holder.cs_service_icon);
                    holder.cs_msg_service_tip.setText(floatItem.getUnread());
                }
                // The unread count is stored under service_msg_count for every vipService item,
                // including a count of "0".
                SharedPreferenceUtil.savePreference(mContext,"service_msg_count",floatItem.getUnread());
            }
            // Only the three gift function types can show the badge, and only when isNew is
            // exactly "1"; every other row hides it.
            if (floatItem.getMenuFunType().equals("phoneGift") || floatItem.getMenuFunType().equals("realnameGift") || floatItem.getMenuFunType().equals("othersGift")){
                if ("1".equals(floatItem.getIsNew())) {
                    holder.badge.setBadgeNumber(-1);
                }else {
                    holder.badge.hide(false);
                }
            }else {
                holder.badge.hide(false);
            }
        }

        // A new listener is attached on every bind, replacing the one left from the row's previous
        // item, and it is set whatever the item, even while the frame is hidden.
        holder.cs_service_msg.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Map<String, Object> parmas = new HashMap<>();
                // The username comes from the user preference and is an empty string when none is
                // saved.
                parmas.put("username",SharedPreferenceUtil.getPreference(mContext, "user",""));
                parmas.put("game_id",CSGameSDK.mGameParams.getGameId());
                parmas.put("sid",CSGameSDK.mGameParams.getDeveloperServer());
                String url = "https://www.h5portal.example/h5/vip_kefu_message.php";
                String urlNew = HttpUtil.addParamToUrl(url,parmas);
                mDailog.dismiss();
                CSFloatWebview csFloatWebview = new CSFloatWebview(mContext,urlNew,4);
                csFloatWebview.show();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        public TextView cs_float_tv_title;
        public TextView cs_float_tv_desc;
        public ImageView cs_float_iv_icon;
        public RelativeLayout cs_relativeLayout_float_icon;
        public FrameLayout cs_service_msg;
        public TextView cs_msg_service_tip;
        public CircleImageView cs_service_icon;
        Badge badge;
    }

    /**
     * Posts the game id, username and server to the vipkefu endpoint; the given view is captured
     * by the callback and receives the image when the response arrives.
     */
    private void doRequestServiceIcon(ImageView headImg) {
        Map<String, Object> parmas = new HashMap<>();

        parmas.put("game_id",CSGameSDK.mGameParams.getGameId());
        parmas.put("username",SharedPreferenceUtil.getPreference(mContext, "user",""));
        parmas.put("sid",CSGameSDK.mGameParams.getDeveloperServer());

        CSGameSDKMasterAsyTask.newInstance().doPost(mContext,"/h5/api/sdk/v1/vipkefu.php", parmas, null, new CSMasterHttpCallBack() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onResponse(String results) {
                try {
                    JSONObject jsonRes = new JSONObject(results);
                    // Both the image load and saving the URL under service_icon need status 1 and
                    // a non-empty data.headImg; a missing status or data key throws JSONException,
                    // which is only printed.
                    if (jsonRes.getInt("status") == 1 && !TextUtils.isEmpty(jsonRes.getJSONObject("data").getString("headImg"))){
                        Glide.with(mContext).load(jsonRes.getJSONObject("data").getString("headImg")).into(headImg);
                        SharedPreferenceUtil.savePreference(mContext,"service_icon",(jsonRes.getJSONObject("data").getString("headImg")));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
