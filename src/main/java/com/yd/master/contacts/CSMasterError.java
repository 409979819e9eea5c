/*
 * Negative integer error codes with matching user-facing message strings. Login codes fall in the
 * -1001xx range and payment codes in the -1002xx range, with -100000 for JSON parse failures and
 * -99999 for unknown errors. Some codes have no message constant, and some codes share a value.
 */
package com.yd.master.contacts;

public class CSMasterError
{
    public static final int    CODE_JSON_PARES_ERROR=-100000;
    /**
     * A JSON parse failure is shown to users as a message asking them to check their network
     * connection.
     */
    public static final String MSG_JSON_PARSE_ERROR="网络异常，请检查网络连接";
    public static final int    CODE_USER_INFO_ERROR = -100102;
    public static final String MSG_LOGIN_USER_INFO_ERROR="没有用户信息";
    public static final int    CODE_UNKNOW=-99999;
    public static final int    CODE_WITHOUT_LOGIN=-100100;
    public static final String MSG_WITHOUT_LOGIN="尚未登陆";
    public static final int    CODE_LOGIN_CANCEL=-100101;
    public static final String MSG_LOGIN_CANCEL="登陆取消";
    /**
     * Same value as CODE_USER_INFO_ERROR, so a comparison by code cannot tell a login in progress
     * from missing user info.
     */
    public static final int    CODE_LOGIN_LOADING = -100102;
    public static final String MSG_LOGIN_LOADING = "正在登录";
    public static final int CODE_LOGIN_FAILED = -100103;
    /**
     * Same value as CODE_LOGIN_FAILED, so the two codes match each other in comparisons.
     */
    public static final int CODE_NEED_LOGIN_AGAIN = -100103;
    public static final String MSG_NEED_LOGIN_AGAIN = "请重新登陆";
    public static final String MSG_LOGIN_FAILED = "登录失败";
    public static final int CODE_LOGOUT_CANCLE = -100104;
    public static final String MSG_LOGOUT_CANCLE = "取消注销";
    /**
     * Same value as CODE_LOGOUT_CANCLE, so the two codes match each other in comparisons.
     */
    public static final int CODE_WECHAR_NOT_INSTALL = -100104;
    public static final String MSG_WECHAR_NOT_INSTALL = "微信未安装";
    public static final int    CODE_PAY_CANCEL=-100200;
    public static final String MSG_PAY_CANCEL="支付取消";
    public static final int    CODE_PAY_FAILED=-100201;
    public static final String MSG_PAY_FAILED="支付失败";
    public static final int    CODE_IN_PAYMENT=-100202;
    public static final String MSG_IN_PAYMENT="正在支付";
    public static final int    CODE_BALANCE_NOT_ENOUGH=-100203;
    public static final String MSG_BALANCE_NOT_ENOUGH="余额不足";
    public static final int    CODE_GET_ORDER_FAILED=-100204;
    public static final String MSG_GET_ORDER_FAILED="生成订单失败";
    public static final int CODE_PAYUI_CLOSE = -100205;
    public static final String MSG_PAYUI_CLOSE = "支付界面关闭";

    public static final int    CODE_USER_INVALID=-1000103;
    public static final String MSG_USER_INVALID="用户失效";
}
