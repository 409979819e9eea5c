/*
 * Bean for a gift listing with name, content and status Strings. Status is kept as text, and
 * nothing here checks or limits its value.
 */
package com.cs.csgamesdk.entity;

/**
 * 礼包
 */
public class GiftInfo {
    private String name;
    private String content;
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
