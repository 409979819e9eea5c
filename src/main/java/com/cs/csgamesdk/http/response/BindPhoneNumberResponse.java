/*
 * Adds a phone field to the common Response fields. It is null if not set.
 */
package com.cs.csgamesdk.http.response;

/**
 * 找回密码时查询账号绑定的手机
 */
public class BindPhoneNumberResponse extends Response {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
