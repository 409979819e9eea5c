/*
 * Float dialog listing gifts the user has already received. It fetches them from the wap gift list
 * endpoint with do=myGift and the game id under the key gameId. Tapping a row copies that gift's
 * serial number to the clipboard, shows a confirmation and cancels the dialog. The back arrow
 * replaces this dialog with a fresh CSGiftList for the same gpid, so the list screen reloads its
 * data on return.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.adapter.GiftReceiveRecordAdapter;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.GiftListResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DevicesUtil;

import java.util.HashMap;
import java.util.Map;

public class CSGiftRecevieRecord extends BaseFloatDialog {

    private ImageView iv_back_dialog;

    private Context mContext;

    private ListView lv_gift_receive_record;

    /**
     * Not sent with the request; kept only to rebuild CSGiftList when the user goes back.
     */
    private String mGpid;

    public CSGiftRecevieRecord(Context context,String gpid)
    {
        super(context);
        this.mContext = context;
        this.mGpid = gpid;
    }

    @Override
    protected void findViewById()
    {
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        lv_gift_receive_record = (ListView) findViewById("lv_gift_receive_record");
    }

    @Override
    protected void processLogic() {
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", CSGameSDK.mGameParams.getGameId());
        map.put("do","myGift");
        CSGameSDKMasterAsyTask.newInstance()
                .doPost(mContext, "/h5/api/wap/giftList.php", map,null, new CSMasterHttpCallBack() {
                    public void onResponse(String result) {
                        // Declared final so the item listener below reads the same parsed data the
                        // adapter was given.
                        final GiftListResponse giftListResponse = JSON.parseObject(result, GiftListResponse.class);
                        // Logs the raw reply at error level under the tag "tag".
                        Log.e("tag","领取记录："+result);
                        GiftReceiveRecordAdapter mAdapter = new GiftReceiveRecordAdapter(mContext,giftListResponse.getData());
                        lv_gift_receive_record.setAdapter(mAdapter);
                        // The click listener is attached only after a reply arrives, so rows
                        // cannot be tapped before their data exists.
                        lv_gift_receive_record.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
                            {
                                // position indexes the same list that was passed to the adapter,
                                // so the copied serial belongs to the tapped row.
                                DevicesUtil.copyTextToClipboard(getContext(),giftListResponse.getData().get(position).getSerialNo());
                                CommonUtil.showMessage(getContext(), "复制成功，请前往游戏内领取");
                                cancel();
                            }
                        });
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
                // Dismisses before showing the list, so only one of the two dialogs is on screen.
                dismiss();
                CSGiftList csGiftList = new CSGiftList(mContext,mGpid);
                csGiftList.show();
            }
        });
    }

    @Override
    protected void loadLayout()
    {
        setContentView("cs_gift_receive_record");
    }
}
