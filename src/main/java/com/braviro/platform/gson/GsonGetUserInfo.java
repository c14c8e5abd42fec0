/*
 * Parses a status/desc reply with Gson into a StatusBean. It returns both values in a new map and
 * also leaves them in the static status and desc fields.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.StatusBean;

import java.util.HashMap;
import java.util.Map;

public class GsonGetUserInfo {

    public static String status;
    public static String desc;

    public static Map<String,String> map;

    public static Map<String,String> getUserInfo(String result){
        Gson gson =new Gson();
        map =new HashMap<String,String>();
        // A null or empty result makes Gson return null, and the getter call then throws
        // NullPointerException.
        StatusBean userInfoBeen =gson.fromJson(result, StatusBean.class);
        map.put("status", userInfoBeen.getStatus());
        map.put("desc",userInfoBeen.getDesc());
        status = userInfoBeen.getStatus();
        desc = userInfoBeen.getDesc();

        return map;
    }
}
