/*
 * Wraps a list of Gift under data. It does not extend Response, so it carries no status or
 * message.
 */
package com.cs.csgamesdk.http.response;

import com.cs.csgamesdk.entity.Gift;

import java.util.List;

/**
 * 礼包领取记录
 */
public class GiftListResponse {
    private List<Gift> data;

    public List<Gift> getData() {
        return data;
    }

    public void setData(List<Gift> data) {
        this.data = data;
    }
}
