/*
 * Common base for responses, with status and two message fields, msg and message, all Strings. The
 * class does not choose between msg and message, so a reader may need to check both.
 */
package com.cs.csgamesdk.http.response;

/**
 * 接口通用返回
 */
public class Response {
    private String status;
    private String msg;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
