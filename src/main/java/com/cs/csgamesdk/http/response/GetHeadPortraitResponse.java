/*
 * One avatar option, with a name and a path. Unlike most responses here it does not extend
 * Response, so it has no status or message.
 */
package com.cs.csgamesdk.http.response;

/**
 * 可选头像
 */
public class GetHeadPortraitResponse {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
