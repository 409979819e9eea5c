/*
 * Delivers the OAID string; there is a success method but no failure method.
 */
package com.yd.master.callback;

/**
 * oaid 回调
 */
public interface CSOAIDCallBack {

    void getOAIDSuccess(String oaid);
}
