/*
 * Chooses the background, image, alpha and size of the floating menu icons. Each public method
 * first asks CommonUtil.isRedBagSwitch whether red-bag mode is on, then applies either a red-bag
 * style or the normal style. The normal style depends on the cached red_message_tip flag, on
 * whether the game has been entered, and on whether act_server_time falls today. The red-bag
 * branches also record in Constant.SET_REDBAG_ICON which kind of icon is shown.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;

public class UIVersionUtils {
    /**
     * APP内浮窗icon样式
     *
     * @param iconImage 悬浮图标
     * @param mContext  上下文
     */
    public static void setFloatIcon(ImageView iconImage, Context mContext) {
        // The switch is a string, so only the exact value "true" counts as on.
        if (!CommonUtil.isRedBagSwitch(mContext).equals("true")) {
            setIconStyle(iconImage, mContext);
        } else {
            // In red-bag mode the main icon gets no background and the flag is reset to 0.
            iconImage.setBackground(null);
            Constant.SET_REDBAG_ICON = 0;
        }
        iconImage.setAlpha(1.0f);
        // The view must already have layout params, since they are changed in place; 60 dp is
        // converted to pixels for both sides.
        ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
        layoutParams.width = CommonUtil.dip2px(mContext, 60);
        layoutParams.height = CommonUtil.dip2px(mContext, 60);
        iconImage.setLayoutParams(layoutParams);
    }

    /**
     * 浮窗icon集中处理
     */
    public static void setInitIcon(ImageView iconImage, Context mContext) {
        if (!CommonUtil.isRedBagSwitch(mContext).equals("true")) {
            setIconStyle(iconImage, mContext);
        } else {
            setRedbagIconStyle(iconImage, mContext);
        }
    }

    //误触右icon
    public static void setRightFloatIcon(ImageView iconImage, Context mContext) {
        if (!CommonUtil.isRedBagSwitch(mContext).equals("true")) {
            // red_message_tip is cast straight to int, so it must have been stored as an Integer.
            // The default -1 means it was never saved, and only 1 selects cs_float_right_icon over
            // cs_qiqi_icon.
            if ((int) SharedPreferenceUtil.getPreference(mContext, "red_message_tip", -1) == 1) {
                // A remote icon replaces the drawable only after the game is entered and the saved
                // activity server time is today. Its URL comes from flowView_icon, and Glide loads
                // it into the view after the background is cleared.
                if (CSGameSDK.isEnterGame && DateUtils.isToday(mContext, (long) (SharedPreferenceUtil.getPreference(mContext, "act_server_time", 0L)))) {
                    iconImage.setBackground(null);
                    Glide.with(mContext)
                            .load((String) (SharedPreferenceUtil.getPreference(mContext, "flowView_icon", ""))).into(iconImage);
                } else {
                    iconImage.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "cs_float_right_icon")));
                }
            } else {
                if (CSGameSDK.isEnterGame && DateUtils.isToday(mContext, (long) (SharedPreferenceUtil.getPreference(mContext, "act_server_time", 0L)))) {
                    iconImage.setBackground(null);
                    Glide.with(mContext)
                            .load((String) (SharedPreferenceUtil.getPreference(mContext, "flowView_icon", ""))).into(iconImage);
                } else {
                    iconImage.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "cs_qiqi_icon")));
                }
            }
        } else {
            setRedbagRightconStyle(iconImage, mContext);
        }
        //透明度0.7F
        iconImage.setAlpha(0.7F);
        ViewGroup.LayoutParams layoutParams = iconImage.getLayoutParams();
        layoutParams.width = CommonUtil.dip2px(mContext, 40);
        layoutParams.height = CommonUtil.dip2px(mContext, 40);
        iconImage.setLayoutParams(layoutParams);
    }

    //误触打开左icon
    public static void setLeftFloatIcon(ImageView iv_float_left_login, Context mContext) {
        if (!CommonUtil.isRedBagSwitch(mContext).equals("true")) {
            setIconStyle(iv_float_left_login, mContext);
        } else {
            setRedbagLeftIconStyle(iv_float_left_login, mContext);
        }
        iv_float_left_login.setAlpha(0.7f);
        ViewGroup.LayoutParams layoutParams = iv_float_left_login.getLayoutParams();
        layoutParams.width = CommonUtil.dip2px(mContext, 40);
        layoutParams.height = CommonUtil.dip2px(mContext, 40);
        iv_float_left_login.setLayoutParams(layoutParams);
    }

    /**
     * 悬浮icon样式
     */
    private static void setIconStyle(ImageView iv_float_icon, Context mContext) {
        // Four outcomes are possible: tip 1 with a current activity gives the remote icon, tip 1
        // otherwise gives cs_qiqi_red_icon, any other tip with a current activity gives the remote
        // icon, and otherwise cs_qiqi_icon is used. For example, tip -1 before entering the game
        // shows cs_qiqi_icon.
        if ((int) SharedPreferenceUtil.getPreference(mContext, "red_message_tip", -1) == 1) {
            if (CSGameSDK.isEnterGame && DateUtils.isToday(mContext, (long) (SharedPreferenceUtil.getPreference(mContext, "act_server_time", 0L)))) {
                iv_float_icon.setBackground(null);
                Glide.with(mContext).load((String) (SharedPreferenceUtil.getPreference(mContext, "flowView_icon", ""))).into(iv_float_icon);
            } else {
                iv_float_icon.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "cs_qiqi_red_icon")));
            }
        } else {
            if (CSGameSDK.isEnterGame && DateUtils.isToday(mContext, (long) (SharedPreferenceUtil.getPreference(mContext, "act_server_time", 0L)))) {
                iv_float_icon.setBackground(null);
                Glide.with(mContext).load((String) (SharedPreferenceUtil.getPreference(mContext, "flowView_icon", ""))).into(iv_float_icon);
            } else {
                iv_float_icon.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "cs_qiqi_icon")));
            }
        }
    }

    /**
     * 误触浮窗右icon
     */
    private static void setRedbagRightconStyle(ImageView iv_float_icon, Context mContext) {
        if ((int) SharedPreferenceUtil.getPreference(mContext, "red_message_tip", -1) == 1) {
            iv_float_icon.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "iv_redbag_right")));
        } else {
            iv_float_icon.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "iv_redbag_right")));
        }
        // Marks that a red-bag side icon is now showing.
        Constant.SET_REDBAG_ICON = 1;
    }

    /**
     * 误触浮窗左icon
     */
    private static void setRedbagLeftIconStyle(ImageView iv_float_icon, Context mContext) {
        if ((int) SharedPreferenceUtil.getPreference(mContext, "red_message_tip", -1) == 1) {
            iv_float_icon.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "iv_redbag_left")));
        } else {
            iv_float_icon.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "iv_redbag_left")));
        }
        Constant.SET_REDBAG_ICON = 1;
    }

    /**
     * 红包模式悬浮icon样式
     */
    private static void setRedbagIconStyle(ImageView iv_float_icon, Context mContext) {
        if ((int) SharedPreferenceUtil.getPreference(mContext, "red_message_tip", -1) == 1) {

        } else {

        }
        // Unlike the side-icon styles, this leaves the view unchanged and only sets the flag to 0.
        Constant.SET_REDBAG_ICON = 0;
    }
}
