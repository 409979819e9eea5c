package com.cs.csgamesdk.sdk;

/**
 * 平台接口地址与全局标记
 */
public class Constant {
    /** 平台接口域名，请求失败时按顺序切换 */
    public static final String[] BASE_ULRS = {"https://api.sdk.example", "https://api.sdk-host.example"};
    /** 获取用户信息（实名、绑定手机） */
    public static final String GET_USER_INFO = "/api/get_user_info.php";
    /** 校验登录session */
    public static final String LOGIN_CHECK = "/api/login_check.php";
    /** 注册/登录方式：2表示手机号或本机号码登录，请求需带referer */
    public static int REGISTER_TAG = 1;
    /** 游客时长提示：1表示已提示去实名认证 */
    public static int VISITOR_TIP = 0;
    /** 悬浮窗红包图标：1表示已设置红包icon，0表示播放红包动画 */
    public static int SET_REDBAG_ICON = 0;
    /** 当前微信支付订单号 */
    public static String ORDERID = "";
}
