/*
 * Lists the locally saved login accounts, read under "cslogin", in a dropdown popup. Choosing a
 * row passes its Account to the optional listener and closes the popup. A row's delete control
 * removes that account from storage and from the adapter, and closes the popup once the list is
 * empty. setListener attaches to mAdapter, so processLogic must have created the adapter first.
 */
package com.cs.csgamesdk.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cs.csgamesdk.adapter.MultiAccountAdapter;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.ui.base.BasePopupWindow;
import com.cs.csgamesdk.util.CommonUtil;

/**
 * 登录框用户名下拉的多账号列表
 */
public class MultiAccountPopupWindow extends BasePopupWindow {
    private ListView mListView;
    private MultiAccountAdapter mAdapter;
    /**
     * Optional; when it is null, choosing a row only closes the popup.
     */
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Account account);
    }

    public MultiAccountPopupWindow(Context context, int width) {
        super(context, width);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void loadViewLayout() {
        setContentView("cs_popup_multiaccount");
    }

    @Override
    public void findViewById() {
        mListView = (ListView) findViewById("cs_lv_multiaccount");
    }

    @Override
    public void processLogic() {
        // The account list is read once, when the popup is built.
        mAdapter = new MultiAccountAdapter(mContext, CommonUtil.getAllAccount("cslogin"));
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mAdapter.getItem(position));
                }
                dismiss();
            }
        });
        // 删除本地保存的账号
        mAdapter.setOnClickDeleteAccountListener(new MultiAccountAdapter.OnClickDeleteAccountListener() {
            @Override
            public void onClickDeleteAccount(String userName, int position) {
                // Storage is updated before the adapter, so the account does not come back the
                // next time the list is read.
                CommonUtil.deleteLoginAccount(userName, "cslogin");
                // Removes the item at the reported position, then checks the count: deleting the
                // last remaining account leaves 0 and dismisses the popup instead of showing an
                // empty dropdown.
                mAdapter.remove(mAdapter.getItem(position));
                if (mAdapter.getCount() == 0) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
