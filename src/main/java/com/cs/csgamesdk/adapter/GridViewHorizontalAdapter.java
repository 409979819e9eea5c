/*
 * Fills a horizontal grid of floating-window menu items; each cell shows the item's name, an icon
 * loaded by Glide, and a corner badge image. Every bind makes the badge visible. When isNew is
 * "1", othersGift and systemNews items get the cs_h_news background; otherwise activity and myGame
 * items get it. Any other type keeps whatever background the recycled cell already had. Holders
 * are cached in each view's tag so lookups happen once per cell view.
 */
package com.cs.csgamesdk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cs.csgamesdk.entity.FloatViewItem;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

/**
 * 悬浮窗适配器
 *
 */
public class GridViewHorizontalAdapter extends ArrayAdapter<FloatViewItem> {

	/**
	 * Context from the constructor, used to obtain the application context for Glide.
	 */
	public Context mContext;// 上下文
	/**
	 * Dialog supplied by the caller; it is stored but not read anywhere in this class.
	 */
	public Dialog mDailog;// 窗口

	public GridViewHorizontalAdapter(Context context,List<FloatViewItem> items, Dialog dialog) {
		super(context,0, items);
		this.mContext = context;
		this.mDailog = dialog;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),"cs_floatview_new_h_item"), parent, false);
			viewHolder.cs_float_tv_tip = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(),"iv_floatview_tip_icon"));
			viewHolder.cs_float_tv_desc = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_floatview_h_desc"));
			viewHolder.cs_float_iv_icon = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "iv_floatview_h_icon"));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// There is no null check here, so getItem must return a non-null item whose isNew and
		// menuFunType are non-null.
		final FloatViewItem item = getItem(position);
		viewHolder.cs_float_tv_desc.setText(item.getName());
		// Glide is given the application context, so the image load follows the application's
		// lifecycle rather than an Activity's.
		Glide.with(mContext.getApplicationContext()).load(item.getIcon()).into(viewHolder.cs_float_iv_icon);;
		//角标
		if(item.getIsNew().equals("1")){
			viewHolder.cs_float_tv_tip.setVisibility(View.VISIBLE);
			if(item.getMenuFunType().equals("othersGift")){
				viewHolder.cs_float_tv_tip.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_h_news"));
			}else if(item.getMenuFunType().equals("systemNews")){
				viewHolder.cs_float_tv_tip.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_h_news"));
			}
		}else {
			viewHolder.cs_float_tv_tip.setVisibility(View.VISIBLE);
			if(item.getMenuFunType().equals("activity")){
				viewHolder.cs_float_tv_tip.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_h_news"));
			}else if(item.getMenuFunType().equals("myGame")){
				viewHolder.cs_float_tv_tip.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_h_news"));
			}
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView cs_float_tv_tip;
		public TextView cs_float_tv_desc;
		public ImageView cs_float_iv_icon;
	}

}
