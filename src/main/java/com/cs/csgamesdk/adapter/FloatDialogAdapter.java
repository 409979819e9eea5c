/*
 * Fills rows of the cs_adapter_float_dialog layout from FloatItem entries, caching looked-up views
 * and a badge bound to the icon container in a ViewHolder on the row's tag. The item's numeric
 * type decides the extras: type 4 shows the service-message frame with the fixed text 16, types 1
 * to 3 show or hide the badge by the item's new flag, and every other type hides the badge.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cs.csgamesdk.entity.FloatItem;
import com.cs.csgamesdk.ui.view.badgeview.Badge;
import com.cs.csgamesdk.ui.view.badgeview.QBadgeView;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

public class FloatDialogAdapter extends ArrayAdapter<FloatItem> {

    public FloatDialogAdapter(Context context, List<FloatItem> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "cs_adapter_float_dialog"), parent, false);
            holder.cs_float_tv_title = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_float_tv_title"));
            holder.cs_float_tv_desc = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_float_tv_desc"));
            holder.cs_float_iv_icon = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_float_iv_icon"));
            holder.cs_relativeLayout_float_icon = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(getContext(), "cs_relativeLayout_float_icon"));
            holder.cs_service_msg = (FrameLayout) convertView.findViewById(ResourceUtil.getId(getContext(), "fl_service_msg"));
            holder.cs_msg_service_tip = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "tv_service_msg_tip"));
            // The badge is created once per inflated row and reused with it, so each bind must set
            // its state explicitly.
            holder.badge = new QBadgeView(getContext()).bindTarget(holder.cs_relativeLayout_float_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FloatItem floatItem = getItem(position);
        if (floatItem != null) {
            holder.cs_float_tv_title.setText(floatItem.getTitle());
            holder.cs_float_tv_desc.setText(floatItem.getDesc());
            // Glide loads the icon asynchronously from whatever getIcon() returns into the cached
            // ImageView.
            Glide.with(getContext()).load(floatItem.getIcon()).into(holder.cs_float_iv_icon);
            // Hidden first because rows are recycled; without this, a row that once showed type 4
            // would keep the frame for other types.
            holder.cs_service_msg.setVisibility(View.GONE);
            if (floatItem.getType()== 4){//客服消息
                holder.cs_service_msg.setVisibility(View.VISIBLE);
                holder.cs_msg_service_tip.setText("16");
            }if (floatItem.getType()== 1 || floatItem.getType() == 2 || floatItem.getType() == 3){
                // An isNew of exactly "1" shows the badge via setBadgeNumber(-1); any other value,
                // including null, hides it.
                if ("1".equals(floatItem.getIsNew())) {
                    holder.badge.setBadgeNumber(-1);
                }else {
                    holder.badge.hide(false);
                }
            }else {
                holder.badge.hide(false);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView cs_float_tv_title;
        public TextView cs_float_tv_desc;
        public ImageView cs_float_iv_icon;
        public RelativeLayout cs_relativeLayout_float_icon;
        public FrameLayout cs_service_msg;
        public TextView cs_msg_service_tip;
        Badge badge;
    }
}
