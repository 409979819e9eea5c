// Stand-in for com.bytedance.applog.IOaidObserver (巨量引擎 AppLog report SDK): told the device's OAID (never, here: no OAID service).
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public String id;
    }
}
