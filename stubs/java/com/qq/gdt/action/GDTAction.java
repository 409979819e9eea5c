// Stand-in for com.qq.gdt.action.GDTAction (广点通 action-report SDK): takes the calls, reports nothing.
package com.qq.gdt.action;

public class GDTAction {

    public static void setPrivateController(PrivateController controller) {
    }
}
