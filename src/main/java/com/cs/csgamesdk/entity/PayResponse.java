/*
 * Carries the order id of a payment result. It is null until set.
 */
package com.cs.csgamesdk.entity;

/**
 * 支付结果
 */
public class PayResponse {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
