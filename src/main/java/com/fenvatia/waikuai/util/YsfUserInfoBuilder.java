/*
 * Builds the customer-service record from the first entry of AppConstants.users. Its id becomes
 * userId, and its name, phone and avatar become a JSON array of key/value objects stored as a
 * string in data.
 */
package com.fenvatia.waikuai.util;

import com.fenvatia.waikuai.entity.User;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer-service record of the logged-in user: id, and name, phone and avatar for the
 * agent. Null when nobody is logged in.
 */
public class YsfUserInfoBuilder {

    public static YSFUserInfo buildCurrentUserInfo() {
        if (AppConstants.users.size() == 0) {
            return null;
        }
        User user = AppConstants.users.get(0);
        YSFUserInfo info = new YSFUserInfo();
        info.userId = String.valueOf(user.getId());
        JSONArray data = new JSONArray();
        try {
            // If the real name is null, the username is used instead.
            data.put(item("real_name", user.getRealName() != null ? user.getRealName() : user.getUsername()));
            data.put(item("mobile_phone", user.getPhone()));
            data.put(item("avatar", user.getAvatar()));
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        info.data = data.toString();
        return info;
    }

    /**
     * Null values become empty strings, because org.json's put with a null value removes the key
     * instead of storing it.
     */
    private static JSONObject item(String key, String value) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("key", key);
        item.put("value", value == null ? "" : value);
        return item;
    }
}
