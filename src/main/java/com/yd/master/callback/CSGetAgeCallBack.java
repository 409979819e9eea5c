/*
 * Callback that receives an age value together with a boolean result flag.
 */
package com.yd.master.callback;

public interface CSGetAgeCallBack
{
    void onResponse(final int age, final boolean result);
}
