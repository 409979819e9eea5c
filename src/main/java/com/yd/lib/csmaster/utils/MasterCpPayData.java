/*
 * Mutable record of one payment request: product, zone, role, amount and routing fields, plus a
 * few counters. Every String field is null until set, and every int is 0. Setters store values as
 * given, with no parsing or checks, so amounts and ids keep whatever text format the caller used.
 */
package com.yd.lib.csmaster.utils;

/**
 * doPayBySDK 的测试记录（SavePayDataUtil 存取，PayDialog 显示）
 */
public class MasterCpPayData {
    private String method;
    /**
     * Defaults to 0 until setCount is called.
     */
    private int count;
    private String vipLevel;
    /**
     * Amount and balance are strings, so any numeric work needs parsing by the caller, and an
     * empty or malformed value passes through unchanged.
     */
    private String amount;
    private String appName;
    private String balance;
    private String zoneName;
    private String zoneId;
    /**
     * tradeId and roleId are write-only here: each has a setter but no getter in this class.
     */
    private String tradeId;
    private String userName;
    private String terminalId;
    private String roleName;
    private String roleId;
    /**
     * An int that defaults to 0; code that divides by it must first check that it was set.
     */
    private int ratio;
    private String productName;
    private String productId;
    /**
     * Free-form text stored and returned unchanged.
     */
    private String extraData;
    /**
     * Stored as plain text; nothing in this class checks that it is a well-formed URL.
     */
    private String developerUrl;
    private String gameLevel;
    /**
     * Kept separately from productName, so the two can hold different text for the same product.
     */
    private String productNameNoCount;
    /**
     * Defaults to 0 until set, and nothing here keeps it in step with the product name fields.
     */
    private int productCount;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getProductNameNoCount() {
        return productNameNoCount;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}
