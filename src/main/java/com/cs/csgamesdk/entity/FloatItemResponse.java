/*
 * Adds a data list of FloatViewItem entries to the common status and message fields of Response.
 * The list stays null until set.
 */
package com.cs.csgamesdk.entity;

import com.cs.csgamesdk.http.response.Response;

import java.util.List;

/**
 * 悬浮窗菜单
 */
public class FloatItemResponse extends Response {
    private List<FloatViewItem> data;

    public List<FloatViewItem> getData() {
        return data;
    }

    public void setData(List<FloatViewItem> data) {
        this.data = data;
    }
}
