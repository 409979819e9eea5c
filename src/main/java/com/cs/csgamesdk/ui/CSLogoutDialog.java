/*
 * A confirmation dialog for leaving the game that also shows a swipeable set of promotional pages
 * fetched from the server. processLogic posts the game id to a logout-popup endpoint and, on a
 * successful reply, fills two parallel lists that back the ViewPager's adapter. processLogic uses
 * the viewPager field, so it must run after findViewById has looked up the views. The exit button
 * closes the dialog and finishes the host activity, while the other button only closes the dialog.
 */
package com.cs.csgamesdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.adapter.LogoutPageAdapter;
import com.cs.csgamesdk.entity.LogoutPageItem;
import com.cs.csgamesdk.entity.LogoutPageResponse;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.ChannelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CSLogoutDialog extends BaseDialog {

    private Activity activity;
    private TextView tvExitGame,tvPlayGame;
    private ViewPager viewPager;
    private LinearLayout point_group;
    protected int lastPosition = 0;
    private LogoutPageAdapter adapter;
    /**
     * Kept index-aligned with imageList: each parsed entry adds one item here and one ImageView
     * there. Nothing in this class clears either list.
     */
    private List<LogoutPageItem> logoutPageItems=new ArrayList<>();
    private List<ImageView> imageList = new ArrayList<>();
    private boolean isRunning = true;
    private Handler handler = new Handler();

    public CSLogoutDialog(Activity activity) {
        super(activity,0.9F);
        this.activity = activity;
    }

    @Override
    protected void findViewById() {
        tvExitGame = (TextView) findViewById("tv_game_layout");
        tvPlayGame = (TextView) findViewById("tv_till_play");
        viewPager = (ViewPager) findViewById("viewPager");
        point_group = (LinearLayout) findViewById("point_group");
    }

    @Override
    protected void processLogic() {
        Map<String,Object> map=new HashMap<>();
        String game_id = ChannelUtil.getAppgameAppId(activity);
        map.put("game_id",game_id);
        // The reply arrives through the callback, so the dialog can already be showing with an
        // empty pager before any pages appear.
        CSGameSDKMasterAsyTask.newInstance().doPost(activity, "/h5/api/sdk/v1/logout_pop.php", map, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String data) {
                LogoutPageResponse logoutPageResponse = JSON.parseObject(data,LogoutPageResponse.class);
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    // Only status 1 fills the pager; any other status leaves it without an
                    // adapter. A missing "status" key throws JSONException, which is caught below.
                    int status=jsonObject.getInt("status");
                    if(status==1){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // Each entry must have all three string keys. For example, if the second
                        // of three entries lacks "name", getString throws on it. The first entry
                        // stays in both lists, but the adapter line is skipped.
                        for(int i=0;i<jsonArray.length();i++){
                            LogoutPageItem item=new LogoutPageItem();
                            String logoutPic=jsonArray.getJSONObject(i).getString("logoutPic");
                            String name=jsonArray.getJSONObject(i).getString("name");
                            String urlAddress=jsonArray.getJSONObject(i).getString("urlAddress");
                            item.setLogoutPic(logoutPic);
                            item.setName(name);
                            item.setUrlAddress(urlAddress);
                            logoutPageItems.add(item);
                            ImageView imageView = new ImageView(activity);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageList.add(imageView);
                        }
                        // An empty "data" array leaves both lists at size 0, so no adapter is set.
                        if (imageList.size() > 0 && logoutPageItems.size() > 0) {
                            adapter = new LogoutPageAdapter(activity, imageList, logoutPageItems);
                            viewPager.setAdapter(adapter);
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
        tvExitGame.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed before finishing so its window is not left attached to
                // an activity that is being destroyed.
                dismiss();
                activity.finish();
            }
        });
        tvPlayGame.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Closes the dialog and leaves the activity running.
                dismiss();
            }
        });
    }

    @Override
    protected void loadLayout() {
        // The layout is looked up by its resource name, not by an R id.
        setContentView("cs_logout_dialog");
    }
}
