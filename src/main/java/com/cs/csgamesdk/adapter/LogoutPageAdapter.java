/*
 * Drives a ViewPager carousel from a prebuilt list of ImageViews, pairing each one with the
 * LogoutPageItem at the same index. instantiateItem loads that item's picture into the view with
 * Glide, adds a click that opens the item's URL, and attaches the view to the pager. destroyItem
 * detaches it again. The page count follows the image list, so the item list needs at least as
 * many entries as there are images, or mItems.get fails. Views are reused from the list rather
 * than created.
 */
package com.cs.csgamesdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cs.csgamesdk.entity.LogoutPageItem;

import java.util.List;

/**
 * 退出游戏弹框的轮播图适配器
 */
public class LogoutPageAdapter extends PagerAdapter {
    private Activity mActivity;
    private List<ImageView> mImageList;
    private List<LogoutPageItem> mItems;

    public LogoutPageAdapter(Activity activity, List<ImageView> imageList, List<LogoutPageItem> items) {
        mActivity = activity;
        mImageList = imageList;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same ImageView instance comes back for a position each time, so destroyItem has to
        // remove it before the pager can add it again; addView refuses a view that already has a
        // parent.
        ImageView imageView = mImageList.get(position);
        final LogoutPageItem item = mItems.get(position);
        Glide.with(mActivity).load(item.getLogoutPic()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL makes the click do nothing, so an item with only a picture
                // is display-only.
                if (!TextUtils.isEmpty(item.getUrlAddress())) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrlAddress())));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
