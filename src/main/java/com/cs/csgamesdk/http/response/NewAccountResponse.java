/*
 * Random-account result with a status and a username. Unlike Response, its status is an int that
 * defaults to 0, not a String.
 */
package com.cs.csgamesdk.http.response;

/**
 * 随机账号返回
 */
public class NewAccountResponse {
    private int status;
    private String username;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
