/*
 * Holds an advertising order's id, token, user, amount and jump_ad flag as strings. username and
 * money have setters but no getters, so outside code can read them only through toString, which
 * prints all five fields.
 */
package com.yd.master.entity.pay;

/**
 * 广告订单信息
 */
public class CSMasterGotAdPayInfo {
    private String order_id;
    private String order_token;
    private String username;
    private String money;
    private String jump_ad;     //"1" 跳过广告直接发放

    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String getOrder_token() { return order_token; }
    public void setOrder_token(String order_token) { this.order_token = order_token; }
    public void setUsername(String username) { this.username = username; }
    public void setMoney(String money) { this.money = money; }
    public String getJump_ad() { return jump_ad; }
    public void setJump_ad(String jump_ad) { this.jump_ad = jump_ad; }

    @Override
    public String toString() {
        return "CSMasterGotAdPayInfo{order_id='" + order_id + "', order_token='" + order_token + "', username='"
                + username + "', money='" + money + "', jump_ad='" + jump_ad + "'}";
    }
}
