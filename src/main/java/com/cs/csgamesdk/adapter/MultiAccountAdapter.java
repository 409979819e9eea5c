/*
 * Lists saved accounts for switching, each row showing a user name and a delete icon. The adapter
 * removes nothing itself. A tap on the delete icon reports the row's user name and position to the
 * listener set through setOnClickDeleteAccountListener. While no listener is set, the tap is
 * ignored.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

/**
 * 账号切换列表适配器
 * 
 */
public class MultiAccountAdapter extends ArrayAdapter<Account> {
	public MultiAccountAdapter(Context context, List<Account> accounts) {
		super(context, 0, accounts);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater
					.from(getContext())
					.inflate(
							ResourceUtil.getLayoutId(getContext(),
									"cs_adapter_multiaccount"),
							parent, false);
			viewHolder.deleteAccount = (ImageView) convertView
					.findViewById(ResourceUtil.getId(getContext(),
							"cs_img_multiaccount_delete"));
			viewHolder.userName = (TextView) convertView
					.findViewById(ResourceUtil.getId(getContext(),
							"cs_txt_multiaccount_username"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Account account = getItem(position);
		if (account != null) {
			final String userName = account.getUserName();
			viewHolder.userName.setText(userName);
			// The listener is replaced on every bind and captures this bind's name and position. A
			// recycled row therefore reports its current item, but the captured position is
			// accurate only until the list changes and rows are bound again.
			viewHolder.deleteAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onClickDeleteAccount(userName, position);
					}
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView deleteAccount;
		public TextView userName;
	}

	/**
	 * Single listener slot; a later call to the setter replaces the earlier listener.
	 */
	private OnClickDeleteAccountListener mClickListener;

	/**
	 * Callback for delete taps, receiving the tapped row's user name and its adapter position.
	 */
	public interface OnClickDeleteAccountListener {
		public void onClickDeleteAccount(String userName, int position);
	}

	public void setOnClickDeleteAccountListener(
			OnClickDeleteAccountListener listener) {
		mClickListener = listener;
	}
}
