/*
 * Serializable holder for a payment's private info string, an amount in currency as a string, and
 * a JSONObject. The fields are set and read only through plain getters and setters.
 */
package com.yd.master.entity.pay;

import java.io.Serializable;

import org.json.JSONObject;

public class CSMasterBasePayInfo implements Serializable {

    private String privateInfo;
    private String amountInCurrency;
    private JSONObject jsonObject;

    public String getPrivateInfo() {
        return privateInfo;
    }

    public void setPrivateInfo(String privateInfo) {
        this.privateInfo = privateInfo;
    }

    public String getAmountInCurrency() {
        return amountInCurrency;
    }

    public void setAmountInCurrency(String amountInCurrency) {
        this.amountInCurrency = amountInCurrency;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
