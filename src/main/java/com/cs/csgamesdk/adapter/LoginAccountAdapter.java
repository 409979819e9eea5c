/*
 * Lists accounts for account recovery, each row showing the user name and last login time with a
 * copy button. Tapping copy puts that row's user name on the clipboard through DevicesUtil, then
 * starts the CSAccountCopySuccess activity. Row views and their holders are reused through the
 * view tag.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.ui.CSAccountCopySuccess;
import com.cs.csgamesdk.util.DevicesUtil;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

/**
 * 账号找回列表适配器
 * 
 */
public class LoginAccountAdapter extends ArrayAdapter<Account> {
	public LoginAccountAdapter(Context context, List<Account> accounts) {
		super(context, 0, accounts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater
					.from(getContext())
					.inflate(
							ResourceUtil.getLayoutId(getContext(),
									"cs_adapter_accountfind"),
							parent, false);
			viewHolder.userName = (TextView) convertView
					.findViewById(ResourceUtil.getId(getContext(),
							"txt_accountfind_username"));
			viewHolder.loginTime = (TextView) convertView
					.findViewById(ResourceUtil.getId(getContext(),
							"txt_accountfind_logintime"));
			viewHolder.copy = (TextView) convertView.findViewById(ResourceUtil
					.getId(getContext(), "cs_txt_copy"));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener below can capture it. A new listener is set on
		// every bind, so a recycled row copies the name of the account it currently shows rather
		// than the one it showed first.
		final Account account = getItem(position);
		if (account != null) {
			viewHolder.userName.setText(account.getUserName());
			viewHolder.loginTime.setText(account.getLoginTime());
			viewHolder.copy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DevicesUtil.copyTextToClipboard(getContext(),
							account.getUserName());
					// The intent carries no FLAG_ACTIVITY_NEW_TASK, so starting it needs
					// getContext() to be an Activity context.
					Intent intent = new Intent(getContext(),
							CSAccountCopySuccess.class);
					getContext().startActivity(intent);

				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView userName;
		public TextView loginTime;
		public TextView copy;
	}
}
