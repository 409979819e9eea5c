package gank.com.andriodgamesdk.pay;

import com.renribex.sdkproxy.CommonPay;

/**
 * 游戏的支付参数，与渠道代理的 CommonPay 同为一物
 */
public class NativePay extends CommonPay {
}
