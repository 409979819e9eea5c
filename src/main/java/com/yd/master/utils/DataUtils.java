/*
 * Keeps the saved login accounts as a JSON array string under the preference key cs_swl_account. A
 * static in-memory list mirrors that array: it is filled from preferences the first time an
 * account is saved in a process, and each save then writes the whole list back. isDuplicate and
 * getSwlAccountInfo read the stored string directly rather than the list.
 */
package com.yd.master.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {
    /**
     * Shared by all calls in the process; once it is non-empty it is never reloaded from
     * preferences.
     */
    private static ArrayList<Object> list = new ArrayList<>();

    public static void saveSwlAccountInfo(Context context, JSONObject json) {
            if (list.isEmpty()) {
                if (!TextUtils.isEmpty(String.valueOf(SharedPreferenceUtil.getPreference(context, "cs_swl_account", "")))) {
                    try {
                        JSONArray jArray = new JSONArray(String.valueOf(SharedPreferenceUtil.getPreference(context, "cs_swl_account", "")));
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jdata = jArray.getJSONObject(i);
                            list.add(jdata);
                        }
                        list.add(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    list.add(json);
                }
            } else {
                list.add(json);
            }
            // The new account is appended and then moved to index 0, so the newest entry comes
            // first, e.g. stored [A, B] plus C becomes [C, A, B].
            list.add(0, list.remove(list.size() - 1));//新保存的账号放在最前
        //list里面存在空password
            if (list.size() >= 2) {
                // Entries whose password is an empty string are removed, and i steps back so the
                // element shifted into that slot is checked too. A lone entry is kept even without
                // a password. An entry lacking the password key throws JSONException, which is
                // logged and leaves the entry in place.
                for (int i = 0; i < list.size(); i++) {
                    try {
                        if (TextUtils.isEmpty(((JSONObject) list.get(i)).getString("password"))) {
                            list.remove(i);
                            i--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        // ArrayList.toString over JSONObject elements yields text in the form [{...}, {...}],
        // which new JSONArray parses back on the next load.
        SharedPreferenceUtil.savePreference(context, "cs_swl_account", list.toString());
        Log.e("tag","数据："+list.size());
        }



    public static String getSwlAccountInfo(Context context) {
        return (String) SharedPreferenceUtil.getPreference(context, "cs_swl_account", "");
    }

    /**
     * Only entries with a non-empty password count, so an account saved without one is not
     * reported as a duplicate. The username must match exactly, including case.
     */
    public static boolean isDuplicate(Context context, String userName) {
        boolean isDuplicate = false;
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferenceUtil.getPreference(context, "cs_swl_account", "")))) {
            try {
                JSONArray jArray = new JSONArray(String.valueOf(SharedPreferenceUtil.getPreference(context, "cs_swl_account", "")));
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jdata = jArray.getJSONObject(i);
                    if (!TextUtils.isEmpty(jdata.getString("password"))) {
                        if (jdata.getString("username").equals(userName))
                            isDuplicate = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isDuplicate;
    }
}
