/*
 * A mutable holder for payment parameters with no logic: each private field has a plain getter and
 * setter, and no setter validates or transforms its value. Unset String fields read back as null,
 * the int fields as 0 and isFirstCharge as false. A caller therefore cannot tell an unset balance
 * or productId from a real zero. The class holds no locks, so it should be fully filled before
 * other threads read it.
 */
package com.renribex.sdkproxy;

public class CommonPay {
    private String serverId;
    private String serverName;
    private String roleid;//角色id
    private String rolename;//角色名称
    private String roleLevel; //角色等级
    /**
     * Order identifier kept as free text; nothing here enforces a format or uniqueness.
     */
    private String orderid;
    private String wareid;//商品id
    private String userdata;//游戏厂商自定义字段
    private String pname;//商品名称
    private boolean isFirstCharge;//是否首充
    private String guildName;//角色帮派
    private String callbackUrl;//游戏自定义回调地址
    private String payname;//支付方式名称
    /**
     * Stored as a String, so whoever reads it must parse it and handle precision; for example
     * "6.00" and "6" stay distinct values.
     */
    private String amount;//充值金额
    /**
     * Unlike amount, this is an int, so the two cannot be compared without converting one of them.
     */
    private int balance;//余额
    private int productId;//商品原始编号
    private String vipLevel;//vip等级
    private String extra;//预留字段
    /**
     * An int like the payType passed to the SdkPayListener callbacks; its setter checks no range,
     * and this class defines no named values for it.
     */
    private int payType;

    public String getAmount() {
        return amount;
    }

    public int getBalance() {
        return balance;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getExtra() {
        return extra;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayname() {
        return payname;
    }

    public String getPname() {
        return pname;
    }

    public int getProductId() {
        return productId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getUserdata() {
        return userdata;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getWareid() {
        return wareid;
    }

    public boolean isFirstCharge() {
        return isFirstCharge;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The getter and setter drop the field's "is" prefix, following the bean convention for
     * boolean properties, so bean tools see the property as firstCharge.
     */
    public void setFirstCharge(boolean firstCharge) {
        isFirstCharge = firstCharge;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setWareid(String wareid) {
        this.wareid = wareid;
    }
}
