/*
 * Only declares AccountManagerListener, whose onLogoutListener method is the logout callback.
 */
package com.cs.csgamesdk.ui;

/**
 * 账号管理，注销账号后通过AccountManagerListener回调
 */
public class AccountManagerFragment {

    public interface AccountManagerListener {
        void onLogoutListener();
    }
}
