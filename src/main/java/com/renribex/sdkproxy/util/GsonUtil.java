/*
 * Creates one shared Gson on the first call and returns that same instance on later calls.
 */
package com.renribex.sdkproxy.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static Gson gson;

    public static Gson getInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
