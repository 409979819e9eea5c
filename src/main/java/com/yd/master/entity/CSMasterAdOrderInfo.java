/*
 * Carries the parameters of an advertising order as plain mutable strings. Values go in through
 * setters and come back through getters, with no checks or conversion anywhere in the class. Every
 * field stays null until set, including money, which is kept as text rather than a number.
 * toString joins all twelve fields in declaration order into one line for logging.
 */
package com.yd.master.entity;

/**
 * 广告订单参数
 */
public class CSMasterAdOrderInfo {
    private String username;
    private String game_id;
    private String gid;
    private String extra_info;
    private String channel_code;
    private String ad_channel;
    private String _server_id;
    private String _server_name;
    private String role_id;
    private String role_name;
    private String money;
    private String productId;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getGame_id() { return game_id; }
    public void setGame_id(String game_id) { this.game_id = game_id; }
    public String getGid() { return gid; }
    public void setGid(String gid) { this.gid = gid; }
    public String getExtra_info() { return extra_info; }
    public void setExtra_info(String extra_info) { this.extra_info = extra_info; }
    public String getChannel_code() { return channel_code; }
    public void setChannel_code(String channel_code) { this.channel_code = channel_code; }
    public String getAd_channel() { return ad_channel; }
    public void setAd_channel(String ad_channel) { this.ad_channel = ad_channel; }
    /**
     * The accessors for _server_id and _server_name keep the leading underscore in their names, so
     * callers must use these exact method names.
     */
    public String get_server_id() { return _server_id; }
    public void set_server_id(String _server_id) { this._server_id = _server_id; }
    public String get_server_name() { return _server_name; }
    public void set_server_name(String _server_name) { this._server_name = _server_name; }
    public String getRole_id() { return role_id; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }

    @Override
    public String toString() {
        // Unset fields print as the text null inside the quotes, because string concatenation
        // turns a null reference into "null".
        return "CSMasterAdOrderInfo{username='" + username + "', game_id='" + game_id + "', gid='" + gid
                + "', extra_info='" + extra_info + "', channel_code='" + channel_code + "', ad_channel='" + ad_channel
                + "', _server_id='" + _server_id + "', _server_name='" + _server_name + "', role_id='" + role_id
                + "', role_name='" + role_name + "', money='" + money + "', productId='" + productId + "'}";
    }
}
