/*
 * Bean for a certification gift entry: id, name and category Strings with getters and setters and
 * no validation. Unset fields read null.
 */
package com.cs.csgamesdk.entity;

/**
 * 认证礼包
 */
public class GiftsListData {
    private String id;
    private String name;
    private String giftCategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftCategory() {
        return giftCategory;
    }

    public void setGiftCategory(String giftCategory) {
        this.giftCategory = giftCategory;
    }
}
