/*
 * Binds a list of Gift records to list rows that show each gift's name and serial number. getView
 * inflates the row layout only when no recycled view is supplied. It caches the row's TextViews in
 * a ViewHolder stored as the view's tag, so later binds of that row view skip the findViewById
 * lookups.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Gift;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

public class GiftReceiveRecordAdapter extends ArrayAdapter<Gift> {

	public GiftReceiveRecordAdapter(Context context, List<Gift> gifts) {
		super(context,0, gifts);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
		    viewHolder = new ViewHolder();
		    convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),"cs_adapter_gift_receive_record"), parent, false);
		    viewHolder.cs_tv_gift_name = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_tv_gift_name"));
		    viewHolder.cs_tv_gift_serialNo = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_tv_gift_serialNo"));
		    viewHolder.cs_tv_gift_copy = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_tv_gift_copy"));
		    convertView.setTag(viewHolder);
		}else{
		    viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null item leaves the recycled row's texts untouched, so the row keeps whatever an
		// earlier position set.
		Gift gift = getItem(position);

		if(gift != null){
			viewHolder.cs_tv_gift_name.setText(gift.getName());
			viewHolder.cs_tv_gift_serialNo.setText(gift.getSerialNo());
		}
		return convertView;
	}
	
	/**
	 * Looked-up views of one row, created once with the row view and read back from its tag on
	 * each rebind.
	 */
	private class ViewHolder{
		public TextView cs_tv_gift_name;
		public TextView cs_tv_gift_serialNo;
		public TextView cs_tv_gift_copy;
	}
	
}
