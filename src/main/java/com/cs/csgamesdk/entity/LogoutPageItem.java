/*
 * Bean for a logout-page recommendation: picture, name and URL. name has a setter but no getter,
 * so LogoutPageAdapter reads only the picture and the URL.
 */
package com.cs.csgamesdk.entity;

/**
 * 退出页推荐
 */
public class LogoutPageItem {
    private String logoutPic;
    private String name;
    private String urlAddress;

    public String getLogoutPic() {
        return logoutPic;
    }

    public void setLogoutPic(String logoutPic) {
        this.logoutPic = logoutPic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }
}
