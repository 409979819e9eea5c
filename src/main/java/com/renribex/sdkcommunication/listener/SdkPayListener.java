/*
 * Payment outcome callbacks: every method except payDissmiss carries the int payType, and only
 * paySucess also passes the PayParam.
 */
package com.renribex.sdkcommunication.listener;

import com.renribex.sdkcommunication.entity.PayParam;

public interface SdkPayListener {

    void paySucess(int payType, PayParam payParam);

    void payError(int payType, String message);

    void payCancel(int payType);

    void payDissmiss();
}
