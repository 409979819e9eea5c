/*
 * Carries the values of one payment request: order ids, server and role details, product data and
 * amount, plus signing, nonce and callback values. It has no logic; each field is read and written
 * only through its own getter and setter. The empty constructor assigns nothing, so every field
 * reads null, 0 or false until it is set.
 */
package com.renribex.sdkcommunication.entity;

import org.json.JSONObject;

public class PayParam {

    /**
     * cp订单号
     */
    private String cporderid;
    /**
     * 服务器id
     */
    private String serverId;
    /**
     * 服务器名称
     */
    private String serverName;
    /**
     * 角色id
     */
    private String roleId;

    /**
     * Role name and level are both strings, so the level is passed on as given and not as a
     * number.
     */
    private String roleName;

    private String roleLevel;
    /**
     * 产品id
     */
    private int productId;

    /**
     * Stored apart from productName and productId; nothing here ties the three together or checks
     * that they agree.
     */
    private String productDesc;
    /**
     * 支付金额
     */
    private String productAmount;

    /**
     * Kept apart from cporderid above: each has its own getter and setter, so setting one leaves
     * the other null.
     */
    private String cpOrderNo;

    private String payname;

    private String pname;

    /**
     * Held as a plain string; it is not parsed or validated here.
     */
    private String asyncCallbackUrl;

    private String productName;

    private String amone;

    private String extend;

    /**
     * Stored exactly as passed to setSign; unlike AuthEntity.getSign, nothing in this class
     * computes it.
     */
    private String sign;

    private String uid;

    /**
     * Whole-number total held as an int, unlike the string productAmount; it reads 0 until
     * setTotalCharge is called.
     */
    private int totalCharge;

    private String time;

    /**
     * Accessors are isFirstCharge and setFirstCharge, so the bean property name is firstCharge; it
     * defaults to false.
     */
    private boolean isFirstCharge;

    /**
     * The underscore carries into the accessors (getNonce_str, setNonce_str), so the bean property
     * name is nonce_str; prepay_id below follows the same pattern.
     */
    private String nonce_str;

    private String prepay_id;

    /**
     * setCallbackJson keeps the caller's JSONObject itself rather than a copy, so later changes to
     * that object show through getCallbackJson.
     */
    private JSONObject callbackJson;

    public PayParam() {
    }

    public String getAmone() {
        return amone;
    }

    public String getAsyncCallbackUrl() {
        return asyncCallbackUrl;
    }

    public JSONObject getCallbackJson() {
        return callbackJson;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getCporderid() {
        return cporderid;
    }

    public String getExtend() {
        return extend;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getPayname() {
        return payname;
    }

    public String getPname() {
        return pname;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSign() {
        return sign;
    }

    public String getTime() {
        return time;
    }

    public int getTotalCharge() {
        return totalCharge;
    }

    public String getUid() {
        return uid;
    }

    public boolean isFirstCharge() {
        return isFirstCharge;
    }

    public void setAmone(String amone) {
        this.amone = amone;
    }

    public void setAsyncCallbackUrl(String asyncCallbackUrl) {
        this.asyncCallbackUrl = asyncCallbackUrl;
    }

    public void setCallbackJson(JSONObject callbackJson) {
        this.callbackJson = callbackJson;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public void setCporderid(String cporderid) {
        this.cporderid = cporderid;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFirstCharge(boolean isFirstCharge) {
        this.isFirstCharge = isFirstCharge;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalCharge(int totalCharge) {
        this.totalCharge = totalCharge;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
