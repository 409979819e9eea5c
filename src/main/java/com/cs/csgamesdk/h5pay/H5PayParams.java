/*
 * Mutable parameter set for an H5 payment: username, amount, product name and id, zone, role id
 * and name, and extra info. amount is the only int; it defaults to 0, and the class does not check
 * its range or unit. Every other field defaults to null.
 */
package com.cs.csgamesdk.h5pay;

/**
 * H5支付参数
 */
public class H5PayParams {
    private String username;
    private int amount;
    private String productName;
    private String zoneId;
    private String extra_info;
    private String roleId;
    private String roleName;
    private String productId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
