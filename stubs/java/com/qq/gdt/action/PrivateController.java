// Stand-in for com.qq.gdt.action.PrivateController (广点通 action-report SDK): what the app lets the SDK read.
package com.qq.gdt.action;

public abstract class PrivateController {

    public boolean isCanUsePhoneState() {
        return true;
    }
}
