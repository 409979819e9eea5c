/*
 * Accepts order fields through setters only. The class has no getters, so its six fields cannot be
 * read back through its own methods, and coin stays 0 until it is set.
 */
package com.yd.master.entity.pay;

/**
 * 融合服务端生成的订单信息
 */
public class CSMasterGotPayInfo {
    private String orderId;
    private String amount;
    private String ext;
    private String extra;
    private int coin;
    private String orderToken;

    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setExt(String ext) { this.ext = ext; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setCoin(int coin) { this.coin = coin; }
    public void setOrderToken(String orderToken) { this.orderToken = orderToken; }
}
