/*
 * Holds a second shape of payment values: bill, count, gold, price, role and server details, guild
 * name, url, VIP level and product id, description and name. It is a plain bean with an empty
 * constructor and one getter and setter per field. Unset int fields read 0 and unset strings read
 * null.
 */
package com.renribex.sdkcommunication.entity;

public class PayParamLR{

    private String bill;

    /**
     * Count, gold and price are ints, so they cannot be null and read 0 when never set.
     */
    private int count;

    private int gold;

    private String guildName;

    /**
     * Price is an int here while PayParam keeps its amount as a string, so carrying a value
     * between the two takes an explicit conversion.
     */
    private int price;

    private String roleId;

    /**
     * Role level is an int here but a string in PayParam.
     */
    private int roleLv;

    private String roleName;

    private String serverId;

    private String serverName;

    private String url;

    private int vipLv;

    /**
     * The accessors keep a lowercase p after get and set (getpId, setpDesc, getpName), so the bean
     * property names are pId, pDesc and pName.
     */
    private String pId;

    private String pDesc;

    private String pName;

    public PayParamLR() {
    }

    public String getBill() {
        return bill;
    }

    public int getCount() {
        return count;
    }

    public int getGold() {
        return gold;
    }

    public String getGuildName() {
        return guildName;
    }

    public int getPrice() {
        return price;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLv() {
        return roleLv;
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

    public String getUrl() {
        return url;
    }

    public int getVipLv() {
        return vipLv;
    }

    public String getpDesc() {
        return pDesc;
    }

    public String getpId() {
        return pId;
    }

    public String getpName() {
        return pName;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLv(int roleLv) {
        this.roleLv = roleLv;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVipLv(int vipLv) {
        this.vipLv = vipLv;
    }

    public void setpDesc(String pDesc) {
        this.pDesc = pDesc;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }
}
