/*
 * Menu entry with title, description, icon, numeric type and a new flag. The class has no setters
 * or constructor arguments, so unless filled from outside it reads null, and 0 for type.
 */
package com.cs.csgamesdk.entity;

/**
 * 悬浮窗菜单项（旧版）
 */
public class FloatItem {
    private String title;
    private String desc;
    private String icon;
    private int type;
    private String isNew;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getIsNew() {
        return isNew;
    }
}
