/*
 * Extends Response with a data list of GiftInfo. The list is null until set.
 */
package com.cs.csgamesdk.entity;

import com.cs.csgamesdk.http.response.Response;

import java.util.List;

/**
 * 礼包列表
 */
public class GiftResponse extends Response {
    private List<GiftInfo> data;

    public List<GiftInfo> getData() {
        return data;
    }

    public void setData(List<GiftInfo> data) {
        this.data = data;
    }
}
