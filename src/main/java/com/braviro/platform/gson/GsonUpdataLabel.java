/*
 * Parses a status/desc reply with Gson into a StatusBean and returns both values in a new map. It
 * also keeps them in static fields until the next call.
 */
package com.braviro.platform.gson;

import com.google.gson.Gson;
import com.braviro.platform.been.StatusBean;

import java.util.HashMap;
import java.util.Map;

public class GsonUpdataLabel {
    public static String status;
    public static String desc;
    public static Map<String,String> map;

    public static Map<String,String> updataLabel(String result){
        Gson gson =new Gson();
        map =new HashMap<String,String>();
        // A null or empty result gives a null bean, so the getters throw NullPointerException.
        StatusBean updataLabelBeen =gson.fromJson(result, StatusBean.class);
        map.put("status", updataLabelBeen.getStatus());
        map.put("desc",updataLabelBeen.getDesc());
        status = updataLabelBeen.getStatus();
        desc = updataLabelBeen.getDesc();
        return map;
    }
}
