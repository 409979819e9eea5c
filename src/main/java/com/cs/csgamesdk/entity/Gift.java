/*
 * Bean for a gift already received: name, description, isGain and serial number, all Strings with
 * getters and setters. isGain is text rather than a boolean, so callers have to compare it as a
 * string.
 */
package com.cs.csgamesdk.entity;

/**
 * 已领取礼包
 */
public class Gift {
    private String name;
    private String desc;
    private String isGain;
    private String serialNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsGain() {
        return isGain;
    }

    public void setIsGain(String isGain) {
        this.isGain = isGain;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
