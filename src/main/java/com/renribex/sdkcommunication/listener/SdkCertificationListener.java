/*
 * Three result callbacks, each with a different payload: an int and a message, a time string, or
 * nothing.
 */
package com.renribex.sdkcommunication.listener;

public interface SdkCertificationListener {
    
    //认证回调
    void certificationSucess(int result,String message);

    void certificationFail(String time);

    void certificationLate();

}
