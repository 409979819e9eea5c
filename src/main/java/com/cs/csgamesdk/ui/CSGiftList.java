/*
 * Float dialog that fetches the gifts for the current game and user and lists them. processLogic
 * posts the game id, the stored username and type 2 to the gift list endpoint. Depending on the
 * reply, either the ListView is filled through GiftsAdapter or the empty hint is shown, and
 * exactly one of the two is visible. The gpId given at construction is handed to the adapter and
 * to the receive-record dialog, which passes it back when the user returns here.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.adapter.GiftsAdapter;
import com.cs.csgamesdk.entity.GiftResponse;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.DialogShowUtils;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class CSGiftList extends BaseFloatDialog {

    private ImageView iv_back_dialog;

    private Context mContext;

    private TextView tv_hint;

    /**
     * Not sent with the request; forwarded only to GiftsAdapter and CSGiftRecevieRecord.
     */
    private String mGpId;

    private ListView lv_gift_list;

    private Button cs_btn_gift_record;

    public CSGiftList(Context context,String gpId)
    {
        super(context);
        this.mContext = context;
        this.mGpId = gpId;
    }

    @Override
    protected void findViewById()
    {
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        tv_hint = (TextView) findViewById("tv_hint");
        lv_gift_list = (ListView) findViewById("lv_gift_list");
        cs_btn_gift_record = (Button) findViewById("cs_btn_gift_record");
    }

    @Override
    protected void processLogic() {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", CSGameSDK.mGameParams.getGameId());
        // Reads the saved "user" preference. When none is stored, an empty username is sent.
        map.put("username", SharedPreferenceUtil.getPreference(mContext, "user", ""));
        map.put("type","2");
        CSGameSDKMasterAsyTask.newInstance()
                .doPost(mContext, "/h5/api/sdk/v1/gift_list.php", map,null, new CSMasterHttpCallBack() {
                    public void onResponse(String result) {
                        GiftResponse giftResponse = JSON.parseObject(result, GiftResponse.class);
                        // The list is shown only for status "1" with at least one gift; a
                        // different status or an empty list both fall to the hint. Comparing from
                        // the literal side tolerates a null status.
                        if ("1".equals(giftResponse.getStatus()) && giftResponse.getData().size() > 0) {
                            tv_hint.setVisibility(View.GONE);
                            lv_gift_list.setVisibility(View.VISIBLE);
                            // A new adapter is built for each reply, with gpId passed through for
                            // its items.
                            GiftsAdapter mAdapter = new GiftsAdapter(mContext,giftResponse.getData(),mGpId);
                            lv_gift_list.setAdapter(mAdapter);
                        }else{
                            tv_hint.setVisibility(View.VISIBLE);
                            lv_gift_list.setVisibility(View.GONE);
                        }
                    }

                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void setListener()
    {
        iv_back_dialog.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });

        cs_btn_gift_record.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // Dismissed before the record dialog shows, so only one of them is on screen. The
                // record dialog's back arrow builds a new list and fetches again.
                dismiss();
                CSGiftRecevieRecord csGiftRecevieRecord = new CSGiftRecevieRecord(mContext, mGpId);
                csGiftRecevieRecord.show();
            }
        });

    }

    @Override
    protected void loadLayout()
    {
        setContentView("cs_gift_list");
    }
}
