/*
 * Holds the payment request a game passes in, extending CSMasterBasePayInfo with the amount,
 * callback address, product, zone and pass-through fields. All fields are plain mutable values
 * with getters and setters and no validation. amount stays a string, and count starts at 1, so an
 * order built without setCount still means one item.
 */
package com.yd.master.entity.pay;

import com.yd.master.entity.user.CSMasterCpUserInfo;

/**
 * 游戏(CP)传入的支付信息
 */
public class CSMasterCpPayInfo extends CSMasterBasePayInfo {

    private static final long serialVersionUID = 1L;

    private CSMasterCpUserInfo cpUserInfo;
    private String amount;          //订单金额，单位元
    private String developerUrl;    //支付成功回调地址
    /**
     * No default is given, so an instance that never calls setRatio carries a ratio of 0.
     */
    private int ratio;              //游戏币兑换比例
    private String productName;
    private String productId;
    private String productNameNoCount;
    /**
     * setCount accepts any int, including 0 or negative values, without checking.
     */
    private int count = 1;          //购买数量
    private String appName;
    private String zoneId;
    private String zoneName;
    private String terminalId;      //"ad" 表示看广告
    private String extraData;       //透传参数

    public CSMasterCpUserInfo getCpUserInfo() { return cpUserInfo; }
    /**
     * Stores the reference it is given, so later changes to that user object also show through
     * this pay info.
     */
    public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) { this.cpUserInfo = cpUserInfo; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getDeveloperUrl() { return developerUrl; }
    public void setDeveloperUrl(String developerUrl) { this.developerUrl = developerUrl; }
    public int getRatio() { return ratio; }
    public void setRatio(int ratio) { this.ratio = ratio; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductNameNoCount() { return productNameNoCount; }
    public void setProductNameNoCount(String productNameNoCount) { this.productNameNoCount = productNameNoCount; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getZoneId() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public String getTerminalId() { return terminalId; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public String getExtraData() { return extraData; }
    public void setExtraData(String extraData) { this.extraData = extraData; }
}
