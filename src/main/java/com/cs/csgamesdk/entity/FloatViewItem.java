/*
 * Plain bean for one floating-window menu entry, with twelve String fields that each have a getter
 * and a setter and no further logic. Nothing is validated or defaulted, so an unset field reads
 * null. Values that read like flags, counts or positions, such as unread, isNew and menuPosition,
 * are kept as text, and a caller must parse or compare them itself.
 */
package com.cs.csgamesdk.entity;

/**
 * 悬浮窗菜单项
 */
public class FloatViewItem {
    /**
     * Every field is a String, so null means unset and an empty string is a distinct value the
     * class does not treat specially.
     */
    private String name;
    private String desc;
    private String icon;
    private String unread;
    private String isNew;
    private String menuFunType;
    private String marker;
    private String funType;
    private String funMethodOrUrl;
    private String gpId;
    private String funParams;
    private String menuPosition;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getMenuFunType() {
        return menuFunType;
    }

    public void setMenuFunType(String menuFunType) {
        this.menuFunType = menuFunType;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getFunType() {
        return funType;
    }

    public void setFunType(String funType) {
        this.funType = funType;
    }

    public String getFunMethodOrUrl() {
        return funMethodOrUrl;
    }

    public void setFunMethodOrUrl(String funMethodOrUrl) {
        this.funMethodOrUrl = funMethodOrUrl;
    }

    public String getGpId() {
        return gpId;
    }

    public void setGpId(String gpId) {
        this.gpId = gpId;
    }

    public String getFunParams() {
        return funParams;
    }

    public void setFunParams(String funParams) {
        this.funParams = funParams;
    }

    public String getMenuPosition() {
        return menuPosition;
    }

    public void setMenuPosition(String menuPosition) {
        this.menuPosition = menuPosition;
    }
}
