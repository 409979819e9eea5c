/*
 * Lets the user pick a new avatar from a grid of images supplied by the server, inside a floating
 * dialog. processLogic fetches the avatar list with a GET to a fixed host and turns each entry's
 * path into a grid cell that Glide loads. It also wires item taps to changeHeadPortrait, which
 * sends the chosen entry's name to the users endpoint. When the reply's status is "0", it stores
 * the entry's path under the "cs_user_icon" preference and returns to the float view through
 * backToCSFloatDialog. The back arrow also dismisses this dialog and reshows the float view, but
 * saves nothing.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTaskNoChangeDomain;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.GetHeadPortraitResponse;
import com.cs.csgamesdk.http.response.Response;
import com.cs.csgamesdk.ui.base.BaseFloatDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.DialogShowUtils;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSChangeHeadPortrait extends BaseFloatDialog {

    private ImageView iv_back_dialog;
    /**
     * The original Context is kept for use inside the HTTP and adapter callbacks, where Glide,
     * toasts and preferences need it.
     */
    private Context mContext;
    private GridView gridview_head_portrait;

    public CSChangeHeadPortrait(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void findViewById() {
        iv_back_dialog = (ImageView) findViewById("iv_back_dialog");
        gridview_head_portrait = (GridView) findViewById("gridview_head_portrait");
    }

    @Override
    protected void processLogic() {
        // This uses the no-change-domain task with a full URL and null parameters; the reply is
        // parsed as a JSON array of avatar entries.
        CSGameSDKMasterAsyTaskNoChangeDomain.newInstance().doGet(mContext, "http://bbs.avatar-sdk.example/api/get_avatar.php", null,
                new CSMasterHttpCallBack() {

                    @Override
                    public void onResponse(String response) {
                        // The list is final so the click listener below can index it. Grid
                        // positions line up with list positions because the adapter rows are built
                        // in the same order. For example, tapping the third cell (position 2) uses
                        // headPortraitList.get(2).
                        final List<GetHeadPortraitResponse> headPortraitList = JSON.parseArray(response, GetHeadPortraitResponse.class);
                        List<Map<String, String>> list = new ArrayList<>();
                        for (GetHeadPortraitResponse headPortrait : headPortraitList) {
                            Map<String, String> map = new HashMap<>();
                            map.put("ItemImage", headPortrait.getPath());
                            list.add(map);
                        }
                        // The single key "ItemImage" is mapped to the item image view of the
                        // cs_adapter_head_portrait layout; both resources are looked up by name
                        // through ResourceUtil.
                        SimpleAdapter adapter = new SimpleAdapter(mContext, list, ResourceUtil.getLayoutId(getContext(), "cs_adapter_head_portrait"), new String[]{"ItemImage"}, new int[]{ResourceUtil.getId(mContext, "cs_head_portrait_item_image")});
                        // SimpleAdapter's default binding treats a String for an ImageView as a
                        // resource id or URI. For ImageViews this binder starts a Glide load of
                        // the path and returns true, so the default binding is skipped. It returns
                        // false for any other view, which leaves that view to the default binding.
                        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                            @Override
                            public boolean setViewValue(View view, Object data, String textRepresentation) {
                                if (view instanceof ImageView) {
                                    ImageView iv = (ImageView) view;
                                    Glide.with(mContext).load(data.toString()).into(iv);
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        gridview_head_portrait.setAdapter(adapter);

                        gridview_head_portrait.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                changeHeadPortrait(headPortraitList.get(i).getName(), headPortraitList.get(i).getPath());
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends do=avatar with the entry's name as "file" through the master task, which supplies the
     * base domain for the relative path. The path is final because the success callback saves the
     * path, not the name.
     */
    private void changeHeadPortrait(String name, final String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("do", "avatar");
        params.put("file", name);
        CSGameSDKMasterAsyTask.newInstance().doGet(mContext, "/h5/api/wap/users_do.php", params, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Response headPortraitResponse = JSON.parseObject(response, Response.class);
                // Only status "0" counts as success. Otherwise the server's msg is shown and the
                // dialog stays open, so the user can pick another avatar.
                if ("0".equals(headPortraitResponse.getStatus())) {
                    SharedPreferenceUtil.savePreference(mContext, "cs_user_icon", path);
                    backToCSFloatDialog();
                } else {
                    CommonUtil.showMessage(mContext, headPortraitResponse.getMsg());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shows a short "avatar changed" toast, then closes this dialog before reshowing the float
     * view.
     */
    private void backToCSFloatDialog() {
        Toast.makeText(mContext, "头像修改成功", Toast.LENGTH_SHORT).show();
        dismiss();
        DialogShowUtils.showFloatView(mContext);
    }

    @Override
    protected void setListener() {
        iv_back_dialog.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
                DialogShowUtils.showFloatView(mContext);
            }
        });
    }


    @Override
    protected void loadLayout() {
        setContentView("cs_change_head_portrait");
    }
}
