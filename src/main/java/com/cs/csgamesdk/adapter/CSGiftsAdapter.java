/*
 * Binds GiftsListData items into rows of the cs_adapter_float_dialog layout, reusing each inflated
 * row through a ViewHolder stored as the view's tag. Each row shows the gift name and, chosen by
 * the gift's category, one of two icon and text pairs prompting the user to bind a phone or to
 * complete real-name verification.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.GiftsListData;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

public class CSGiftsAdapter  extends ArrayAdapter<GiftsListData> {

    public Context mContext;
    public CSGiftsAdapter(Context context, List<GiftsListData> objects) {
        super(context, 0, objects);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh inflation looks views up by resource name; recycled rows take them from the
        // tag, so the holder and the tag must stay paired.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),"cs_adapter_float_dialog"), parent, false);
            holder.cs_float_tv_title = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(),"cs_float_tv_title"));
            holder.cs_float_tv_desc = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(),"cs_float_tv_desc"));
            holder.cs_float_iv_icon = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(),"cs_float_iv_icon"));
            holder.view =  convertView.findViewById(ResourceUtil.getId(mContext,"view"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The view element is made visible on every bind, whether the row is new or recycled.
        holder.view.setVisibility(View.VISIBLE);
        GiftsListData gift = getItem(position);
        if (gift != null) {
            holder.cs_float_tv_title.setText(gift.getName());
            // Only a category equal to "phone" gets the phone prompt; any other category falls
            // through to the real-name icon and text.
            if (gift.getGiftCategory().equals("phone")){
                holder.cs_float_iv_icon.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"cs_phone_icon"));
                holder.cs_float_tv_desc.setText("完成手机绑定，立即领豪华大奖！");
            }else {
                holder.cs_float_iv_icon.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"cs_realname_icon"));
                holder.cs_float_tv_desc.setText("完成实名验证，立即领豪华大奖！");
            }

        }
        return convertView;
    }

    private class ViewHolder {
        public TextView cs_float_tv_title;
        public TextView cs_float_tv_desc;
        public ImageView cs_float_iv_icon;
        public View view;

    }
}
